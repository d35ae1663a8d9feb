/*
 * Shows the click-through ratio for a month from one of three result types. loadContentData builds
 * request params from the fragment creator's id and the selected or current time, and launches the
 * request only when params exist. resolveResult registers results whose code is "00000", which
 * re-renders the view through ClickFragment. initContentView reads the ratio total and the per-day
 * ratios from an EffectAnalysisResult, SEMNetResult or SearchEngineResult. All three hold
 * EffectAnalysisResult.DetailItem lists, so one switchData converts each of them.
 */
package com.quavanor.mobile.fdt.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.FragmentCreatorItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.SEMNetResult;
import com.quavanor.mobile.fdt.pojos.result.SearchEngineResult;
import com.quavanor.mobile.fdt.util.ParamsUtils;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.List;

public class ClickRatioDetailsInterfaceFragment extends ClickRatioFragment {
    private DateItem mDateItem;

    @Override
    protected void loadContentData() {
        IParams params = null;
        FragmentCreatorItem fragmentCreator = getFragmentCreator();
        if (null != fragmentCreator) {
            // ~0 has all bits set, so the mask leaves id unchanged; for example, id 5 gives type
            // 5.
            int type = (fragmentCreator.id & ~0);
            params = ParamsUtils.getParamsByType(type, (mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
        }
        // When no creator is set, or ParamsUtils returns null for the type, neither
        // super.loadContentData nor the request runs.
        if(null != params) {
            super.loadContentData();
            launchAsyncTask(params);
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        String code = result.code;
        // Results with any other code are not stored, so the data already shown stays on screen.
        if ("00000".equals(code)) {
            registerContentData(result);
        }
    }

    @Override
    protected List<PolygramBean> initContentView(PolygramAnimView polygramView, AbstractCommResult result) {
        List<PolygramBean> data = null;
        // The value stays 0 when the result is null or none of the three types, and the title then
        // shows zero percent.
        double clickRatioNums = 0;
        if (result instanceof EffectAnalysisResult) {
            EffectAnalysisResult ear = (EffectAnalysisResult) result;
            clickRatioNums = ear.clickRatioNums;
            if (!Utils.isEmpty(ear.details)) {
                List<EffectAnalysisResult.DetailItem> items = ear.details;
                data = switchData(items);
            }
        } else if (result instanceof SEMNetResult) {
            SEMNetResult snr = (SEMNetResult) result;
            clickRatioNums = snr.clickRatioNums;
            if (!Utils.isEmpty(snr.details)) {
                List<EffectAnalysisResult.DetailItem> items = snr.details;
                data = switchData(items);
            }
        } else if (result instanceof SearchEngineResult) {
            SearchEngineResult ser = (SearchEngineResult) result;
            clickRatioNums = ser.clickRatioNums;
            if (!Utils.isEmpty(ser.details)) {
                List<EffectAnalysisResult.DetailItem> items = ser.details;
                data = switchData(items);
            }
        }

        // The same time drives the month text in the title and the chart's day count.
        long time = mDateItem == null ? System.currentTimeMillis() : mDateItem.time;
        String date = Utils.formatDateYYYYMMCNIsCurrentMonth(getActivity(), time);
        initContentTitle(date, clickRatioNums);

        // With no details, data stays null and is returned as null, so ClickFragment clears the
        // chart.
        if (null != data) {
            polygramView.setData(data, true, Utils.getMonthDays(time),true);
        }
        return data;
    }

    @Override
    protected boolean isFloat() {
        return true;
    }

    /**
     * Copies each item's time and clickRatio into a PolygramBean, with date set to the
     * day-of-month text. nums is left unset, and the rows read ratio because isFloat returns true.
     */
    private List<PolygramBean> switchData(List<EffectAnalysisResult.DetailItem> items) {
        List<PolygramBean> data = new ArrayList<PolygramBean>(items.size());
        for (int i = 0, size = items.size(); i < size; i++) {
            EffectAnalysisResult.DetailItem item = items.get(i);
            PolygramBean pb = new PolygramBean();
            pb.time = item.time;
            pb.date = Utils.formatDateDD(pb.time);
            pb.ratio = item.clickRatio;
            data.add(pb);
        }
        return data;
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        // The item is stored before the superclass call because ClickFragment's handler calls
        // loadContentData, which reads mDateItem for the request time.
        mDateItem = item;
        super.onMonthDateItemSelected(parent, view, item);
    }
}
