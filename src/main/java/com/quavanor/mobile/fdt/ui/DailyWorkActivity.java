/*
 * Shows the daily work report for one date, starting with yesterday, and reloads it when the
 * calendar view reports a new date with data ready. getDate turns the date into a midnight
 * timestamp and starts the request. resolveResult writes six counters and builds two nested
 * layouts, one from the analysis detail list and one from the plan detail list. Each built layout
 * is tagged with TAG, so cleanDate can find and remove it before the next date is shown; cleanDate
 * also blanks the counters.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.DailyReportParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DailyReportResult;
import com.quavanor.mobile.fdt.widget.CustomCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日报
 *
 */
public class DailyWorkActivity extends BaseActivity {

    /**
     * Used only as a view tag for finding the generated report layouts.
     */
    private final String TAG = "com.quavanor.mobile.fdt.ui.DailyWorkActivity";
    /**
     * Title format with year, month, day and short weekday name in the default locale.
     */
    private final String DateFormatString = "yyyy年MM月dd日 E";
    private final String ParamsFormatString = "yyyy-MM-dd";
    private SimpleDateFormat mDateFormat, mParamsFormat;
    private Calendar mCalendar;

    private TextView mDateTextView; //标题栏日期显示
    private CustomCalendarView mCalendarView; //日历

    private TextView getDialView, showCountView, clickCountView, usersCountView,
            putDialView, onlineRegisterView;

