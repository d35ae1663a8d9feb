/*
 * Shows a month's sales performance: the project name, an industry rank percentage, a star rating
 * and a daily trend chart, plus a version-check flow. The first render uses a result passed in the
 * arguments under "flag_data". Picking a month in the gallery stores the DateItem, blanks the view
 * with an empty result, rewrites the titles and requests that month's data with
 * PerformanceAnalysisParams. checkUpdate sends UpdateParams through the same async path, and its
 * UpdateResult arrives in resolveResult, which either offers an update dialog or reports that the
 * app is current. The root view is inflated once and reused when the view is recreated.
 */
package com.quavanor.mobile.fdt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.HistogramBean;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.params.PerformanceAnalysisParams;
import com.quavanor.mobile.fdt.pojos.params.UpdateParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.PerformanceAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.UpdateResult;
import com.quavanor.mobile.fdt.service.UpdateAppBean;
import com.quavanor.mobile.fdt.service.UpdateService;
import com.quavanor.mobile.fdt.util.DataParser;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩分析项
 * 
 */
public class PerformanceAnalysisFragment extends AbstractSlideMenuItemFragment {

    private PerformanceAnalysisResult mData;
    private PolygramAnimView mPolygramView;
    private TextView mTitleGradeView;
    private TextView mTitleQuotaView;
    private TextView mTitleTrendView;
    private View mRootView;
    private DateItem mDateItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the initial result once; later view recreations render this same object.
        mData = (PerformanceAnalysisResult) initContentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = mRootView;
        if (v == null) {
            // Inflated without a parent; later onCreateView calls reuse this cached view.
            v = mRootView = inflater.inflate(R.layout.fragment_performance_analysis, null);
        }

