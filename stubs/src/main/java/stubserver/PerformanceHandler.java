// Stands in for the app's server: PERFORMANCE_ANALYSIS, the home page of the tab version.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;

import java.util.ArrayList;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.FANGDIANTONG_HOME_PAGE_V3_1;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.PERFORMANCE_ANALYSIS;
import static stubserver.Store.*;

/** Sections: traffic, keywords, banners (id, image, link), dynamics. */
final class PerformanceHandler implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.on(PERFORMANCE_ANALYSIS, FANGDIANTONG_HOME_PAGE_V3_1, this::home);
    }

    /** The house, its totals over the period, the click rate, the banners and its ten newest dynamics. */
    private void home(Req q) {
        int h = q.houseId();
        int[] d = q.days();
        long[] m = q.store.sum("traffic", h, d, null);
        q.period(d);
        q.out.setHomePage(AnalysisHandler.homePage(q));
        q.out.setMarketingData(AnalysisHandler.marketing(q.store, h, d));
        q.out.setPerformanceAnalysisDate(PerformanceAnalysisDate.newBuilder().setAdsEffect(m[IMP] == 0 ? 0 : m[CLK] * 100.0 / m[IMP]));
        for (Row r : q.store.table("banners").rows)
            q.out.addHouseBanner(HouseBanner.newBuilder().setImgId(r.i("id")).setImgURL(q.url(r.s("image"))).setLinkURL(r.s("link")));
        ArrayList<Row> rows = new ArrayList<>(q.store.table("dynamics").where("house", h));
        for (Row r : newest(rows).subList(0, Math.min(10, rows.size()))) q.out.addKeywordActivitie(OverviewHandler.dynamic(r));
    }
}
