/*
 * Builds a month grid in code: a header row with previous and next arrows around a title, a row of
 * weekday labels, then six rows of seven day cells. mMonth decides which month showMonth paints
 * and mSelected which day is highlighted. The arrows change mMonth and a day tap changes
 * mSelected; both then call showMonth to repaint every cell. A day tap rebuilds mSelected from
 * mMonth plus the cell's tag and reports it through UpdateDateListener.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.DateUtil;
import com.quavanor.mobile.fdt.util.DisplayUtil;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The month calendar of the daily report. It opens on yesterday, the day the report shows first.
 * Tapping a day selects it and calls UpdateDateListener.update with dataReady true only for days
 * before today, the days that have a report.
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * Column labels, one per cell of the weekday row; showMonth puts Sunday in column 0, so they
     * must follow that order.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** The first day of the month shown. */
    private final Calendar mMonth;
    private final Calendar mSelected;
    private final TextView mTitle;
    /**
     * Six weeks of seven: a 31-day month whose 1st falls in the last column needs 6 + 31 = 37
     * cells, which fits.
     */
    private final TextView[] mCells = new TextView[42];
    private UpdateDateListener mListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.custom_background));
        mSelected = Calendar.getInstance();
        // Starts on yesterday and shows its month, so on the first of a month the calendar opens
        // on the month before.
        mSelected.add(Calendar.DATE, -1);
        mMonth = (Calendar) mSelected.clone();
        // Day 1 is kept so that adding months never spills into another month, and so that
        // showMonth's offset is the weekday of the 1st.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = addRow();
        header.addView(monthButton(R.drawable.icon_month_pre, -1));
        mTitle = addCell(header, res.getColor(R.color.custom_header_text));
        header.addView(monthButton(R.drawable.icon_month_next, 1));

        LinearLayout weekRow = addRow();
        for (String name : WEEK_NAMES) {
            addCell(weekRow, res.getColor(R.color.custom_header_text)).setText(name);
        }
        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells outside the month carry a null tag, so taps on them do nothing.
                if (v.getTag() != null) {
                    selectDay((Integer) v.getTag());
                }
            }
        };
        for (int i = 0; i < mCells.length; i++) {
            // Rows are appended at the end, so the last child is the row the current week is
            // filling; a new row starts at every seventh cell.
            LinearLayout row = i % 7 == 0 ? addRow() : (LinearLayout) getChildAt(getChildCount() - 1);
            mCells[i] = addCell(row, 0);
            mCells[i].setOnClickListener(dayClick);
        }
        showMonth();
    }

    public void setUpdateDateListener(UpdateDateListener listener) {
        mListener = listener;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40)));
        return row;
    }

    private TextView addCell(LinearLayout row, int textColor) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(textColor);
        // Zero width with weight 1 splits each row evenly among its cells.
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    /** An arrow that moves the calendar by the given number of months. */
    private ImageView monthButton(int drawable, final int months) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mMonth moves; mSelected stays, so its highlight shows again when its month
                // comes back.
                mMonth.add(Calendar.MONTH, months);
                showMonth();
            }
        });
        return button;
    }

    private void selectDay(int day) {
        // The tag holds only the day of the month, so the year and month come from the month on
        // screen.
        mSelected.setTimeInMillis(mMonth.getTimeInMillis());
        mSelected.set(Calendar.DAY_OF_MONTH, day);
        showMonth();
        if (mListener != null) {
            // A clone is passed so the listener cannot move mSelected; dataReady is false for
            // today and later days.
            mListener.update((Calendar) mSelected.clone(), isBeforeToday(mSelected));
        }
    }

    private static boolean isBeforeToday(Calendar day) {
        return day.getTime().before(DateUtil.getDateStart(new Date()));
    }

    private void showMonth() {
        Resources res = getResources();
        int year = mMonth.get(Calendar.YEAR), month = mMonth.get(Calendar.MONTH);
        mTitle.setText(res.getString(R.string.calendar_month, year, month + 1));
        // Counts the blank cells before the 1st. DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7),
        // so a month starting on a Wednesday (4) gets offset 3: cell 3 shows day 1 and cells 0 to
        // 2 stay empty.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) mMonth.clone();
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(res.getColor(R.color.custom_background_disabled));
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            boolean selected = sameDay(day, mSelected);
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTag(dayOfMonth);
            // The selection wins over today for the background; the text colour only tells days
            // before today from the rest.
            cell.setBackgroundColor(res.getColor(selected ? R.color.custom_selected
                    : sameDay(day, today) ? R.color.custom_background_today : R.color.custom_background));
            cell.setTextColor(res.getColor(selected ? R.color.custom_text_selected
                    : isBeforeToday(day) ? R.color.custom_header_text : R.color.custom_text_inactive));
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return Utils.isDaysEquals(a.getTimeInMillis(), b.getTimeInMillis());
    }

    public interface UpdateDateListener {
        void update(Calendar calendar, boolean dataReady);
    }
}
