// Stands in for the app's server: REPORT_OVERVIEW, the daily work report of one day.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.REPORT_OVERVIEW_ALL;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.REPORT_OVERVIEW;
import static stubserver.Store.*;

/** Sections: traffic, regions, crm, plans (house, title, subTitle, desc: the plan shown under every day's report). */
final class ReportHandler implements StubServer.Area {

    /** The request names only the day: the report's sections and their lengths are the stand-in's own. */
    static final String DEVICE_TITLE = "设备表现", CHANNEL_TITLE = "渠道表现（点击前三）", REGION_TITLE = "地域分布（客户前三）";

    @Override
    public void register(StubServer s) {
        s.on(REPORT_OVERVIEW, REPORT_OVERVIEW_ALL, this::daily);
    }

    /** The day's figures, calls and applications, its devices, channels and regions, and the house's plan. */
    private void daily(Req q) {
        int h = q.houseId(), day = daysAgo(q.in.getReqTime());
        int[] d = {day, day};
        long[] m = q.store.sum("traffic", h, d, null);
        if (m[IMP] == 0) {
            q.noData();
            return;
        }
        int answered = 0, applied = 0;
        for (Row r : q.store.table("crm").where("house", h))
            if (r.i("day") == day) {
                if (r.s("source").equals("400")) answered += r.s("file").isEmpty() ? 0 : 1;
                else applied++;
            }
        Report.Builder b = Report.newBuilder().setZhanshi((int) m[IMP]).setDianji((int) m[CLK]).setYonghu((int) m[CUS])
                .setBoda((int) m[CALL]).setJietong(answered).setXianshang(applied);
        b.addReportAnaly(detail(DEVICE_TITLE, q.store.group("traffic", "device", h, d, null), CLK, 2));
        Map<String, long[]> ch = new LinkedHashMap<>();
        q.store.group("traffic", "channel", h, d, null).forEach((k, v) -> ch.put(EffectHandler.CHANNELS[ChannelType.valueOf(k).getNumber() - 1], v));
        b.addReportAnaly(detail(CHANNEL_TITLE, ch, CLK, 3));
        b.addReportAnaly(detail(REGION_TITLE, q.store.group("regions", "region", h, d, null), CUS, 3));
        Map<String, ReportDetail.Builder> plan = new LinkedHashMap<>();
        for (Row r : q.store.table("plans").where("house", h))
            plan.computeIfAbsent(r.s("title"), t -> ReportDetail.newBuilder().setTitle(t))
                    .addItem(ReportItem.newBuilder().setSubTitle(r.s("subTitle")).setDesc(r.s("desc")));
        plan.values().forEach(b::addReportPlan);
        q.out.setReport(b);
    }

    /** The n rows with most of metric, each with its impressions, clicks, click rate and customers. */
    private static ReportDetail.Builder detail(String title, Map<String, long[]> g, int metric, int n) {
        List<Map.Entry<String, long[]>> l = new ArrayList<>(g.entrySet());
        l.sort((a, b) -> Long.compare(b.getValue()[metric], a.getValue()[metric]));
        ReportDetail.Builder b = ReportDetail.newBuilder().setTitle(title);
        for (Map.Entry<String, long[]> e : l.subList(0, Math.min(n, l.size()))) {
            long[] m = e.getValue();
            b.addItem(ReportItem.newBuilder().setSubTitle(Req.device(e.getKey()))
                    .setDesc("展现" + m[IMP] + "，点击" + m[CLK] + "，点击率" + Req.pct(m[CLK], m[IMP]) + "，客户" + m[CUS]));
        }
        return b;
    }
}
