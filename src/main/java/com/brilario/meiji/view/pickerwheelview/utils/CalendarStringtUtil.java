/*
 * Parses text with a SimpleDateFormat pattern into a Calendar, falling back to the current time
 * when the text is blank or doesn't parse.
 */
package com.brilario.meiji.view.pickerwheelview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串与 Calendar 转换
 */
public class CalendarStringtUtil {

    /**
     * 按 pattern 解析 text；为空或格式不符时返回当前时间
     */
    public Calendar stringToCalendar(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        if (text == null || text.trim().isEmpty()) {
            return calendar;
        }
        try {
            // Parsed after trimming, in the default locale, with a new formatter on each call.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (ParseException e) {
            // A failed parse is only logged, so the calendar keeps the current time.
            e.printStackTrace();
        }
        return calendar;
    }
}
