/*
 * Lets the user choose the date range used for filtering, either a preset period from the radio
 * group or a custom range picked in DateSelectActivity, and saves it to LocalShared on confirm.
 * time_start and time_end hold the pending range. They start from the saved range, and are
 * overwritten by a preset click through getPeriodString(true, ...) or by the picker's result in
 * onActivityResult. They are written back only when the right button is pressed with a radio
 * button checked. The left button returns 101 without saving.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.DateUtil;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.MenuParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 筛选的activity
 */
public class FiltrateActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llDate;
    private TextView tvDate;
    private RadioGroup rgDate;
    private LocalShared shared;

    private RelativeLayout analysis_tips_ll;
    private ImageView analysis_tips_delete;

    private final String PeriodFormatString = "yyyy/MM/dd";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(PeriodFormatString);

    /**
     * Pending range in epoch milliseconds; a value of 0 is treated as "no range" by the checks
     * against the saved values.
     */
    private long time_start,time_end;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        setTopTitle(R.string.filtrate);
        setRightTextViewTxt(R.string.sure);
        findViews();
    }

    private void findViews() {
        shared = new LocalShared(this);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        tvDate = (TextView) findViewById(R.id.tv_date);
        analysis_tips_ll= (RelativeLayout) findViewById(R.id.analysis_tips_ll);
        analysis_tips_delete= (ImageView) findViewById(R.id.analysis_tips_delete);
        analysis_tips_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analysis_tips_ll.setVisibility(View.GONE);
            }
        });

        // A saved range is shown only when both ends are non-zero; otherwise the date text keeps
        // its layout default.
        if(shared.getStartTime()!=0 && shared.getEndTime()!=0 ){
            tvDate.setText(this.mDateFormat.format(new Date(shared.getStartTime()))+"~"+ this.mDateFormat.format(new Date(shared.getEndTime())));
            time_start=shared.getStartTime();
            time_end=shared.getEndTime();
        }

        rgDate = (RadioGroup) findViewById(R.id.rg_date);
        // The custom-range button is found by its tag, which equals the localized R.string.other;
        // onClick uses the same tag comparison to tell it apart from the preset buttons.
        rgDate.findViewWithTag(getString(R.string.other)).setOnClickListener(this);
        rgDate.findViewById(R.id.rb_date1).setOnClickListener(this);
        rgDate.findViewById(R.id.rb_date2).setOnClickListener(this);
        rgDate.findViewById(R.id.rb_date3).setOnClickListener(this);

        // A caller may pass "show_Time" holding a button tag to reveal the date row and pre-check
        // that button; an unknown tag leaves nothing checked. setChecked does not fire the click
        // listener, so the range fields keep the saved values.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("show_Time"))){
            llDate.setVisibility(View.VISIBLE);
            RadioButton rb = (RadioButton) rgDate.findViewWithTag(getIntent().getStringExtra("show_Time"));
            if(rb!=null){
                rb.setChecked(true);
            }
        }

    }


    /**
     * With isPeriod true, the range runs from the day DateUtil.getBeforeDay returns for
     * timePeriod[0] through yesterday, and the range fields are set as a side effect. With false,
     * the current fields are only formatted, e.g. "2020/01/01~2020/01/07".
     */
    private String getPeriodString(boolean isPeriod, int... timePeriod) {
        String data;
        if (isPeriod) {
            Date beforeDay = DateUtil.getBeforeDay(timePeriod[0]);
            Date yestrdayDay = DateUtil.getYestrdayDay();
            data = this.mDateFormat.format(beforeDay) + "~" + this.mDateFormat.format(yestrdayDay);
            time_start=beforeDay.getTime();
            time_end=yestrdayDay.getTime();
        } else {
            data = this.mDateFormat.format(new Date(time_start))
                    + "~" + this.mDateFormat.format(new Date(time_end));
        }
        return data;

    }

    @Override public void onClick(View v) {
        if (v.getTag().equals(getString(R.string.other))) {
            // startActivityForResult returns at once, so the lines after it re-show the saved
            // range, not the new pick; the pick arrives later in onActivityResult.
            startActivityForResult(new Intent(this, DateSelectActivity.class),100);
            if(shared.getStartTime()!=0 && shared.getEndTime()!=0 ){
                tvDate.setText( this.mDateFormat.format(new Date(shared.getStartTime()))+"~"+ this.mDateFormat.format(new Date(shared.getEndTime())));
                time_start=shared.getStartTime();
                time_end=shared.getEndTime();
            }
        } else {
            // The preset's tag is mapped to a day count by MenuParams.getSelectDays, and
            // getPeriodString also updates time_start and time_end.
            tvDate.setText(getPeriodString(true, MenuParams.getSelectDays((String) v.getTag(),this)));
        }
    }

    @Override protected void onRightTxtPressed(View view) {
        super.onRightTxtPressed(view);
        Intent inext = new Intent();
        int radioId = rgDate.getCheckedRadioButtonId();

        // getCheckedRadioButtonId is -1 when nothing is checked, so the range is saved and
        // App.initTime called only after a choice; result 100 is returned either way.
        if (radioId > 0) {
            shared.setStartTime(time_start);
            shared.setEndTime(time_end);
            App.initTime();
        }
        setResult(100,inext);
        finish();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is left without a result. Missing extras become 0. The
        // start is then moved to the start of its day and the end to the end of its day.
        if(data != null){
            time_start=data.getLongExtra("startdate",0);
            time_end=data.getLongExtra("enddate",0);

            Date date =DateUtil.longToDate(time_start);
            Date date2 =DateUtil.longToDate(time_end);
            time_start=DateUtil.getDateStart(date).getTime();
            time_end=DateUtil.getDateEnd(date2).getTime();
            tvDate.setText(getPeriodString(false));
        }
    }

    @Override protected void onLeftButtonPressed(View view) {
        // 101 tells the caller the filter was cancelled and nothing was saved.
        setResult(101);
        finish();
    }
}
