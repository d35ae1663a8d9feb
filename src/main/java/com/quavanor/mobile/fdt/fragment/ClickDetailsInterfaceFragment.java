/*
 * Shows a breakdown of clicks whose request depends on the creator item's id, as
 * ParamsUtils.getParamsByType builds the parameters for that id and the selected month. A result
 * with code "00000" goes to registerContentData. initContentView accepts EffectAnalysisResult,
 * SEMNetResult or SearchEngineResult and turns their details into polyline points and a title
 * total. Other types leave a total of 0 and no points.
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

/**
 * 点击量指标细分
 */
public class ClickDetailsInterfaceFragment extends ClickFragment {
    private DateItem mDateItem;

    @Override
    protected void loadContentData() {
        IParams params = null;
        FragmentCreatorItem fci = getFragmentCreator();
        if(fci != null){
            // type equals the creator id, since masking with ~0 keeps every bit.
            int type = fci.id & ~0;
            params = ParamsUtils.getParamsByType(type, mDateItem == null ? System.currentTimeMillis() : mDateItem.time);
        }
        // Without a creator item or matching parameters, nothing is sent and no progress dialog
        // appears.
        if(params != null){
            super.loadContentData();
            launchAsyncTask(params);
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // A failed code gets only the base handling, so nothing is registered.
        if("00000".equals(result.code)){
            registerContentData(result);
        }
    }

    @Override
    protected List<PolygramBean> initContentView(PolygramAnimView view, AbstractCommResult result) {
        List<PolygramBean> ret = null;
        long totalClicks = 0L;
        if(result instanceof EffectAnalysisResult){
            EffectAnalysisResult ear = (EffectAnalysisResult) result;
            totalClicks = ear.clickNums;
            if(!Utils.isEmpty(ear.details)){
                ret = switchData(ear.details);
            }

        } else if(result instanceof SEMNetResult){
            SEMNetResult snr = (SEMNetResult) result;
            totalClicks = snr.clickNums;
            if(!Utils.isEmpty(snr.details)){
                ret = switchData(snr.details);
            }
        } else if(result instanceof SearchEngineResult){
            SearchEngineResult ser = (SearchEngineResult) result;
            totalClicks = ser.clickNums;
            if(!Utils.isEmpty(ser.details)){
                ret = switchData(ser.details);
            }
        }

        // The title uses the selected month, or the current one, even when no points were built.
        long time = mDateItem == null ? System.currentTimeMillis(): mDateItem.time;
        initContentTitle(Utils.formatDateYYYYMMCNIsCurrentMonth(getActivity(),time), totalClicks);

        // The polyline is updated only when details existed; otherwise it keeps what it showed
        // before.
        if(ret != null){
            view.setData(ret, false, Utils.getMonthDays(time));
        }

        return ret;
    }

    /**
     * All three result types pass their details here, so each holds
     * EffectAnalysisResult.DetailItem entries; each time is also formatted into a day label.
     */
    private List<PolygramBean> switchData(List<EffectAnalysisResult.DetailItem> details) {
        int size = details.size();
        List<PolygramBean> ret = new ArrayList<>(size);
        for(int i =0; i<size; i++){
            EffectAnalysisResult.DetailItem item = details.get(i);
            PolygramBean bean = new PolygramBean();
            bean.time = item.time;
            bean.date = Utils.formatDateDD(bean.time);
            bean.nums = item.clickNums;
            ret.add(bean);
        }
        return ret;
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem dateItem) {
        // Stored before the base call so the month is in place for the base handler; no reload is
        // started here.
        mDateItem = dateItem;
        super.onMonthDateItemSelected(parent, view, dateItem);
    }

}
