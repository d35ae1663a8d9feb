// Stands in for the app's server: EFFECTIVENESS_ANALYSIS, impressions or clicks a day on one platform.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;

import java.util.Map;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.EFFECTIVENESS_ANALYSIS_CLICK;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.EFFECTIVENESS_ANALYSIS_DISPLAY;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.EFFECTIVENESS_ANALYSIS;
import static stubserver.Store.*;

/** Section: traffic. */
final class EffectHandler implements StubServer.Area {

    /** Names of ChannelType 1 to 7 (four SEM engines, then three DSP kinds): the answer carries names, the protocol has none. */
    static final String[] CHANNELS = {"百度", "360", "搜狗", "谷歌", "跳转", "人群定向", "网站定向"};

    @Override
    public void register(StubServer s) {
        s.on(EFFECTIVENESS_ANALYSIS, EFFECTIVENESS_ANALYSIS_DISPLAY, q -> detail(q, IMP));
        s.on(EFFECTIVENESS_ANALYSIS, EFFECTIVENESS_ANALYSIS_CLICK, q -> detail(q, CLK));
    }

    /** One point a day of d (first day first) on a device (null: all), the highest as label; returns the total. */
    static long series(Req q, EffectiveDetail.Builder e, int[] d, int metric, String device) {
        long total = 0, max = -1;
        for (int day = d[0]; day >= d[1]; day--) {
            long v = q.store.sum("traffic", q.houseId(), new int[]{day, day}, r -> device == null || r.s("device").equals(device))[metric];
            e.addYShowDetailDataLists(ShowDetailData.newBuilder().setTime(dayStart(day)).setDisplayCount(v));
            total += v;
            if (v > max) {
                max = v;
                q.out.setLabel(LabelInfo.newBuilder().setTime(dayStart(day)).setLabel(String.valueOf(v)));
            }
        }
        return total;
    }

    /** The series on the platform asked, with its SEM engines, DSP kinds and the two totals. */
    private void detail(Req q, int metric) {
        String dev = q.in.getPlatformType() == PlatformType.PC ? "PC" : "MOBILE";
        int[] d = q.days();
        EffectiveDetail.Builder e = EffectiveDetail.newBuilder();
        long total = series(q, e, d, metric, dev), sem = 0, dsp = 0;
        if (total == 0) {
            q.noData();
            return;
        }
        Map<String, long[]> ch = q.store.group("traffic", "channel", q.houseId(), d, r -> r.s("device").equals(dev));
        for (ChannelType c : ChannelType.values()) {
            if (c == ChannelType.CHANNEL_TOTAL) continue;
            long v = ch.containsKey(c.name()) ? ch.get(c.name())[metric] : 0;
            NameCount n = NameCount.newBuilder().setName(CHANNELS[c.getNumber() - 1]).setCount((int) v).build();
            if (c.getNumber() <= 4) {
                e.addSem(n);
                sem += v;
            } else {
                e.addDsp(n);
                dsp += v;
            }
        }
        e.addOverview(NameCount.newBuilder().setName("SEM").setCount((int) sem)).addOverview(NameCount.newBuilder().setName("DSP").setCount((int) dsp));
        q.out.setEffectiveDetail(e.setCount((int) total));
    }
}
