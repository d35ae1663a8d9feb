/*
 * Lets the user pick a date range on a calendar that runs from one year back to today, and returns
 * the range to the caller in epoch milliseconds. The calendar's range callback fills the two
 * fields and the two labels. The confirm text then packs both fields into the result intent and
 * closes the screen.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateSelectActivity extends BaseActivity {

    private CalendarPickerView calendar;
    /**
     * Start and end of the chosen range in epoch milliseconds; both stay 0 until the first tap,
     * and onRightTxtPressed takes an end of 0 to mean nothing was picked.
     */
    private long mstartData,menddate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        setTopTitle("选择日期");
        setRightTextViewTxt(R.string.sure);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR,-1);
        calendar = (CalendarPickerView)findViewById(R.id.calendar_view);
        ArrayList<Date> dates = new ArrayList<Date>();
        // Range mode with an empty starting selection; the selectable window is now minus one year
        // through now.
        calendar.init(lastYear.getTime(), new Date()).inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(dates);
        final TextView tv_start = (TextView)findViewById(R.id.tv_date_start);
        final TextView tv_end = (TextView)findViewById(R.id.tv_date_end);
        calendar.setRangeInterface(new CalendarPickerView.IOnRangeDate() {
            @Override
            public void GetStartDate(Date startData) {
                mstartData = startData.getTime();
                menddate = startData.getTime();
                tv_start.setText(Utils.formatDateYYYYMMDD(startData.getTime()));
                tv_end.setText(Utils.formatDateYYYYMMDD(startData.getTime()));
            }

            @Override
            public void GetEndDate(Date enddate) {
                menddate = enddate.getTime();
                tv_end.setText(Utils.formatDateYYYYMMDD(enddate.getTime()));
            }
        });

    }

    @Override
    protected void onRightTxtPressed(View v) {
        // No date chosen: default both ends to yesterday
        if(menddate==0){
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.DATE,-1);
            // Only the date field is moved back, so this is yesterday at the current time of day,
            // not at midnight.
            menddate = mCalendar.getTimeInMillis();
            mstartData = menddate;
        }
        Intent mIntent = new Intent();
        // Both ends go back as long extras under result code 304.
        mIntent.putExtra("startdate",mstartData);
        mIntent.putExtra("enddate",menddate);
        setResult(304,mIntent);
        finish();
        super.onRightTxtPressed(v);
    }
}
