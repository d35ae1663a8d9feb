/*
 * Shows ad effect conversion figures as a table, grouped by device, ad network or channel
 * depending on the selected query type. Menu choices in the title view change the time period or
 * the grouping, and each real change calls loadData with both current values. When a result with
 * code "00000" arrives, resolveResult rebuilds the row list as the header row followed by rows
 * from the builder that matches the current grouping. Each data row is a label cell followed by
 * the display values of its items, and tapping any row opens the detail screen with the current
 * period.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.quavanor.mobile.fdt.ui.AnalysisTranDetailActivity;
import com.quavanor.mobile.fdt.widget.CustomAnalysisTitleView;
import com.google.protobuf.ProtocolMessageEnum;

import java.util.ArrayList;

/**
 * 成效转化分析
 */
public class AnalysisTransFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {
    private CustomAnalysisTitleView mTransTitle;
    private ListView transFormList;
    private FormDataAdapter transFormAdapter;
    /**
     * Row list given to the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ArrayList<String>> transFormData = new ArrayList<ArrayList<String>>();
    /**
     * Current grouping and period; the listener compares new choices with these to avoid repeating
     * the same query, and mType also picks the row builder in addRowData.
     */
    private QueryDataType mType = QueryDataType.PER_DEVICE;
    private int timePeriod = 7;
    private String[] mTopArrays;
    /**
     * Kept from initView for the label lookups in the row builders.
     */
    private Resources mResources;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_analysis_trans;
    }

    @Override
    protected void initView() {
        hideTopTitleView();
        mResources = mContext.getResources();
        // The header always comes from the device header array, whichever grouping is active.
        mTopArrays = mResources.getStringArray(R.array.device_top_row);
        transFormList = (ListView) findViewById(R.id.trans_form_lv);
        transFormAdapter = new FormDataAdapter(mContext, transFormData);
        transFormAdapter.setFormType(FormDataAdapter.FormType.FORM_TYPE_TRANS);
        transFormList.setAdapter(transFormAdapter);
        transFormList.setOnItemClickListener(this);
        transFormList.setFocusable(false);


        mTransTitle = (CustomAnalysisTitleView) findViewById(R.id.analysis_device_time);
        mTransTitle.setOnMenuSelectListener(mMenuListener);
    }

    public void setData(ArrayList<ArrayList<String>> data) {
        // Removing the list from itself and then adding the given rows replaces the table contents
        // entirely; the period and grouping are left unchanged.
        transFormData.removeAll(transFormData);
        transFormData.addAll(data);
        transFormAdapter.notifyDataSetChanged();

    }

    private CustomAnalysisTitleView.OnMenuSelectListener mMenuListener = new CustomAnalysisTitleView.OnMenuSelectListener() {
        @Override
        public void onSelect(ProtocolMessageEnum menum, int postion) {
            // A null enum comes from the time menu. Positions 0, 1 and 2 give 1, 3 and 7, and any
            // other position gives 1; picking position 2 while timePeriod is already 7 returns
            // without a request.
            if (menum == null) {
                int selectTime = 1;
                switch (postion) {
                    case 0:
                        selectTime = 1;
                        break;
                    case 1:
                        selectTime = 3;
                        break;
                    case 2:
                        selectTime = 7;
                        break;
                }
                if (timePeriod == selectTime) return;
                timePeriod = selectTime;
            } else {
                if (mType == menum) return;
                // Any non-null value here must be a QueryDataType, as the cast throws otherwise.
                mType = (QueryDataType) menum;
            }
            loadData();
        }
    };

    /**
     * Both current settings go into every request, so changing one keeps the other as it was.
     */
    private void loadData() {
        AnalysisTransParms params = new AnalysisTransParms();
        params.mType = mType;
        params.timePeriod = timePeriod;
        showProgressDialog("");
        launchAsyncTask(params);
    }
    public int getPeriodTime() {
        return timePeriod;
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            // The old rows are removed before the header is added again, so the header stays at
            // position 0.
            transFormData.removeAll(transFormData);
            ArrayList<String> topRow = new ArrayList<String>();
            for(String item: mTopArrays){
                topRow.add(item);
            }
            transFormData.add(topRow);
            AnalysisTransResult rsp = (AnalysisTransResult) result;
            addRowData(rsp.response);
            transFormAdapter.notifyDataSetChanged();
        }
    }

    private void addRowData(AdEffectAnalysisResponse response) {
        // Dispatch uses mType as it stands when the result is handled; any other QueryDataType
        // adds no data rows, leaving only the header.
        switch (mType) {
            case PER_DEVICE:
                addPerDeviceData(response);
                break;
            case PER_AD_NETWORK:
                addPerNetWorkData(response);
                break;
            case PER_AD_CHANNEL:
                addPerChannelData(response);
                break;
        }

    }

    /**
     * Device types are matched by their protobuf number: 1, 2 and 3 give the PC, mobile and total
     * labels. Any other number adds no label cell, so that row starts directly with the values. A
     * device entry with three items gives four cells, the label followed by three values.
     */
    private void addPerDeviceData(AdEffectAnalysisResponse response) {
        ArrayList<String> itemRow;
        for (AdPerDeviceEffectData itemData : response.getDeviceDataList()) {
            itemRow = new ArrayList<String>();
            switch (itemData.getType().getNumber()) {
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
            // Values are added one cell each, in item-list order.
            for (AdEffectDataItem item : itemData.getItemList()) {
                itemRow.add(item.getShowValue());
            }
            transFormData.add(itemRow);
        }

    }

    /**
     * Same row shape as the device builder, but keyed by the network enum: DSP, SEM and total each
     * get a label, and other network types get no label cell.
     */
    private void addPerNetWorkData(AdEffectAnalysisResponse response) {
        ArrayList<String> itemRow;
        for (AdPerNetworkEffectData itemData : response.getNetworkDataList()) {
            itemRow = new ArrayList<String>();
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
            transFormData.add(itemRow);

        }

    }

    /**
     * Same row shape, keyed by channel: seven named channels plus a total each map to a string
     * resource, and unmatched types add only their values.
     */
    private void addPerChannelData(AdEffectAnalysisResponse response) {
        ArrayList<String> itemRow;
        for (AdPerChannelEffectData itemData : response.getChannelDataList()) {
            itemRow = new ArrayList<String>();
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
            transFormData.add(itemRow);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position and id are unused; only the current period is sent to the detail screen, under
        // the same time key the region table uses.
        Intent mIntent = new Intent(mContext, AnalysisTranDetailActivity.class);
        mIntent.putExtra("com.quavanor.mobile.fdt.time", timePeriod);
        startActivity(mIntent);
    }

}
