// Stands in for the app's server: COMPREHENSIVE_OVERVIEW calls and their trend, CRM list, version, my dynamics.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW;
import static stubserver.Store.*;

/**
 * Sections: crm (calls and applications: source 400 or apply, each paged by its own last id),
 * versions, dynamics (belong as BeLongToType names), callfeedback (calls a house reports for a
 * month, month counted back from this one), traffic.
 */
final class OverviewHandler implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_CRM_LIST, this::crm);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_VERSION, this::version);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_ANALY_PHONE, this::visitors);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_KEYWORD_MY_ACTIVITIE, this::myDynamics);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_FEEDBACK_AC_PHONE, this::feedback);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_PHONE_PK, this::callsPk);
        s.on(COMPREHENSIVE_OVERVIEW, COMPREHENSIVE_OVERVIEW_PHONE, this::callTrend);
    }

    /** Newest first; type 0 is every kind; each source continues below the last id the app saw of it. */
    private void crm(Req q) {
        CrmDetail in = q.in.getCrmDetail();
        List<Row> rows = new ArrayList<>();
        for (Row r : q.store.table("crm").where("house", q.houseId())) {
            int last = r.s("source").equals("400") ? in.getLastId400() : in.getLastIdApply();
            if ((in.getType() == 0 || r.i("type") == in.getType()) && (last == 0 || r.i("id") < last)) rows.add(r);
        }
        rows.sort(Comparator.comparingInt((Row r) -> r.i("id")).reversed());
        CrmDetail.Builder b = CrmDetail.newBuilder().setProjectid(q.houseId()).setType(in.getType())
                .setLastId400(in.getLastId400()).setLastIdApply(in.getLastIdApply());
        for (Row r : rows.subList(0, Math.min(rows.size(), in.getCount() > 0 ? in.getCount() : 16))) {
            if (r.s("source").equals("400")) b.setLastId400(r.i("id"));
            else b.setLastIdApply(r.i("id"));
            b.addCrmphone(CrmPhone.newBuilder().setPhoneNum(r.s("phone")).setPhoneFile(q.url(r.s("file")))
                    .setPhoneType(r.i("type")).setTypeName(r.s("typeName")).setArea(r.s("area"))
                    .setPhoneTime(date(r.i("day"))).setTime(r.l("seconds") * 1000));
        }
        q.out.setCrmDetail(b.setCount(b.getCrmphoneCount()));
    }

    /** The newest version and its package, when it is newer than the version the app sends. */
    private void version(Req q) {
        Row newest = null;
        for (Row r : q.store.table("versions").rows) if (newest == null || compare(r.s("version"), newest.s("version")) > 0) newest = r;
        if (newest != null && compare(newest.s("version"), q.in.getVer()) > 0)
            q.out.setVersionInfo(VersionInfo.newBuilder().setContent(newest.s("content")).setUrl(q.url(newest.s("file"))));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** Visitors (customers) a day over the period, their total, the busiest day, and PC against mobile. */
    private void visitors(Req q) {
        int[] d = q.days();
        EffectiveDetail.Builder e = EffectiveDetail.newBuilder();
        long total = EffectHandler.series(q, e, d, CUS, null);
        if (total == 0) {
            q.noData();
            return;
        }
        q.out.setEffectiveDetail(e).setXMaxCount((int) total);
        for (String dev : new String[]{"PC", "MOBILE"})
            q.out.addAnaly(NameCount.newBuilder().setName(Req.device(dev)).setCount((int) q.store.sum("traffic", q.houseId(), d, r -> r.s("device").equals(dev))[CUS]));
    }

    /** The house's own dynamics, newest first, a page at a time. */
    private void myDynamics(Req q) {
        List<Row> rows = new ArrayList<>(q.store.table("dynamics").where("house", q.houseId()));
        rows.removeIf(r -> !r.s("belong").equals(BeLongToType.MINE.name()));
        List<KeywordActivitie> l = new ArrayList<>();
        for (Row r : q.page(newest(rows))) l.add(dynamic(r));
        if (l.isEmpty()) q.noData();
        q.out.addAllKeywordActivitie(l);
    }

    static KeywordActivitie dynamic(Row r) {
        return KeywordActivitie.newBuilder().setKeywordId(r.i("id")).setTitle(r.s("title")).setContent(r.s("content"))
                .setLink(r.s("link")).setOrigin(r.s("origin")).setCreationTime(dayStart(r.i("day")))
                .setDeleted(0).setBelong(BeLongToType.valueOf(r.s("belong"))).build();
    }

    private static int monthsAgo(long millis) {
        return (int) YearMonth.from(LocalDate.now().minusDays(daysAgo(millis))).until(YearMonth.now(), ChronoUnit.MONTHS);
    }

    /** The row of the calls the house reported for the month, null when none. */
    private static Row reported(Req q, int month) {
        Row r = null;
        for (Row x : q.store.table("callfeedback", "house", "month", "calls").where("house", q.houseId())) if (x.i("month") == month) r = x;
        return r;
    }

    /** Stores the calls the house reports for the month of reqTime. */
    private void feedback(Req q) {
        int month = monthsAgo(q.in.getReqTime());
        Row r = reported(q, month);
        if (r == null) r = q.store.table("callfeedback").add(q.houseId(), month, 0);
        r.set("calls", q.in.getMarketingData().getPhoneAc());
    }

    /** The days of the month that many months back, as {first, last} in days before today. */
    private static int[] month(int month) {
        YearMonth m = YearMonth.now().minusMonths(month);
        return new int[]{daysAgo(m.atDay(1)), Math.max(0, daysAgo(m.atEndOfMonth()))};
    }

    /** The month's calls brought by the ads against the calls the house reported. */
    private void callsPk(Req q) {
        int month = monthsAgo(q.in.getReqTime());
        int[] d = month(month);
        Row r = reported(q, month);
        long fdt = q.store.sum("traffic", q.houseId(), d, null)[CALL], ac = r == null ? 0 : r.l("calls");
        q.out.setMarketingData(MarketingData.newBuilder().setPhoneFdt(fdt).setPhoneAc(ac)).setXMaxCount((int) Math.max(fdt, ac));
    }

    /**
     * The month's calls (crm rows of source 400), newest first, a page at a time; the first page
     * also carries their count for each day of the month.
     */
    private void callTrend(Req q) {
        int[] d = month(monthsAgo(q.in.getReqTime()));
        List<Row> rows = new ArrayList<>();
        for (Row r : q.store.table("crm").where("house", q.houseId()))
            if (r.s("source").equals("400") && r.i("day") <= d[0] && r.i("day") >= d[1]) rows.add(r);
        if (q.in.getPageInfo().getPageIndex() == 0) {
            for (int day = d[0]; day >= d[1]; day--) {
                final int on = day;
                q.out.addYShowDetailDataLists(ShowDetailData.newBuilder().setTime(dayStart(day))
                        .setDisplayCount(rows.stream().filter(r -> r.i("day") == on).count()));
            }
        }
        for (Row r : q.page(newest(rows)))
            q.out.addPhoneDetails(PhoneDetail.newBuilder().setPhoneNum(r.s("phone")).setPhoneAddr(r.s("area")).setTime(dayStart(r.i("day"))));
    }
}
