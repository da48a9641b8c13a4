package com.telnedex.dingyingapp.worke;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * The weekday of a "yyyy-MM-dd" date as the numeral that follows "周": "2024-05-20" gives "一";
     * "" when the text is no such date.
     */
    public String getWeek2(String date) {
        Calendar calendar = Calendar.getInstance();
        // A null date throws NullPointerException, which is not caught here. Parsing is lenient,
        // so a month of 13 rolls into the next year, and text after the date is ignored.
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so minus one indexes WEEK_DAYS from 0.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
