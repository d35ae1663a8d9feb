/*
 * Shows one month's display counts for the project: title texts, a histogram fed four long values,
 * a polygram of per-day points and a list with one row per day. Data comes from initContentData at
 * creation or from loadContentData's async request, whose DisplayClickResult is stored in the
 * arguments and drawn by resolveResult. mDateItem holds the selected month and drives the request
 * time, the title month and the polygram's day count; null means the current month. The root view
 * is inflated once and redrawn in place by resolveResult and reset.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.params.DisplayClickParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayClickResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.HistogramAnimView;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * @Description 展现内容
 *
 *
 */
public class DisplayFragment extends AbstractTabItemFragment {
  /**
   * Inflated on the first onCreateView and reused afterwards; resolveResult and reset draw into
   * this same view.
   */
  private View mRootView;

  /**
   * Selected month, or null for the current month; it sets the request time, the title month text
   * and the number of days passed to the polygram.
   */
  private DateItem mDateItem;
  private String mProjectName;

  private TextView mTitleAdDispalyShowView;
  private TextView mTitleAdDispalyNumsView;
  private TextView mTitleAdDisplayDetailView;

  /**
   * Latest result to draw; set in onCreate and replaced by each DisplayClickResult reply.
   */
  private DisplayClickResult mData;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mProjectName =
        new LocalShared(getActivity()).getProjectName();
    // The cast on the next line throws ClassCastException if initContentData returns anything
    // other than a DisplayClickResult or null.
    AbstractCommResult call = initContentData();
    mData = (DisplayClickResult) call;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view cached from an earlier call is reused and passed through removeParentView before it
    // is returned again.
    View v = mRootView;
    if (null == v) {
      v = inflater.inflate(R.layout.fragment_display, null);
      mRootView = v;
    }
    removeParentView(v);
    initViewByData(v, mData);
    return v;
  }

  @Override
  protected void initViewByData(View v, AbstractCommResult result) {
    mTitleAdDispalyShowView = (TextView) v
        .findViewById(R.id.content_title_app_ad_show);
    mTitleAdDispalyNumsView = (TextView) v
        .findViewById(R.id.content_title_ad_display_nums);
    mTitleAdDisplayDetailView = (TextView) v
        .findViewById(R.id.content_title_ad_display_detail);
    // project name
    TextView projectNameView = (TextView) v
        .findViewById(R.id.project_name);
    String projectName = mProjectName;
    // Names longer than five characters are cut to their first five plus "...", e.g. "Harbourside"
    // becomes "Harbo..."; shorter names are shown whole.
    if (projectName.length() > 5) {
      projectName = new StringBuilder(projectName.substring(0,5))
          .append("...").toString();
    }
    projectNameView.setText(projectName);
    initFloatGallery(v);

    LinearLayout monthDataView = (LinearLayout) v
        .findViewById(R.id.container);
    // Rows are cleared on every call, so redraws from resolveResult or reset don't stack onto old
    // rows.
    monthDataView.removeAllViews();
    // With a null result only the project name is set and the row list is left empty; the charts
    // and title texts are not touched.
    if (null != result) {
      DisplayClickResult dcr = (DisplayClickResult) result;
      // set custom view model data
      HistogramAnimView histogramView = (HistogramAnimView) v
          .findViewById(R.id.custom_view);
      histogramView.setLongData(dcr.fdt, dcr.top1, dcr.top2, dcr.top3);
      // polygram data
      PolygramAnimView polygramView = (PolygramAnimView) v
          .findViewById(R.id.custom_polygram_view);
      // The title uses the current_month string when no month is selected, otherwise
      // mDateItem.time formatted by Utils.
      initContentTitle(mDateItem == null ? getResources().getString(
          R.string.current_month) : Utils
          .formatDateYYYYMMCNIsCurrentMonth(getActivity(),
              mDateItem.time), dcr.displayNums);
      if (!Utils.isEmpty(dcr.details)) {
        ArrayList<PolygramBean> data = switchData(dcr.details);
        // The day count comes from the month of the selected time, or of now, so the polygram
        // spans that month's days.
        polygramView.setData(data, false, Utils
            .getMonthDays(mDateItem == null ? System
                .currentTimeMillis() : mDateItem.time));
        // per-day rows, newest first
        ArrayList<PolygramBean> list = new ArrayList<PolygramBean>(
            data);
        Collections.reverse(list);
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        TextView day;
        TextView nums;
        PolygramBean item;
        for (int i = 0, size = list.size(); i < size; i++) {
          item = list.get(i);
          view = inflater
              .inflate(R.layout.month_data_item, null);
          day = (TextView) view.findViewById(R.id.month_day);
          nums = (TextView) view
              .findViewById(R.id.month_day_nums);
          day.setText(Utils.formatDateMMDD(item.time));
          nums.setText(Utils.formatNumberForUs(item.nums));
          // Row backgrounds are chosen from the row index i, counted in the reversed order.
          Utils.changeBackgroundByPosition(context, view, i);
          monthDataView.addView(view);
        }
      } else {
        // With no details the polygram gets null data and zero days.
        polygramView.setData(null, false, 0);
      }
    }
  }

  /**
   * Maps each detail item to a PolygramBean in the same order: time copied, date as the day
   * formatted by formatDateDD, nums from the display count.
   */
  private ArrayList<PolygramBean> switchData(
      List<DisplayClickResult.DetailItem> items) {
    int size = items.size();
    ArrayList<PolygramBean> data = new ArrayList<PolygramBean>(size);
    DisplayClickResult.DetailItem di;
    PolygramBean pb;
    for (int i = 0; i < size; i++) {
      di = items.get(i);
      pb = new PolygramBean();
      pb.time = di.time;
      pb.date = Utils.formatDateDD(pb.time);
      pb.nums = di.display;
      data.add(pb);
    }
    return data;
  }

  @Override
  protected void loadContentData() {
    super.loadContentData();
    DisplayClickParams params = new DisplayClickParams();
    params.time = mDateItem == null ? System.currentTimeMillis()
        : mDateItem.time;
    launchAsyncTask(params);
  }

  @Override
  protected void resolveResult(AbstractCommResult result) {
    super.resolveResult(result);
    // Replies of other types are ignored; a DisplayClickResult is stored under "flag_data" in the
    // arguments and drawn into the cached root view.
    if (result instanceof DisplayClickResult) {
      DisplayClickResult par = (DisplayClickResult) result;
      mData = par;
      getArguments().putSerializable("flag_data", par);
      initViewByData(mRootView, result);
    }
  }

  /**
   * Needs the three title views already looked up by initViewByData; nums is formatted with
   * formatNumberForUs.
   */
  private void initContentTitle(String month, long nums) {
    mTitleAdDispalyShowView.setText(getResources().getString(
        R.string.app_ad_show, month, mProjectName));
    mTitleAdDispalyNumsView.setText(getResources().getString(
        R.string.month_ad_display_nums, month,
        Utils.formatNumberForUs(nums)));
    mTitleAdDisplayDetailView.setText(getResources().getString(
        R.string.month_ad_display_detail, month));
  }

  @Override
  protected void reset() {
    super.reset();
    initViewByData(mRootView, new DisplayClickResult());
  }

  @Override
  public void onMonthDateItemSelected(AdapterView<?> parent, View view,
      DateItem item) {
    super.onMonthDateItemSelected(parent, view, item);
    mDateItem = item;
    initContentTitle(item.date, 0);
    loadContentData();
  }

}
