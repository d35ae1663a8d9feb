/*
 * Holds the decoded home-page reply as public fields that are assigned directly, adding no
 * behaviour to AbstractCommResult.
 */
package com.quavanor.mobile.fdt.pojos.news;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdEffectAnalysisResponse;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.HomePage;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeywordCount;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.MarketingData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

import java.util.List;

public class HomeResult2 extends AbstractCommResult {

    private static final long serialVersionUID = 3336920712981554177L;

    public AdEffectAnalysisResponse response;

    public HomePage homePage;

    /**
     * Object fields and lists stay null until assigned, so readers should check before iterating.
     */
    public List<CoverageInfo> mCoverageInfoList;

    public List<TimeDataAnalysisForChart> mTimeDataList;

    public List<KeywordCount> mKeyWord;

    public MarketingData marketingData;

    /**
     * Both times default to zero until assigned.
     */
    public long startTime;
    public long endTime;
}
