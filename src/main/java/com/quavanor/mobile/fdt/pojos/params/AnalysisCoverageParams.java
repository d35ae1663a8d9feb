/*
 * Requests ad coverage analysis by coverage type, with optional metric and advertising-type
 * filters, a sort field and a result limit; AnalysisCoverageParser reads the reply. The time
 * window is an explicit start and end or, when both are zero, a preset period.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdMetricsType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnalysisCoverageParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AnalysisCoverageParams extends UserParams2 {
    
    private static final long serialVersionUID = -8431267732436952026L;
    public CoverageType mCoverageType;
    public AdMetricsType mRegionType;
    public AdvertisingType mKeywordType;
    /**
     * Defaults to click rate, so a sort field is sent unless a caller sets this to null.
     */
    public AdMetricsType mSortType = AdMetricsType.CLICK_RATE;//排序字段默认按点击率进行排序
    public int timePeriod;
    public long startTime;
    public long endTime;
    public int showNums;
    
    @Override
    public IParser getPbParser() {
        return new AnalysisCoverageParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.DATA_ANALYSIS);
        builder.setActionType(ActionType.ADVERTISEMENT_COVERAGE_ANALYSIS_PER_TYPE);
        // Example: start 0 and end 0 with timePeriod 7 sends period 7 plus both zero times; start
        // 100 and end 200 sends no period. Start and end are sent in both cases.
        if ((startTime == 0) && (endTime == 0)) {
            builder.setTimePeriod(this.timePeriod);
        }
        builder.setStartTime(this.startTime);
        builder.setEndTime(this.endTime);
        builder.setCoverageType(mCoverageType);
        // The optional enums are guarded because protobuf setters reject null; a null simply
        // leaves the field unset.
        if(mRegionType != null){
            builder.setAdMetricsType(mRegionType);
        }
        if(mKeywordType != null){
            builder.setAdvertisingType(mKeywordType);
        }
        if (mSortType != null) {
            builder.setSortField(mSortType);
        }
        builder.setShowLimit(this.showNums);
        return builder;
    }
}
