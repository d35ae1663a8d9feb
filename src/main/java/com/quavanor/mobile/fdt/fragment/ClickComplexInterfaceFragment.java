package com.quavanor.mobile.fdt.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.params.DisplayClickParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayClickResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击量指标页面
 */
public class ClickComplexInterfaceFragment extends ClickFragment {
    private DateItem mDateItem;

    @Override
    protected void loadContentData() {
        super.loadContentData();

        DisplayClickParams cpParams = new DisplayClickParams();
        // Without a selected month, the current time is used.
        cpParams.time = mDateItem == null? System.currentTimeMillis():mDateItem.time;
        launchAsyncTask(cpParams);

    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if(result instanceof DisplayClickResult){
            // Any DisplayClickResult is registered, whatever its code.
            registerContentData(result);
        }
    }

    @Override
    protected ArrayList<PolygramBean> initContentView(PolygramAnimView view, AbstractCommResult result) {
        // With no result there is no chart, and null is returned.
        if(result == null) return null;
        DisplayClickResult par = (DisplayClickResult) result;
        initContentTitle(mDateItem == null ? getResources().getString(R.string.current_month) : mDateItem.date, par.clickNums);
        ArrayList<PolygramBean> ret = null;
        // The chart is set only when details is non-empty; otherwise null is returned.
        if(!Utils.isEmpty(par.details)){
            List<DisplayClickResult.DetailItem> items  = par.details;
            int size = items.size();
            ret = new ArrayList<>(size);
            for(int i = 0; i< size; i++){
                DisplayClickResult.DetailItem item = items.get(i);
                PolygramBean bean = new PolygramBean();
                bean.nums = item.clickNums;
                bean.time = item.time;
                bean.date = Utils.formatDateDD(item.time);

                ret.add(bean);
            }

            view.setData(ret, false, Utils.getMonthDays(mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
        }

        return ret;
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem dateItem) {
        // The month is set before super runs, so anything triggered there sees the new month. The
        // data is then reloaded for it.
        mDateItem = dateItem;
        super.onMonthDateItemSelected(parent, view, dateItem);
        loadContentData();
    }
}
