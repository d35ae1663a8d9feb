/*
 * Lists one month per row through MonthAdapter, built from the first-day Calendars that init
 * stores in mMonths. init resets the selection and mode and returns a FluentInitializer; call
 * inMode before withSelectedDates, since select reads mMode. A tap on an enabled day goes through
 * mDayClick to select, which updates mStart and mEnd. The adapter then redraws every month from
 * them, and IOnRangeDate hears of a start or an end.
 */
package com.quavanor.mobile.fdt.widget.timessquare;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A scrolling list of months, each a grid of days, from which days between the dates given to init
 * are picked. In RANGE mode the first tap starts a range (GetStartDate) and a second tap on the
 * same or a later day ends it (GetEndDate); any other tap starts a new range.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    /**
     * The first day of each month shown; the day cells in getView take their dates from these.
     */
    private final List<Calendar> mMonths = new ArrayList<Calendar>();
    /** Days from mMinDate (a midnight) up to before mMaxDate can be picked. */
    private Date mMinDate, mMaxDate;
    /**
     * Compared with equals to the cell dates in getView, so both must carry the same time of day
     * as those cells.
     */
    private Date mStart, mEnd;
    private SelectionMode mMode = SelectionMode.SINGLE;
    private IOnRangeDate mRangeInterface;
    private final int mDayBackground, mTitleTextColor, mHeaderTextColor;
    private final ColorStateList mDayTextColor;
    private final SimpleDateFormat mMonthFormat, mDayNameFormat;
    private final MonthAdapter mAdapter = new MonthAdapter();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPickerView);
        setBackgroundColor(a.getColor(R.styleable.CalendarPickerView_android_background, res.getColor(R.color.calendar_bg)));
        setDivider(new ColorDrawable(a.getColor(R.styleable.CalendarPickerView_dividerColor, res.getColor(R.color.calendar_divider))));
        setDividerHeight(1);
        mDayBackground = a.getResourceId(R.styleable.CalendarPickerView_dayBackground, R.drawable.calendar_bg_selector);
        ColorStateList dayTextColor = a.getColorStateList(R.styleable.CalendarPickerView_dayTextColor);
        mDayTextColor = dayTextColor != null ? dayTextColor : res.getColorStateList(R.color.calendar_text_selector);
        mTitleTextColor = a.getColor(R.styleable.CalendarPickerView_titleTextColor, res.getColor(R.color.calendar_text_active));
        mHeaderTextColor = a.getColor(R.styleable.CalendarPickerView_headerTextColor, res.getColor(R.color.calendar_text_active));
        a.recycle();
        mMonthFormat = new SimpleDateFormat(res.getString(R.string.month_name_format));
        mDayNameFormat = new SimpleDateFormat(res.getString(R.string.day_name_format));
    }

    /** Shows the months from minDate to maxDate, nothing selected, the last month in view. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // The start of minDate's day is kept so that the day itself stays enabled; maxDate is kept
        // as given and is exclusive.
        mMinDate = DateUtil.getDateStart(minDate);
        mMaxDate = maxDate;
        mStart = mEnd = null;
        mMode = SelectionMode.SINGLE;
        mMonths.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(mMinDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Adds each month whose first day is before maxDate: with minDate on 15 January and
        // maxDate on 10 March, this adds January, February and March.
        while (month.getTime().before(maxDate)) {
            mMonths.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(mAdapter);
        scrollToMonth(mMonths.size() - 1);
        return new FluentInitializer();
    }

    public void setRangeInterface(IOnRangeDate rangeInterface) {
        mRangeInterface = rangeInterface;
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            mMode = mode;
            return this;
        }

        /** Selects the dates as if tapped in turn, without telling the listener. */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            // Each date is cut to its day start so it can equal a cell's date; in RANGE mode two
            // dates in order make a range, and a third starts a new one.
            for (Date date : dates) {
                select(DateUtil.getDateStart(date));
            }
            if (mStart != null) {
                Calendar start = Calendar.getInstance();
                start.setTime(mStart);
                // Scrolls to the month that holds mStart; at most one month can match.
                for (int i = 0; i < mMonths.size(); i++) {
                    if (mMonths.get(i).get(Calendar.YEAR) == start.get(Calendar.YEAR)
                            && mMonths.get(i).get(Calendar.MONTH) == start.get(Calendar.MONTH)) {
                        scrollToMonth(i);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            return this;
        }
    }

    /** Scrolls once the list is laid out: a selection set before that is lost. */
    private void scrollToMonth(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                // The posts run in order, so the scroll that withSelectedDates posts to the
                // start's month runs after init's scroll to the last month and wins.
                setSelection(index);
            }
        });
    }

    /** Applies a tap on day; returns true when it ended a range. */
    private boolean select(Date day) {
        // A later or equal day ends an open range: with a start on the 5th and no end, a tap on
        // the 5th or 7th sets mEnd, while a tap on the 3rd restarts at the 3rd. Once mEnd is set,
        // or in SINGLE mode, every tap starts afresh.
        if (mMode == SelectionMode.RANGE && mStart != null && mEnd == null && !day.before(mStart)) {
            mEnd = day;
            return true;
        }
        mStart = day;
        mEnd = null;
        return false;
    }


    private final OnClickListener mDayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Date day = (Date) v.getTag();
            // Cells of neighbouring months carry no tag, and disabled days lie outside init's
            // window.
            if (day == null || !v.isEnabled()) {
                return;
            }
            boolean isEnd = select(day);
            // Redraws before the listener is told, so the grid already shows the new selection.
            mAdapter.notifyDataSetChanged();
            if (mRangeInterface != null) {
                if (isEnd) {
                    mRangeInterface.GetEndDate(day);
                } else {
                    mRangeInterface.GetStartDate(day);
                }
            }
        }
    };

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMonths.size();
        }

        @Override
        public Object getItem(int position) {
            return mMonths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A month: its title, a row of day names, then its weeks; days of other months are blank. */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A reused month view is refilled: its grid is emptied and every week row is inflated
            // again.
            if (view == null) {
                view = inflater.inflate(R.layout.month, parent, false);
            }
            Calendar month = mMonths.get(position);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(mMonthFormat.format(month.getTime()));
            title.setTextColor(mTitleTextColor);
            LinearLayout grid = (LinearLayout) view.findViewById(R.id.calendar_grid);
            grid.removeAllViews();

            Calendar day = (Calendar) month.clone();
            // Steps back to the first day of the week that holds the 1st. With Sunday (1) as first
            // day and the 1st on a Wednesday (4), it goes back (4 - 1 + 7) % 7 = 3 days. The + 7
            // keeps the result positive when the 1st is a Sunday and weeks start on Monday (2): (1
            // - 2 + 7) % 7 = 6.
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            ViewGroup header = (ViewGroup) inflater.inflate(R.layout.week, grid, false);
            Calendar name = (Calendar) day.clone();
            // The names come from the same seven dates the weeks use, so each label sits over its
            // column.
            for (int i = 0; i < 7; i++, name.add(Calendar.DATE, 1)) {
                TextView cell = (TextView) header.getChildAt(i);
                cell.setText(mDayNameFormat.format(name.getTime()));
                cell.setTextColor(mHeaderTextColor);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.calendar_text_small));
            }
            grid.addView(header);
            // After each week, day points to the next week's first day, and the loop ends once
            // that falls outside the month. A month ending on a week's last day therefore gets no
            // trailing empty row.
            do {
                ViewGroup week = (ViewGroup) inflater.inflate(R.layout.week, grid, false);
                for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
                    TextView cell = (TextView) week.getChildAt(i);
                    // Days of other months get no text, tag or listener here, so they stay blank
                    // and ignore taps.
                    if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                        continue;
                    }
                    Date date = day.getTime();
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    cell.setTag(date);
                    cell.setBackgroundResource(mDayBackground);
                    cell.setTextColor(mDayTextColor);
                    // Days from mMinDate up to but not including mMaxDate can be picked.
                    cell.setEnabled(!date.before(mMinDate) && date.before(mMaxDate));
                    cell.setSelected(date.equals(mStart) || date.equals(mEnd));
                    // Days strictly between the two ends are activated, and only once the range
                    // has an end.
                    cell.setActivated(mEnd != null && date.after(mStart) && date.before(mEnd));
                    cell.setOnClickListener(mDayClick);
                }
                grid.addView(week);
            } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
            return view;
        }
    }

    public interface IOnRangeDate {
        void GetStartDate(Date startDate);

        void GetEndDate(Date endDate);
    }
}
