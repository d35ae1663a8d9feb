/*
 * Shows the monthly click-through ratio as percentages. loadContentData requests
 * DisplayClickParams for the selected month's time, or for the current time when no month has been
 * picked. resolveResult passes any DisplayClickResult to registerContentData, which re-renders
 * through ClickFragment and calls initContentView here to turn the details into chart points.
 * mDateItem is shared by loading and rendering, so both use the same month.
 */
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
 * 点击率
 */
public class ClickRatioComplexInterfaceFragment extends ClickRatioFragment{

    /**
     * This is the month chosen by the user. Null means the current month is used, both for the
     * request time and for the title.
     */
    private DateItem mDateItem;

    @Override
    protected void loadContentData() {
        super.loadContentData();
        DisplayClickParams params = new DisplayClickParams();
        params.time = mDateItem == null ? System.currentTimeMillis() : mDateItem.time;
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Only results of this type are stored and drawn; any other result leaves the current
        // display unchanged.
        if(result instanceof DisplayClickResult) {
            registerContentData(result);
        }
    }

    @Override
    protected ArrayList<PolygramBean> initContentView(PolygramAnimView polygramView, AbstractCommResult result) {
        ArrayList<PolygramBean> data = null;
        // When no result is stored yet, returning null makes ClickFragment clear the chart.
        if (null == result) {
            return null;
        }
        // The cast requires every non-null result here to be a DisplayClickResult, as registered
        // by resolveResult or built by reset.
        DisplayClickResult dcResult = (DisplayClickResult) result;
        // Because clickRatio is a double, ClickRatioFragment's percentage title is used.
        initContentTitle(mDateItem == null ? getResources().getString(R.string.current_month) : mDateItem.date, dcResult.clickRatio);
        if (!Utils.isEmpty(dcResult.details)) {
            List<DisplayClickResult.DetailItem> items = dcResult.details;
            data = new ArrayList<PolygramBean>(items.size());
            for (int i = 0, size = items.size(); i < size; i++) {
                DisplayClickResult.DetailItem item = items.get(i);
                PolygramBean pb = new PolygramBean();
                pb.ratio = item.clickRatio;
                pb.time = item.time;
                pb.date = Utils.formatDateDD(item.time);
                data.add(pb);
            }
            // The chart is set only when there are details. With none, null is returned and
            // ClickFragment clears the chart. The month's day count comes from the same time used
            // for the request.
            polygramView.setData(data, true, Utils.getMonthDays(mDateItem == null ? System.currentTimeMillis() : mDateItem.time),true);
        }
        return data;
    }

    @Override
    protected boolean isFloat() {
        return true;
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        // The item is stored before the superclass call, which itself calls loadContentData, so
        // that request already uses the new month.
        mDateItem = item;
        super.onMonthDateItemSelected(parent, view, item);
        loadContentData();
    }
}
