/*
 * Copies a response's report block into a daily report result: six counters, from showCount
 * through onlineRegister, plus the report's analysis and plan lists.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DailyReportResult;

public class DailyReportParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        DailyReportResult result = new DailyReportResult();
        // A null pb leaves every field unassigned.
        if (null != pb) {
            FangDianTongProtoc.FangDianTongPb.Report report = pb.getReport();
            result.showCount = report.getZhanshi();
            result.clickCount = report.getDianji();
            result.usersCount = report.getYonghu();
            result.putDial = report.getBoda();
            result.getDial = report.getJietong();
            result.onlineRegister = report.getXianshang();

            result.mReportAnaly = report.getReportAnalyList();
            result.mReportPlan = report.getReportPlanList();
        }
        return result;
    }
}
