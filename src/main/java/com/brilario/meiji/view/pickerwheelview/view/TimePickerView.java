/*
 * A date and time picker dialog with six wheel columns (year, month, day, hour, minute, second),
 * showing only the columns flagged in type. Each show() rebuilds every column from the start and
 * end bounds and a default date, and pulls that default into range first. A year change rebuilds
 * the month and day columns, and a month change rebuilds the day column, so each range follows the
 * bounds. getYear, getMonth and getDay turn a wheel index back into a value by adding the minimum
 * stored in startYear, monthMin or dayMin. Finish formats the selection with format and passes it
 * to the listener.
 */
package com.brilario.meiji.view.pickerwheelview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.view.pickerwheelview.listener.OnTimeSelectListener;
import com.brilario.meiji.view.wheelviewnew.adapter.WheelAdapter;
import com.brilario.meiji.view.wheelviewnew.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器：年、月、日、时、分、秒，按 type 显示对应的列
 */
public class TimePickerView extends BasePickerView {
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final OnTimeSelectListener timeSelectListener;
    private final boolean[] type;
    private final String format;
    private final boolean selectChange;

    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds;
    private final TextView tvTitle;

    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;

    private int startYear, endYear;
    private int monthMin, dayMin;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean isDialog,
                          String format, boolean selectChange, int[] textXOffset) {
        super(context, isDialog);
        this.timeSelectListener = listener;
        // The fallback (year, month and day only) is used when type is null or does not have
        // exactly six entries; index i flags the column at position i of the wheels array below.
        this.type = type != null && type.length == 6 ? type : new boolean[]{true, true, true, false, false, false};
        this.format = format != null ? format : "yyyy-MM-dd";
        this.selectChange = selectChange;

        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        initDialog(view);
        tvTitle = view.findViewById(R.id.tv_title);
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        wvHours = view.findViewById(R.id.hour);
        wvMinutes = view.findViewById(R.id.min);
        wvSeconds = view.findViewById(R.id.second);
        // The array order must match the type indices: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5
        // second.
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(this.type[i] ? View.VISIBLE : View.GONE);
            // A textXOffset array shorter than six leaves the remaining wheels at their own
            // offset.
            if (textXOffset != null && textXOffset.length > i) wheels[i].setTextXOffset(textXOffset[i]);
        }

        // The result is reported before dismissing, while the wheels still hold the selection.
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        wvYear.setOnItemSelectedListener(index -> {
            refreshMonthAndDay();
            onSelectChanged();
        });
        wvMonth.setOnItemSelectedListener(index -> {
            // getDay() is read before refreshDay replaces the day adapter, so the old day is kept
            // and then clamped: 31 in January becomes 28 when February 2023 is chosen.
            refreshDay(getYear(), getMonth(), getDay());
            onSelectChanged();
        });
        wvDay.setOnItemSelectedListener(index -> onSelectChanged());
        wvHours.setOnItemSelectedListener(index -> onSelectChanged());
        wvMinutes.setOnItemSelectedListener(index -> onSelectChanged());
        wvSeconds.setOnItemSelectedListener(index -> onSelectChanged());
    }

    /**
     * 设置可选的最早时间
     */
    public void setStartTimeUpperLimit(Calendar calendar) {
        // Read only by the next show(), because initWheels builds the columns there.
        this.startDate = calendar;
    }

    /**
     * 设置默认选中的时间
     */
    public void setDate(Calendar calendar) {
        this.date = calendar;
    }

    public void setShowTitleText(boolean show) {
        tvTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show(View v) {
        // Rebuilding on every show resets the wheels to the default date and applies any bounds or
        // date set since the last show.
        initWheels();
        super.show(v);
    }

    private void initWheels() {
        Calendar start = startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // Defaults are stored back so refreshMonth and refreshDay can read startDate and endDate
        // without null checks.
        startDate = start;
        endDate = end;
        // With no date set the default is now; a date before start or after end snaps to that
        // bound.
        Calendar selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (selected.before(start)) selected = (Calendar) start.clone();
        if (selected.after(end)) selected = (Calendar) end.clone();

        // startYear and endYear must be set before refreshMonth and refreshDay, which compare
        // against them.
        startYear = start.get(Calendar.YEAR);
        endYear = end.get(Calendar.YEAR);
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear, "年"));
        wvYear.setCurrentItem(selected.get(Calendar.YEAR) - startYear);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 values the month wheel shows.
        refreshMonth(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1);
        refreshDay(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));

        // The adapter starts at 0, so the wheel index equals the hour; the same holds for minutes
        // and seconds.
        wvHours.setAdapter(new NumericWheelAdapter(0, 23, "时"));
        wvHours.setCurrentItem(selected.get(Calendar.HOUR_OF_DAY));
        wvMinutes.setAdapter(new NumericWheelAdapter(0, 59, "分"));
        wvMinutes.setCurrentItem(selected.get(Calendar.MINUTE));
        wvSeconds.setAdapter(new NumericWheelAdapter(0, 59, "秒"));
        wvSeconds.setCurrentItem(selected.get(Calendar.SECOND));
        tvTitle.setText(getTime());
    }

    private void refreshMonthAndDay() {
        // Month and day are captured before refreshMonth replaces monthMin. Example: start
        // 2020-06-15, and the year moves from 2021 (March 10) to 2020: the month clamps to 6, then
        // the day clamps to 15.
        int month = getMonth();
        int day = getDay();
        refreshMonth(getYear(), month);
        refreshDay(getYear(), getMonth(), day);
    }

    /**
     * 按年份和起止时间刷新月份列，尽量保持原来选中的月份
     */
    private void refreshMonth(int year, int month) {
        // monthMin is a field because getMonth adds it to the wheel index; it is 1 except in the
        // start year.
        monthMin = year == startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int monthMax = year == endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        // Keeps the old month inside the new range; month 3 with range 6–12 becomes 6, which is
        // index 0.
        month = Math.max(monthMin, Math.min(monthMax, month));
        wvMonth.setAdapter(new NumericWheelAdapter(monthMin, monthMax, "月"));
        wvMonth.setCurrentItem(month - monthMin);
    }

    /**
     * 按年月和起止时间刷新日期列，尽量保持原来选中的日期
     */
    private void refreshDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the current time of day, and day 1 with month-1 selects the month whose
        // length getActualMaximum returns.
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Days start at the start date's day only in the start year and month, and likewise end at
        // the end date's day only in the end year and month.
        dayMin = year == startYear && month == startDate.get(Calendar.MONTH) + 1 ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int dayMax = year == endYear && month == endDate.get(Calendar.MONTH) + 1 ? Math.min(days, endDate.get(Calendar.DAY_OF_MONTH)) : days;
        day = Math.max(dayMin, Math.min(dayMax, day));
        wvDay.setAdapter(new NumericWheelAdapter(dayMin, dayMax, "日"));
        wvDay.setCurrentItem(day - dayMin);
    }

    private int getYear() {
        // Example: startYear 1900 and wheel index 120 gives 2020.
        return startYear + wvYear.getCurrentItem();
    }

    private int getMonth() {
        return monthMin + wvMonth.getCurrentItem();
    }

    private int getDay() {
        return dayMin + wvDay.getCurrentItem();
    }

    private void onSelectChanged() {
        // With selectChange off, the title keeps the text set in initWheels until the next show.
        if (selectChange) {
            tvTitle.setText(getTime());
        }
    }

    /**
     * 当前选中的时间，按 format 格式化
     */
    public String getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Hidden time columns count as zero, so with the default type every result is at midnight.
        c.set(getYear(), getMonth() - 1, getDay(),
                type[3] ? wvHours.getCurrentItem() : 0,
                type[4] ? wvMinutes.getCurrentItem() : 0,
                type[5] ? wvSeconds.getCurrentItem() : 0);
        // A new SimpleDateFormat is built per call from the pattern in format and the default
        // locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
    }

    public void returnData() {
        if (timeSelectListener != null) {
            // clickView is passed on to the listener together with the formatted text.
            timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }

    /**
     * 数字列，如 1990年
     */
    private static class NumericWheelAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final String label;

        NumericWheelAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            // Both ends are inclusive: min 1 and max 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // An index outside the range gives an empty string instead of a value.
            if (index < 0 || index >= getItemsCount()) return "";
            int value = min + index;
            // Values below 10 get a leading zero: 5 with label 月 gives 05月.
            return (value < 10 ? "0" + value : String.valueOf(value)) + label;
        }

        @Override
        public int indexOf(String o) {
            // A linear search over the formatted texts, so the argument must include the padding
            // and the label; with no match it returns -1.
            for (int i = 0; i < getItemsCount(); i++) {
                if (getItem(i).equals(o)) return i;
            }
            return -1;
        }
    }
}
