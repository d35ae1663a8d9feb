// Stands in for the app's server: HOME_PAGE_V40 and DATA_ANALYSIS, figures summed from the store.
package stubserver;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType.*;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.DATA_ANALYSIS;
import static com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType.HOME_PAGE_V40;
import static stubserver.Store.*;

/** Sections: traffic (by device and channel), regions, industries, keywords, hours; see the data file. */
final class AnalysisHandler implements StubServer.Area {

    static final String[] KEYWORD_TYPES = {"品牌词", "竞品词", "区域词", "通用词"};
    /**
     * The overview's request names no metric, type or length, so the stand-in picks its own: the
     * regions with most calls, every industry, the brand keywords with the best click rate.
     */
    static final int OVERVIEW_REGIONS = 3, OVERVIEW_KEYWORDS = 6;

    @Override
    public void register(StubServer s) {
        s.on(HOME_PAGE_V40, DATA_ANALYSIS_NEW_VERSION, this::overview);
        s.on(DATA_ANALYSIS, DATA_ANALYSIS_NEW_VERSION, this::overview);
        s.on(DATA_ANALYSIS, DATA_CONVERT_ANALYSIS, this::convert);
        s.on(DATA_ANALYSIS, ADVERTISEMENT_COVERAGE_ANALYSIS_PER_TYPE, this::coverage);
        s.on(DATA_ANALYSIS, CUSTOMER_ANALYSIS_PER_HOUR, this::perHour);
    }

    /** Release days, period, totals, the effect tables, the hourly series, coverage and keyword counts. */
    private void overview(Req q) {
        int[] d = q.days();
        int h = q.houseId();
        q.period(d);
        q.out.setMarketingData(marketing(q.store, h, d));
        q.out.setAdEffectAnalysisResponse(effect(q.store, h, d, QueryDataType.PER_AD_ALL));
        q.out.addAllTimeDataAnalysisForChart(hours(q.store.group("hours", "hour", h, d, null)));
        q.out.addAllCoverageInfo(coverage(q.store, h, d, CoverageType.REGION, AdMetricsType.CONVERSION_PHONE, null, OVERVIEW_REGIONS));
        q.out.addAllCoverageInfo(coverage(q.store, h, d, CoverageType.INDUSTRY, AdMetricsType.IMPRESSION, null, 0));
        q.out.addAllCoverageInfo(coverage(q.store, h, d, CoverageType.KEYWORD, AdMetricsType.CLICK_RATE, AdvertisingType.pinpai, OVERVIEW_KEYWORDS));
        for (int t = 1; t <= 4; t++) {
            String type = String.valueOf(t);
            long n = q.store.group("keywords", "keyword", h, d, r -> r.s("type").equals(type) && r.l("impressions") > 0).size();
            q.out.addKeywordCount(KeywordCount.newBuilder().setKeywordTypeName(KEYWORD_TYPES[t - 1]).setSumReleaseCount(n));
        }
        q.out.setHomePage(homePage(q));
    }

    /** The house, the number of its keywords, and whether a user is signed in. */
    static HomePage.Builder homePage(Req q) {
        return HomePage.newBuilder().setHouseId(q.houseId()).setHouseName(q.house == null ? "" : q.house.s("name"))
                .setPackageKeysNum(q.store.group("keywords", "keyword", q.houseId(), ALL_DAYS, null).size()).setIsSign(q.user == null ? 0 : 1);
    }

    static MarketingData.Builder marketing(Store st, int h, int[] d) {
        long[] m = st.sum("traffic", h, d, null), all = st.sum("traffic", h, ALL_DAYS, null);
        int released = st.group("traffic", "day", h, ALL_DAYS, r -> r.l("impressions") > 0).size();
        return MarketingData.newBuilder().setAdvertisementDisplay(m[IMP]).setAdvertisementClickQuantity(m[CLK])
                .setAdvertisementDisplayRate(m[IMP] == 0 ? 0 : (float) m[CLK] / m[IMP])
                .setAdvertisementDisplayToWan(Req.wan(m[IMP])).setAdvertisementClickQuantityToWan(Req.wan(m[CLK]))
                .setAdvertisementCustomerQuantityToWan(Req.wan(m[CUS]))
                .setAdvertisementCustomerQuantityALLToWan(Req.wan(all[CUS])).setTotalReleaseDays(released);
    }

    /** Impressions, clicks and click rate by device, network and channel, each with a total row. */
    static AdEffectAnalysisResponse.Builder effect(Store st, int h, int[] d, QueryDataType t) {
        AdEffectAnalysisResponse.Builder b = AdEffectAnalysisResponse.newBuilder();
        boolean all = t == QueryDataType.PER_AD_ALL;
        Map<String, long[]> ch = st.group("traffic", "channel", h, d, null);
        if (all || t == QueryDataType.PER_DEVICE) {
            Map<String, long[]> dev = st.group("traffic", "device", h, d, null);
            for (DeviceType k : DeviceType.values())
                b.addDeviceData(AdPerDeviceEffectData.newBuilder().setType(k).addAllItem(items(k == DeviceType.DEVICE_TOTAL
                        ? st.sum("traffic", h, d, null) : dev.get(k.name().substring(7)))));
        }
        if (all || t == QueryDataType.PER_AD_NETWORK)
            for (NetworkType k : NetworkType.values())
                b.addNetworkData(AdPerNetworkEffectData.newBuilder().setType(k).addAllItem(items(st.sum("traffic", h, d,
                        r -> k == NetworkType.NETWORK_TOTAL || (ChannelType.valueOf(r.s("channel")).getNumber() <= 4) == (k == NetworkType.NETWORK_SEM)))));
        if (all || t == QueryDataType.PER_AD_CHANNEL)
            for (ChannelType k : ChannelType.values())
                b.addChannelData(AdPerChannelEffectData.newBuilder().setType(k).addAllItem(items(k == ChannelType.CHANNEL_TOTAL
                        ? st.sum("traffic", h, d, null) : ch.get(k.name()))));
        return b.setAdCovarageIndustry(st.group("industries", "industry", h, d, r -> r.l("impressions") > 0).size());
    }

