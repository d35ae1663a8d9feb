// Stands in for the app's server: ADVERTISING_INFORMATION, adverts seen in each medium.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisementDetail;

import java.util.List;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.ADVERTISING_INFORMATION;

/**
 * Section adinfo: id, medium (AdvertisingInfoType name), type (0 competitor, 1 mine, 2 other), day,
 * title, origin, image (a file), details ("name:value" pairs separated by |).
 */
final class AdInfoHandler implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.on(ADVERTISING_INFORMATION, ADVERTISING_INFORMATION_SHOW, this::list);
        s.on(ADVERTISING_INFORMATION, ADVERTISING_INFORMATION_DETAIL, this::detail);
    }

    /** The adverts of the medium asked for, of the type asked for (-1 all), newest first, a page at a time. */
    private void list(Req q) {
        List<Store.Row> rows = q.ofType(q.store.table("adinfo").where("medium", q.in.getAdvertisingInfoType().name()));
        if (rows.isEmpty()) q.noData();
        for (Store.Row r : q.page(Store.newest(rows)))
            q.out.addAdvertInfo(AdvertInfo.newBuilder().setAdvertId(r.i("id")).setBelongType(r.i("type")).setContent(r.s("title"))
                    .setOrigion(r.s("origin")).setAdvertDate(Store.date(r.i("day"))));
    }

    /** One advert: its medium, source and date, its details, and its image. */
    private void detail(Req q) {
        Store.Row r = q.store.table("adinfo").find("id", q.in.getAdId());
        if (r == null || !r.s("medium").equals(q.in.getAdvertisingInfoType().name())) {
            q.noData();
            return;
        }
        q.out.addAdvertisementDetailList(detail("标题", r.s("title"))).addAdvertisementDetailList(detail("来源", r.s("origin")))
                .addAdvertisementDetailList(detail("日期", Store.date(r.i("day"))));
        for (String d : r.s("details").split("\\|"))
            if (d.contains(":")) q.out.addAdvertisementDetailList(detail(d.substring(0, d.indexOf(':')), d.substring(d.indexOf(':') + 1)));
        q.out.setGraphicLarge(q.url(r.s("image")));
    }

    private static AdvertisementDetail detail(String name, String content) {
        return AdvertisementDetail.newBuilder().setDisplayName(name).setContent(content).build();
    }
}
