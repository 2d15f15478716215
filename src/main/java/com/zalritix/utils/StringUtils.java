package com.zalritix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalritix.bean.EvaluateItemList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers. Times from the server are Unix times in seconds.
 */
public class StringUtils {

    /**
     * True when the whole input matches the pattern.
     */
    public static boolean regex(String pattern, String input) {
        return Pattern.matches(pattern, input);
    }

    /**
     * Month, day and time, e.g. "05-08 18:00".
     */
    public static String getDateToString(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Full date and time, e.g. "2024-05-08 18:00".
     */
    public static String getDateTimeToString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Weekday of the time, e.g. "周三". Only the numeric time is read; the text form is not.
     */
    public static String getWeek(String time, long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return "周" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * The initials of the rows, each once, in list order, e.g. "#ABZ".
     */
    public static String getTags(List<EvaluateItemList> list) {
        StringBuilder tags = new StringBuilder();
        for (EvaluateItemList item : list) {
            if (tags.indexOf(item.getInitial()) < 0) {
                tags.append(item.getInitial());
            }
        }
        return tags.toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
