/*
 * Checks TimeUtil's static helpers against fixed times and times relative to now. The checks cover
 * formatting and parsing in several patterns, the empty string, zero or null they give on bad
 * input, phrases of elapsed time, age and star sign from a birthday, and names for days near
 * today. Times relative to now come from System.currentTimeMillis() and the default time zone, so
 * many expected values are worked out at run time.
 */
package com.telnedex.dingyingapp;

import static com.telnedex.dingyingapp.worke.TimeUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    /**
     * Millisecond lengths; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Now shifted by days, in the pattern. */
    private static String day(int days, String pattern) {
        // Because DAY is long, days * DAY is worked out in long. The date is formatted in the
        // default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    @Test
    public void formatsAndParsesDates() throws Exception {
        Calendar calendar = StringChangeCalendar("2016-12-20 13:01");
        // Integer division by MINUTE, then multiplying back, drops seconds and milliseconds, so
        // only the date, hour and minute are compared.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2016-12-20 13:01"), new Date(calendar.getTimeInMillis() / MINUTE * MINUTE));
        // The expected text shows the minute unpadded, so 01 comes back as 1.
        assertEquals("2016-12-20 13:1", calendarChangeString(calendar));
        long time = dateFormatToMill("2016-12-20 13:01:00");
        assertEquals("2016-12-20 13:1", MilChangeDate(String.valueOf(time)));
        assertEquals("2016-12-20 13:01:00", getTime(time));
        assertEquals("2016/12/20 13:01:00", getTime2(time));
        assertEquals("2016-12-20 13:01", formatTime(time));
        assertEquals("2016-12-20", formatTime2(time));
        assertEquals("2016/12/20", formatTime3(time));
        assertEquals("12月20日", formatTime4(time));
        assertEquals("12月20日", formatMonthDay(time));
        assertEquals("2016-12-20", formatDateYear(new Date(time)));
        assertEquals("2016/12/20", formatTime5("2016-12-20 13:01:00"));
        assertEquals("2016/12/20 13:01", formatTime6("2016-12-20 13:01:00"));
        // Input that does not parse gives an empty string, 0 or null (the next lines) rather than
        // an exception.
        assertEquals("", formatTime5("20.12.2016"));
        assertEquals(0, dateFormatToMill(""));
        assertEquals(0, dateFormatToMill("20.12.2016"));
        assertEquals(new Date(time), toDate("2016-12-20 13:01"));
        assertNull(toDate(""));
        // A slash date gives the millis of that day's midnight as a string, the same number
        // dateFormatToMill gives for 00:00:00.
        assertEquals(String.valueOf(dateFormatToMill("2016-12-20 00:00:00")), dateToStamp("2016/12/20"));
        assertEquals("", dateToStamp(""));
        assertEquals("13-01", getDateToString("13:01"));
        assertEquals("13/01", getDateToStringShu("13:01"));
        assertEquals("2016.12.20", getDateToStringDian("2016-12-20"));
        assertEquals("00:00:59", formatLongToTimeStr(59));
        assertEquals("00:01:00", formatLongToTimeStr(60));
        assertEquals("01:00:00", formatLongToTimeStr(3600));
        // 3725 s is 3600 + 120 + 5, so 1 h, 2 min and 5 s.
        assertEquals("01:02:05", formatLongToTimeStr(3725));
        assertTrue(getNowTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void tellsTimesRelativeToNow() {
        long now = System.currentTimeMillis();
        Date end = new Date(now);
        assertNull(DateDistance(null, end));
        // A start one minute after the end still gives 0秒前, never a negative count.
        assertEquals("0秒前", DateDistance(new Date(now + MINUTE), end));
        assertEquals("30秒前", DateDistance(new Date(now - 30000), end));
        assertEquals("5分钟前", DateDistance(new Date(now - 5 * MINUTE), end));
        assertEquals("3小时前", DateDistance(new Date(now - 3 * HOUR), end));
        // 29 days and an hour still counts in days; a full 30 days gives an empty string.
        assertEquals("29天前", DateDistance(new Date(now - 29 * DAY - HOUR), end));
        assertEquals("", DateDistance(new Date(now - 30 * DAY), end));
        assertEquals("2天", TimeDifference(now - 2 * DAY - HOUR));
        // 3725 s ago is 1 h 2 min 5 s, but only the largest unit is kept, giving 1小时; likewise 125
        // s gives 2分钟.
        assertEquals("1小时", TimeDifference(now - 3725 * 1000L));
        assertEquals("2分钟", TimeDifference(now - 125 * 1000L));
        // 5.5 s shows as 5秒, in whole seconds.
        assertEquals("5秒", TimeDifference(now - 5500));
        assertEquals(2, getHour(now - 2 * HOUR - MINUTE));
        assertEquals(5, getMinute(now - 2 * HOUR - 5 * MINUTE - 1000));
        // An hour ago counts within 1, 5 hours ahead is not within 2, and 700 hours ahead is
        // within 1000.
        assertTrue(isLastHour(new Date(now - HOUR), 1));
        assertFalse(isLastHour(new Date(now + 5 * HOUR), 2));
        assertTrue(isLastHour(new Date(now + 700 * HOUR), 1000));
    }

    @Test
    public void countsAgeAndSign() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        // Born 20 years and a day ago, the person is 20. Moved two days later, the 20th birthday
        // falls tomorrow, so getAge gives 19.
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("20", getAge(birthday.getTimeInMillis()));
        // Calendar months start at 0, hence +1; day and month are not padded.
        String text = birthday.get(Calendar.YEAR) + "-" + (birthday.get(Calendar.MONTH) + 1) + "-" + birthday.get(Calendar.DAY_OF_MONTH);
        assertEquals("20", getAge(text));
        birthday.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals("19", getAge(birthday.getTimeInMillis()));

        // The pairs sit on both sides of sign boundaries, such as 1-19 Capricorn and 1-20
        // Aquarius, and month 13 gives an empty string. The date string is each assertion's
        // message.
        String[][] signs = {{"2000-1-19", "摩羯座"}, {"2000-1-20", "水瓶座"}, {"2000-2-18", "水瓶座"}, {"2000-2-19", "双鱼座"},
                {"2000-6-21", "双子座"}, {"2000-9-23", "天秤座"}, {"2000-10-23", "天秤座"}, {"2000-12-22", "摩羯座"}, {"2000-13-1", ""}};
        for (String[] sign : signs) {
            assertEquals(sign[0], sign[1], getConstellation(sign[0]));
        }
    }

    @Test
    public void namesDays() throws Exception {
        assertEquals("今天", formatDateTime(day(0, "yyyy-MM-dd")));
        assertEquals("昨天", formatDateTime(day(-1, "yyyy-MM-dd")));
        assertEquals("明天", formatDateTime(day(1, "yyyy-MM-dd")));
        assertEquals("后天", formatDateTime(day(2, "yyyy-MM-dd")));
        // 2024-05-20 was a Monday, and the test expects its weekday name.
        assertEquals("周一", formatDateTime("2024-05-20"));
        assertEquals("", formatDateTime("20.05.2024"));
        assertEquals("明天", formatDateTime2(day(1, "yyyy-MM-dd 12:00:00")));
        // Yesterday at noon gives an empty string from formatDateTime2, unlike tomorrow.
        assertEquals("", formatDateTime2(day(-1, "yyyy-MM-dd 12:00:00")));
        assertEquals(Long.valueOf(3), formatDateCount(day(3, "yyyy-MM-dd 12:00:00")));
        assertEquals("今天", getToday(day(0, "yyyy-MM-dd 12:00:00")));
        // A time that is not today comes back exactly as given, with or without a time part.
        assertEquals("2001-01-01 00:00:00", getToday("2001-01-01 00:00:00"));
        assertEquals("2001-01-01", getToday("2001-01-01"));
        assertTrue(isNowDayFormat(day(0, "yyyy-MM-dd HH:mm:ss")));
        assertFalse(isNowDayFormat(""));
        assertTrue(isNowYearFormat(new Date()));
        assertFalse(isNowYearFormat(toDate("2001-02-03 04:05")));
        assertEquals(day(0, "HH:mm"), toMessageDateFormat(day(0, "yyyy-MM-dd HH:mm")));
        assertEquals("2001/02/03 04:05", toMessageDateFormat("2001-02-03 04:05"));
        Calendar thisYear = Calendar.getInstance();
        // Picks 1 January, or 2 January when today is the 1st. The time is then in this year but
        // not today, and toMessageDateFormat drops the year.
        thisYear.set(Calendar.DAY_OF_YEAR, thisYear.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        String other = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(thisYear.getTime());
        assertEquals(new SimpleDateFormat("MM/dd HH:mm").format(thisYear.getTime()), toMessageDateFormat(other));
        // 2024-05-22 was a Wednesday and 2024-05-19 a Sunday, named in three upper-case letters.
        assertEquals("WED", getWeekOfDate(toDate("2024-05-22 10:00")));
        assertEquals("SUN", getWeekOfDate(toDate("2024-05-19 10:00")));
    }
}