    private static List<AdEffectDataItem> items(long[] m) {
        if (m == null) m = new long[4];
        List<AdEffectDataItem> l = new ArrayList<>();
        for (String s : new String[]{String.valueOf(m[IMP]), String.valueOf(m[CLK]), Req.pct(m[CLK], m[IMP])})
            l.add(AdEffectDataItem.newBuilder().setShowValue(s).build());
        return l;
    }

    /** Customers in twelve two-hour spans, each named by its end hour ("2" .. "24"), with the hourly average. */
    static List<TimeDataAnalysisForChart> hours(Map<String, long[]> byHour) {
        long[] span = new long[12];
        long total = 0;
        for (Map.Entry<String, long[]> e : byHour.entrySet()) {
            span[Integer.parseInt(e.getKey()) / 2] += e.getValue()[CUS];
            total += e.getValue()[CUS];
        }
        List<TimeDataAnalysisForChart> l = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            l.add(TimeDataAnalysisForChart.newBuilder().setHour(String.valueOf(i * 2 + 2)).setValue(span[i]).setAverageShowValue(total / 24.0).build());
        return l;
    }

    /**
     * Regions by the metric asked (calls by default), industries and keywords (of one type) by the
     * sort field; each row's percentage is its share of the metric, for keywords the click rate.
     * A limit of 0 keeps every row.
     */
    static List<CoverageInfo> coverage(Store st, int h, int[] d, CoverageType type, AdMetricsType by, AdvertisingType kwType, int limit) {
        String key = type == CoverageType.REGION ? "region" : type == CoverageType.INDUSTRY ? "industry" : "keyword";
        Map<String, long[]> g = st.group(key.equals("industry") ? "industries" : key + "s", key, h, d,
                kwType == null ? null : r -> r.i("type") == kwType.getNumber());
        long[] total = new long[4];
        for (long[] m : g.values()) for (int i = 0; i < 4; i++) total[i] += m[i];
        List<Map.Entry<String, long[]>> rows = new ArrayList<>(g.entrySet());
        rows.sort(Comparator.comparingDouble((Map.Entry<String, long[]> e) -> value(e.getValue(), by)).reversed());
        List<CoverageInfo> l = new ArrayList<>();
        for (Map.Entry<String, long[]> e : rows.subList(0, limit > 0 ? Math.min(limit, rows.size()) : rows.size())) {
            long[] m = e.getValue();
            int i = by == AdMetricsType.CONVERSION_PHONE ? CALL : by == AdMetricsType.IMPRESSION ? IMP : CLK;
            l.add(CoverageInfo.newBuilder().setCoverageType(type).setLabel(e.getKey())
                    .setCustomer(String.valueOf(type == CoverageType.REGION ? m[i] : m[CUS]))
                    .setShow(String.valueOf(m[IMP])).setClick(String.valueOf(m[CLK]))
                    .setPercentage(type == CoverageType.KEYWORD || by == AdMetricsType.CLICK_RATE ? Req.pct(m[CLK], m[IMP]) : Req.pct(m[i], total[i])).build());
        }
        return l;
    }

    private static double value(long[] m, AdMetricsType by) {
        switch (by) {
            case CONVERSION_PHONE: return m[CALL];
            case IMPRESSION: return m[IMP];
            case CLICK: return m[CLK];
            default: return m[IMP] == 0 ? 0 : (double) m[CLK] / m[IMP];
        }
    }

    private void convert(Req q) {
        int[] d = q.days();
        if (q.store.sum("traffic", q.houseId(), d, null)[IMP] == 0) q.noData();
        else q.out.setAdEffectAnalysisResponse(effect(q.store, q.houseId(), d, q.in.hasQueryDataType() ? q.in.getQueryDataType() : QueryDataType.PER_AD_ALL));
    }

    private void coverage(Req q) {
        CoverageType t = q.in.getCoverageType();
        AdMetricsType by = t == CoverageType.REGION ? (q.in.hasAdMetricsType() ? q.in.getAdMetricsType() : AdMetricsType.CONVERSION_PHONE)
                : q.in.hasSortField() ? q.in.getSortField() : AdMetricsType.IMPRESSION;
        List<CoverageInfo> l = coverage(q.store, q.houseId(), q.days(), t, by,
                q.in.hasAdvertisingType() && t == CoverageType.KEYWORD ? q.in.getAdvertisingType() : null, q.in.getShowLimit());
        if (l.isEmpty()) q.noData();
        else q.out.addAllCoverageInfo(l);
    }

    private void perHour(Req q) {
        int[] d = q.days();
        Map<String, long[]> byHour = q.store.group("hours", "hour", q.houseId(), d, null);
        if (byHour.isEmpty()) {
            q.noData();
            return;
        }
        List<TimeDataAnalysisForChart> l = hours(byHour);
        q.period(d);
        q.out.addAllTimeDataAnalysisForChart(l);
        for (TimeDataAnalysisForChart c : l) q.out.addTimeDataAnalysis(TimeDataAnalysis.newBuilder().setHour(c.getHour()).setValue(c.getValue()));
    }
}
