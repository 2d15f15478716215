/*
 * Dialog with five NumberPicker columns for year, month, day, hour and minute, limited by the
 * start and end times given to the constructor. Only the year column follows that range;
 * updateDays resets the day column's maximum whenever the year or month changes. show clamps the
 * given time into the range and selects it, and the select button builds a time from the columns,
 * clamps it again, formats it and hands it to the ResultHandler before closing.
 */
package com.zalritix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalritix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日、时、分五列滚动选择，"确定"后把所选时间按 "yyyy-MM-dd HH:mm"
 * 交给 ResultHandler。所选时间超出可选范围时取最近的边界。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One format is used to parse the range and the initial time and to format the result.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final ResultHandler handler;
    private final Dialog dialog;
    private final NumberPicker np_year, np_month, np_day, np_hour, np_minute;
    /**
     * Bounds of the selectable range, set once in the constructor; the month, day, hour and minute
     * columns ignore them, so a pick outside the range is only corrected by clamp on confirm.
     */
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();

    /**
     * @param endDate   最晚可选时间，"yyyy-MM-dd HH:mm"
     * @param startDate 最早可选时间，"yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String endDate, String startDate) {
        this.handler = resultHandler;
        // A start or end that cannot be parsed falls back to the current time through parse.
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        // The year column spans only the years of the range; a range across three calendar years
        // gives three entries.
        np_year = picker(R.id.np_year, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        np_month = picker(R.id.np_month, 1, 12);
        // 31 is a first maximum; updateDays replaces it with the real length of the selected
        // month.
        np_day = picker(R.id.np_day, 1, 31);
        np_hour = picker(R.id.np_hour, 0, 23);
        np_minute = picker(R.id.np_minute, 0, 59);
        // Sets the day column's maximum for the year and month the pickers start with.
        updateDays();
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month change the number of days, so only they get the listener.
        np_year.setOnValueChangedListener(dayRange);
        np_month.setOnValueChangedListener(dayRange);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() drops the current seconds and milliseconds, so the result has zero
                // seconds.
                c.clear();
                // Calendar months are zero-based, hence the minus one: column value 2 becomes
                // index 1, February.
                c.set(np_year.getValue(), np_month.getValue() - 1, np_day.getValue(),
                        np_hour.getValue(), np_minute.getValue());
                // Clamping here corrects picks the columns allow but the range does not, such as a
                // month after the end in the last year.
                handler.handle(sdf.format(clamp(c.getTime())));
                dialog.dismiss();
            }
        });
    }

    /** 是否显示时、分两列 */
    public void showSpecificTime(boolean show) {
        // Hiding the time columns keeps their values, so the result still carries the hour and
        // minute last selected or set by show.
        dialog.findViewById(R.id.ll_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 是否允许循环滚动 */
    public void setIsLoop(boolean isLoop) {
        for (NumberPicker np : new NumberPicker[]{np_year, np_month, np_day, np_hour, np_minute}) {
            // With looping off, each column stops at its first and last value.
            np.setWrapSelectorWheel(isLoop);
        }
    }

    /** 显示对话框，选中 time（"yyyy-MM-dd HH:mm"） */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        // Unparseable text becomes the current time, and any time outside the range moves to its
        // nearest bound before it is selected.
        c.setTime(clamp(parse(time)));
        np_year.setValue(c.get(Calendar.YEAR));
        np_month.setValue(c.get(Calendar.MONTH) + 1);
        // Days are updated after year and month but before the day is set; otherwise picking the
        // 31st of a long month while the column still showed February would be cut to 28 or 29.
        updateDays();
        np_day.setValue(c.get(Calendar.DAY_OF_MONTH));
        np_hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        np_minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    private NumberPicker picker(int id, int min, int max) {
        NumberPicker np = (NumberPicker) dialog.findViewById(id);
        np.setMinValue(min);
        np.setMaxValue(max);
        return np;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(np_year.getValue(), np_month.getValue() - 1, 1);
        // getActualMaximum gives the month's real length for that year, e.g. 29 for a leap-year
        // February and 28 otherwise; setMaxValue lowers a selected day above it.
        np_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date clamp(Date date) {
        // A time before start gives start and one after end gives end; a time equal to a bound is
        // kept.
        if (date.before(start.getTime())) return start.getTime();
        return date.after(end.getTime()) ? end.getTime() : date;
    }

    /**
     * Text that cannot be parsed gives the current time instead of an exception.
     */
    private Date parse(String time) {
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