    private LinearLayout mDailyAnalyLayout, mDailyPlanLayout;

    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mLayoutParams, mWeightParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailywork);

        initVariable();
        initView();
        getDate(mCalendar);
    }

    private void initVariable() {
        showLeftBackButton();
        setTopTitle(R.string.dailywork_report);

        mDateFormat = new SimpleDateFormat(DateFormatString);
        mParamsFormat = new SimpleDateFormat(ParamsFormatString);
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, -1); //开始设置为显示昨天数据
        mInflater = LayoutInflater.from(mContext);
        // Full-width, wrap-height params for each generated section.
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zero width with weight 1 is the params pair given to both texts of a row with a long
        // subtitle, aligned to the top.
        mWeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWeightParams.gravity = Gravity.TOP;//设置靠上对齐
        mWeightParams.width = 0;
        mWeightParams.weight = 1F;
    }

    private void initView() {
        mDailyAnalyLayout = (LinearLayout) findViewById(R.id.daily_data_analysis_layout);
        mDailyPlanLayout = (LinearLayout) findViewById(R.id.daily_data_plan_layout);

        mDateTextView = (TextView) findViewById(R.id.dailywork_data_tv); //日期
        // The title and the calendar start on the same date as the first request made in onCreate.
        mDateTextView.setText(mDateFormat.format(mCalendar.getTime()));
        mCalendarView = (CustomCalendarView) findViewById(R.id.daily_custom_calendar);
        mCalendarView.setUpdateDateListener(mUpdateDateListener);

        showCountView = (TextView) findViewById(R.id.daily_showcount_tv);
        clickCountView = (TextView) findViewById(R.id.daily_clickcount_tv);
        usersCountView = (TextView) findViewById(R.id.daily_userscount_tv);
        putDialView = (TextView) findViewById(R.id.daily_putdial_tv);
        getDialView = (TextView) findViewById(R.id.daily_getdial_tv);
        onlineRegisterView = (TextView) findViewById(R.id.daily_onlineregister_tv);

    }


    private CustomCalendarView.UpdateDateListener mUpdateDateListener = new CustomCalendarView.UpdateDateListener() {
        @Override
        public void update(Calendar calendar, boolean dataReady) {
            // The title and the cleared fields change on every date change, but a request is sent
            // only when dataReady is true; otherwise the fields stay empty for that date.
            mDateTextView.setText(mDateFormat.format(calendar.getTime()));
            cleanDate();
            if(dataReady){
                getDate(calendar); //重新读取接口获取日报数据
            }
        }
    };

    private void getDate(Calendar calendar) {
        if (calendar != null) {
            DailyReportParams params = new DailyReportParams();
            try {
                // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so any moment
                // of a day gives that day's local midnight in milliseconds. If parsing fails, the
                // exception is printed and the request is still sent.
                Date date = new SimpleDateFormat(ParamsFormatString).parse(mParamsFormat.format(calendar.getTime()));
                long reqTime = date.getTime();
                params.reqTime = reqTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            showProgressDialog("");
            launchAsyncTask(params);
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Only a code of "00000" fills the screen; any other code shows result.msg and leaves the
        // fields as they are.
        if ("00000".equals(result.code)) {
            DailyReportResult dailyReport = (DailyReportResult) result;
            showCountView.setText(String.valueOf(dailyReport.showCount));
            clickCountView.setText(String.valueOf(dailyReport.clickCount));
            usersCountView.setText(String.valueOf(dailyReport.usersCount));
            putDialView.setText(String.valueOf(dailyReport.putDial));
            getDialView.setText(String.valueOf(dailyReport.getDial));
            onlineRegisterView.setText(String.valueOf(dailyReport.onlineRegister));
            List<FangDianTongProtoc.FangDianTongPb.ReportDetail> reportAnaly = dailyReport.mReportAnaly;
            List<FangDianTongProtoc.FangDianTongPb.ReportDetail> reportPlan = dailyReport.mReportPlan;

            // Each success adds one new tagged layout per section. cleanDate removes the one it
            // finds before the next request.
            mDailyAnalyLayout.addView(createDailyDateLayout(reportAnaly));
            mDailyPlanLayout.addView(createDailyDateLayout(reportPlan));
        } else {
            this.showToast(result.msg);
        }
    }

    /**
     * Builds one vertical block per ReportDetail with its title, and inside it one row per
     * ReportItem with subtitle and description. An empty list gives an empty tagged layout.
     */
    private LinearLayout createDailyDateLayout(List<FangDianTongProtoc.FangDianTongPb.ReportDetail> reportDetailList) {
        LinearLayout dateLayout = new LinearLayout(mContext);
        dateLayout.setTag(TAG);
        dateLayout.setOrientation(LinearLayout.VERTICAL);
        dateLayout.setLayoutParams(mLayoutParams);
        FangDianTongProtoc.FangDianTongPb.ReportDetail reportDetail;
        FangDianTongProtoc.FangDianTongPb.ReportItem reportItem;
        for (int index = 0; index < reportDetailList.size(); index++) {
            reportDetail = reportDetailList.get(index);
            LinearLayout itemLayout = (LinearLayout) mInflater.inflate(R.layout.daily_item_layout, null);
            TextView titleTv = (TextView) itemLayout.findViewById(R.id.daily_item_title_tv);
            titleTv.setText(reportDetail.getTitle());

            for (int i = 0; i < reportDetail.getItemCount(); i++) {
                reportItem = reportDetail.getItem(i);
                LinearLayout itemDateLayout = (LinearLayout) mInflater.inflate(R.layout.daily_date_item_layout, null);
                String subTitle = reportItem.getSubTitle();
                TextView subTitleText = (TextView) itemDateLayout.findViewById(R.id.daily_date_item_one);
                subTitleText.setText(subTitle);
                TextView descText =(TextView)itemDateLayout.findViewById(R.id.daily_date_item_two);
                descText.setText(reportItem.getDesc());
                // For subtitles over 20 characters, both texts switch to the shared zero-width,
                // weight-1 params from initVariable.
                if(subTitle.length() > 20){
                    subTitleText.setLayoutParams(mWeightParams);
                    descText.setLayoutParams(mWeightParams);
                }
                itemLayout.addView(itemDateLayout);
            }
            dateLayout.addView(itemLayout);
        }
        return dateLayout;
    }

    private void cleanDate() {
        // findViewWithTag returns the first tagged view in each section, so each call removes at
        // most one generated layout per section.
        View analyDate = mDailyAnalyLayout.findViewWithTag(TAG);
        View planDate = mDailyPlanLayout.findViewWithTag(TAG);
        if (analyDate != null)
            mDailyAnalyLayout.removeView(analyDate);
        if (planDate != null)
            mDailyPlanLayout.removeView(planDate);

        showCountView.setText("");
        clickCountView.setText("");
        usersCountView.setText("");
        putDialView.setText("");
        getDialView.setText("");
        onlineRegisterView.setText("");
    }
}