        removeParentView(v);
        initViewByData(v, mData);
        return v;
    }

    @Override
    protected AbstractCommResult initContentData() {
        Bundle data = getArguments();
        // Expects a serializable under "flag_data"; if there is none, null is returned and
        // initViewByData skips the result-driven parts.
        return (AbstractCommResult) data.getSerializable("flag_data");
    }

    @Override
    protected void loadContentData() {
        super.loadContentData();
        PerformanceAnalysisParams params = new PerformanceAnalysisParams();
        // With no month selected, the request covers the current time.
        params.time = mDateItem == null ? System.currentTimeMillis() : mDateItem.time;
        launchAsyncTask(params);
    }

    @Override
    protected void initViewByData(View v, AbstractCommResult result) {
        // Runs on every call; the parts after the null check are filled only when a result is
        // given.
        initFloatGallery(v);

        mTitleGradeView = (TextView) v.findViewById(R.id.content_title_ad_effect_grade);
        mTitleQuotaView = (TextView) v.findViewById(R.id.content_title_ad_effect);
        mTitleTrendView = (TextView) v.findViewById(R.id.ad_performance_trend);

        TextView currentProjectView = (TextView) v.findViewById(R.id.current_project);

        LocalShared localShared = new LocalShared(getActivity());
        String projectName = localShared.getProjectName();
        int length = projectName.length();
        // Names longer than five characters are cut to their first five plus "...", e.g.
        // "ABCDEFGH" becomes "ABCDE...".
        if (length > 5) {
            projectName = new StringBuilder(projectName.substring(0, 5)).append("...").toString();
        }
        currentProjectView.setText(projectName);

        // 销售等级星星
        LinearLayout startContainer = (LinearLayout) v.findViewById(R.id.sale_level_rank_container);
        // Cleared first, so re-rendering for a new month does not append stars to the previous
        // ones.
        startContainer.removeAllViews();

        PerformanceAnalysisResult par = (PerformanceAnalysisResult) result;
        if (par != null) {
            // 行业排名
            TextView professionTop = (TextView) v.findViewById(R.id.profession_rank);
            TextView saleLevel = (TextView) v.findViewById(R.id.sale_level);

            // 业界的比率
            List<HistogramBean> data = new ArrayList<HistogramBean>(3);
            HistogramBean hb = new HistogramBean();
            hb.rate = par.projectRate;
            data.add(hb);
            hb = new HistogramBean();
            hb.rate = par.averageRate;
            data.add(hb);
            hb = new HistogramBean();
            hb.rate = par.topRate;
            data.add(hb);

            // A negative adsRate is shown as " - "; otherwise the value is truncated toward zero,
            // e.g. 12.7 becomes "12%".
            String s = par.adsRate < 0 ? " - " : (int) par.adsRate + "%";
            professionTop.setText(getResources().getString(R.string.profession_top_percent, s));

            // Capped at five stars; the capped value also picks the sale level text.
            int level = par.startLevel;
            if (level > 5) {
                level = 5;
            }

            Context context = getActivity();
            saleLevel.setText(DataParser.getSaleLevelResource(context, level));

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.icon_star);
            // The first star is always added, so the row keeps its height; when the level is zero
            // or below it is hidden, not removed.
            startContainer.addView(imageView);

            if (level <= 0) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = (int) (5 * App.density);
                // Adds level - 1 more stars with a 5 dp left margin, e.g. level 3 gives one star
                // without a margin plus two with margins; level 8 is capped to 5 and gives five
                // stars.
                for (int i = 1; i < level; i++) {
                    imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.icon_star);
                    startContainer.addView(imageView, lp);
                }
            }

            // The chart is updated only when there are items; an empty month leaves the earlier
            // data, which reset clears separately.
            if (!Utils.isEmpty(par.items)) {
                PolygramAnimView polygramView = (PolygramAnimView) v.findViewById(R.id.custom_polygram_view);
                mPolygramView = polygramView;
                List<PolygramBean> items = switchData(par.items);
                // The x-axis length is the day count of the selected month, or of the current
                // month when none is selected.
                polygramView.setData(items, true, Utils.getMonthDays(
                        mDateItem == null ? System.currentTimeMillis() : mDateItem.time));
            }
        }
    }

    // 转换数据
    private List<PolygramBean> switchData(List<PerformanceAnalysisResult.DetailItem> data) {
        // Maps each detail item one to one and in order: rate becomes the chart ratio, and time is
        // kept both as the raw value and as a day label from formatDateDD.
        int size = data.size();
        ArrayList<PolygramBean> items = new ArrayList<PolygramBean>(size);

        for (int i = 0; i < size; i++) {
            PolygramBean pb = new PolygramBean();
            PerformanceAnalysisResult.DetailItem item = data.get(i);
            pb.ratio = item.rate;
            pb.date = Utils.formatDateDD(item.time);
            pb.time = item.time;
            items.add(pb);
        }

        return items;
    }

    /**
     * 检查新版本
     */
    public void checkUpdate() {
        // The response comes back through resolveResultData into resolveResult below.
        showProgressDialog("");
        UpdateParams params = new UpdateParams();
        params.version = Utils.getAppVersionName(getActivity());
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // super dismisses the progress dialog before either outcome is shown.
        super.resolveResult(result);
        if (result instanceof UpdateResult) {
            final FangDianTongProtoc.FangDianTongPb.VersionInfo versionInfo = ((UpdateResult) result).versionInfo;
            // A null versionInfo is treated as no newer version.
            if (versionInfo != null) {
                final Activity context = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.update_version);
                builder.setMessage(getResources().getString(R.string.check_new_version, versionInfo.getContent()));

                builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download service with the version's URL and content, then
                        // finishes the activity.
                        Intent intent = UpdateService.getIntent(context, new UpdateAppBean(versionInfo
                                .getUrl(), versionInfo.getContent()));
                        context.startService(intent);
                        context.finish();
                    }
                });

                Dialog dialog = builder.create();
                // Registered through setDialog, so onDestroy dismisses it along with the fragment.
                setDialog(dialog);
                dialog.show();
            } else {
                showToast(R.string.is_newest_version);
            }
        }
    }

    private void initTitleView(String date) {
        // All three titles take the same month label; these fields are assigned in initViewByData,
        // which must run first.
        mTitleGradeView.setText(getResources().getString(R.string.ad_performance_grade, date));
        mTitleQuotaView.setText(getResources().getString(R.string.ad_performance_quota, date));
        mTitleTrendView.setText(getResources().getString(R.string.ad_performance_trend, date));
    }

    @Override
    protected void reset() {
        super.reset();

        if (mPolygramView != null) {
            // Clears the trend chart only if it has been shown at least once.
            mPolygramView.setData(null, false, 0);
        }
    }

    @Override
    public void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem item) {
        super.onMonthDateItemSelected(parent, view, item);

        // Stored before loadContentData, so the request and the chart length use the chosen month.
        mDateItem = item;

        // An empty result clears the stars and the text while the request is pending.
        initViewByData(mRootView, new PerformanceAnalysisResult());
        initTitleView(item.date);
        loadContentData();
    }
}
