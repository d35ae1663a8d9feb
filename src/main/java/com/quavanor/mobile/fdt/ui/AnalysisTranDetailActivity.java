/*
 * Shows ad effect results broken down by device, by network type or by channel. onCreate reads a
 * day count and a breakdown type ("facility", "type" or "channel") from the intent. initView then
 * shows only the matching list, sets the period label and reads any saved custom range from
 * LocalShared. loadData requests PER_AD_ALL data through the base class's async task.
 * resolveResult fills all three tables from that single reply, each headed by the same row, even
 * though only one list is visible.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdEffectAnalysisResponse;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdEffectDataItem;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdPerChannelEffectData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdPerDeviceEffectData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdPerNetworkEffectData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QueryDataType;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FormDataAdapter;
import com.quavanor.mobile.fdt.pojos.params.AnalysisTransParms;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisTransResult;
import com.quavanor.mobile.fdt.util.LocalShared;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AnalysisTranDetailActivity extends BaseActivity {

    /**
     * Only one list is made visible, chosen by type; any other type value leaves the layout's own
     * visibility unchanged.
     */
    private ListView perDeviceView, perTypeView, perChannelView;

    private FormDataAdapter mDeviceAdapter, mTypeAdapter, mChannelAdapter;

    /**
     * Each data list is held by its adapter, so it is emptied and refilled in place rather than
     * replaced.
     */
    private ArrayList<ArrayList<String>> perDeviceData = new ArrayList<ArrayList<String>>();

    private ArrayList<ArrayList<String>> perTypeData = new ArrayList<ArrayList<String>>();

    private ArrayList<ArrayList<String>> perChannelData = new ArrayList<ArrayList<String>>();

    /**
     * Day count for the preset range, 7 when the intent has no such extra.
     */
    private int                          timePeriod;

    private SimpleDateFormat             mDateFormat;

    private TextView                     periodText, time_title_tv;

    private String[]                     mTopArrays;

    private Resources                    mResources;

    /**
     * Selects the visible list and its title; null or an unmatched value sets neither.
     */
    private String                       type;

    private LocalShared                  shared;

    /**
     * startTime and endTime are 0 when no custom range is saved; both are sent with every request.
     */
    private long                         startTime;

    private long                         endTime;

    private final String                 PeriodFormatString = "yyyy/MM/dd";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_analysis_trans);
        mResources = getResources();
        mTopArrays = mResources.getStringArray(R.array.device_top_row);
        mDateFormat = new SimpleDateFormat(PeriodFormatString);
        timePeriod = getIntent().getIntExtra("com.quavanor.mobile.fdt.time", 7);
        type = getIntent().getStringExtra("com.quavanor.mobile.fdt.transform.type");
        // Created before initView because initView reads the saved range from it.
        shared = new LocalShared(AnalysisTranDetailActivity.this);
        initView();
        loadData();
    }

    private void initView() {
        setTopTitle(R.string.analysis_title_two);
        perDeviceView = (ListView) findViewById(R.id.per_device_lv);
        perTypeView = (ListView) findViewById(R.id.per_type_lv);
        perChannelView = (ListView) findViewById(R.id.per_channel_lv);
        mDeviceAdapter = new FormDataAdapter(this, perDeviceData);
        mTypeAdapter = new FormDataAdapter(this, perTypeData);
        mChannelAdapter = new FormDataAdapter(this, perChannelData);
        perDeviceView.setAdapter(mDeviceAdapter);
        perTypeView.setAdapter(mTypeAdapter);
        perChannelView.setAdapter(mChannelAdapter);
        periodText = (TextView) findViewById(R.id.time_period_tv);
        time_title_tv = (TextView) findViewById(R.id.time_title_tv);
        // These must be read before getPeriodString below, which formats these two values when a
        // custom range is saved.
        startTime = shared.getStartTime();
        endTime = shared.getEndTime();
        // The preset range is shown only when both bounds are 0. If just one is 0, the saved range
        // is still formatted and the 0 appears as the epoch date.
        periodText.setText(getPeriodString(startTime == 0 && endTime == 0));
        if ("facility".equals(type)) {
            time_title_tv.setText(getResources().getString(
                R.string.device_array_one));
            perDeviceView.setVisibility(View.VISIBLE);
            perTypeView.setVisibility(View.GONE);
            perChannelView.setVisibility(View.GONE);
        } else if ("type".equals(type)) {
            time_title_tv.setText(getResources().getString(
                R.string.device_array_two));
            perDeviceView.setVisibility(View.GONE);
            perTypeView.setVisibility(View.VISIBLE);
            perChannelView.setVisibility(View.GONE);
        } else if ("channel".equals(type)) {
            time_title_tv.setText(getResources().getString(
                R.string.device_array_three));
            perDeviceView.setVisibility(View.GONE);
            perTypeView.setVisibility(View.GONE);
            perChannelView.setVisibility(View.VISIBLE);
        }

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_return);
        // Touches on the return area go to this activity as the listener.
        ll.setOnTouchListener(this);
    }

    private void loadData() {
        AnalysisTransParms params = new AnalysisTransParms();
        // PER_AD_ALL fetches every breakdown at once; resolveResult reads the device, network and
        // channel lists from this one reply.
        params.mType = QueryDataType.PER_AD_ALL;
        params.timePeriod = timePeriod;
        params.startTime = startTime;
        params.endTime = endTime;
        showProgressDialog("");
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Only "00000" rebuilds the tables and "1022" empties all three. Any other code leaves the
        // previous rows on screen.
        if ("00000".equals(result.code)) {
            initTopRow();
            AdEffectAnalysisResponse response = ((AnalysisTransResult)result).response;
            // The add methods only append, so initTopRow has to clear the lists and add the header
            // first.
            addPerDeviceData(response);
            addPerNetWorkData(response);
            addPerChannelData(response);
            mDeviceAdapter.notifyDataSetChanged();
            mTypeAdapter.notifyDataSetChanged();
            mChannelAdapter.notifyDataSetChanged();
        } else if ("1022".equals(result.code)) {
            perDeviceData.removeAll(perDeviceData);
            perTypeData.removeAll(perTypeData);
            perChannelData.removeAll(perChannelData);
            mDeviceAdapter.notifyDataSetChanged();
            mTypeAdapter.notifyDataSetChanged();
            mChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For a preset, the range runs from timePeriod days before today to yesterday: with timePeriod
     * 7 on the 10th it gives the 3rd~9th. Otherwise the saved millisecond bounds are formatted.
     */
    private String getPeriodString(boolean isPeriod) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        Calendar mStartCalendar = Calendar.getInstance();
        mStartCalendar.add(Calendar.DAY_OF_MONTH, -timePeriod);
        String data;
        if (isPeriod) {
            data = getString(R.string.period)
                   + mDateFormat.format(mStartCalendar.getTime()) + "~"
                   + mDateFormat.format(mCalendar.getTime());
        } else {
            data = getString(R.string.period)
                   + mDateFormat.format(new Date(startTime)) + "~"
                   + mDateFormat.format(new Date(endTime));
        }
        return data;
    }

    /**
     * Clears all three lists in place, then gives each the device_top_row header. The same topRow
     * instance is shared, so a change to one header cell would show in all three tables.
     */
    private void initTopRow() {
        perDeviceData.removeAll(perDeviceData);
        perTypeData.removeAll(perTypeData);
        perChannelData.removeAll(perChannelData);
        ArrayList<String> topRow = new ArrayList<String>();
        for (String item : mTopArrays) {
            topRow.add(item);
        }
        perDeviceData.add(topRow);
        perTypeData.add(topRow);
        perChannelData.add(topRow);
    }

    /**
     * 根据协议构建每设备类型数据
     * 
     * @param response
     */
    private void addPerDeviceData(AdEffectAnalysisResponse response) {
        // Each device entry becomes one row: a label, then every item's show value in reply order.
        for (AdPerDeviceEffectData itemData : response.getDeviceDataList()) {
            ArrayList<String> itemRow = new ArrayList<String>();
            // device type numbers: 1 = PC, 2 = mobile, 3 = total
            switch (itemData.getType().getNumber()) {
                // A type number other than 1 to 3 adds no label, so that row's values start one
                // column early.
                case 1:
                    itemRow.add(mResources.getString(R.string.pc));
                    break;
                case 2:
                    itemRow.add(mResources.getString(R.string.mobile));
                    break;
                case 3:
                    itemRow.add(mResources.getString(R.string.total));
                    break;
            }
            for (AdEffectDataItem item : itemData.getItemList()) {
                itemRow.add(item.getShowValue());
            }
            perDeviceData.add(itemRow);
        }
    }

    /**
     * 根据协议构建每网络类型数据
     * 
     * @param response
     */
    private void addPerNetWorkData(AdEffectAnalysisResponse response) {
        // Builds one row per network entry, with a label for DSP, SEM or total followed by each
        // item's show value. Any other network type gets no label.
        for (AdPerNetworkEffectData itemData : response.getNetworkDataList()) {
            ArrayList<String> itemRow = new ArrayList<String>();
            switch (itemData.getType()) {
                case NETWORK_DSP:
                    itemRow.add(mResources.getString(R.string.dsp));
                    break;
                case NETWORK_SEM:
                    itemRow.add(mResources.getString(R.string.sem));
                    break;
                case NETWORK_TOTAL:
                    itemRow.add(mResources.getString(R.string.total));
                    break;
            }
            for (AdEffectDataItem item : itemData.getItemList()) {
                itemRow.add(item.getShowValue());
            }
            perTypeData.add(itemRow);
        }
    }

    /**
     * 根据协议构建每通道数据
     * 
     * @param response
     */
    private void addPerChannelData(AdEffectAnalysisResponse response) {
        // Builds one row per channel entry, with a label for the eight named channel types
        // followed by each item's show value. Any other type gets no label, so its values shift
        // left by one column.
        for (AdPerChannelEffectData itemData : response.getChannelDataList()) {
            ArrayList<String> itemRow = new ArrayList<String>();
            switch (itemData.getType()) {
                case BAIDU:
                    itemRow.add(mResources.getString(R.string.baidu));
                    break;
                case QIHU_360:
                    itemRow.add(mResources.getString(R.string.qihu_360));
                    break;
                case SOUGOU:
                    itemRow.add(mResources.getString(R.string.sougou));
                    break;
                case GOOGLE:
                    itemRow.add(mResources.getString(R.string.google));
                    break;
                case REDIRECT:
                    itemRow.add(mResources.getString(R.string.redirect));
                    break;
                case DIRECTIONAL_CROWD:
                    itemRow.add(mResources.getString(R.string.crowd_direct));
                    break;
                case DIRECTIONAL_WEB:
                    itemRow.add(mResources.getString(R.string.website_direct));
                    break;
                case CHANNEL_TOTAL:
                    itemRow.add(mResources.getString(R.string.total));
                    break;
            }
            for (AdEffectDataItem item : itemData.getItemList()) {
                itemRow.add(item.getShowValue());
            }
            perChannelData.add(itemRow);
        }
    }
}
