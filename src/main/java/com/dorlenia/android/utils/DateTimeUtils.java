/*
 * Converts between date-time strings, epoch milliseconds and display strings. Most conversion
 * methods choose a SimpleDateFormat input pattern by checking whether the text contains "/" or
 * ".", parse the text in UTC or in the device's default zone, and then reformat it. Parse failures
 * in those methods are logged and turned into 0 or "" instead of being thrown. Every call builds
 * its own formatters, so calls share no formatter state. The only persistent state is the pair of
 * preferences read by getAccCreationDays, which writes "login_date" the first time it finds it
 * missing.
 */
package com.dorlenia.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorlenia.android.sharedpreference.PreferenceHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Full timestamp pattern with milliseconds. The parsing methods take a "." in the input as the
     * sign that it follows this pattern rather than the seconds-only one.
     */
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Day, abbreviated month name and year. The month name comes from the default locale, because
     * no locale is passed to the formatters that use this pattern.
     */
    static final String DATE_DB = "dd MMM yyyy";
    /**
     * 24-hour hours and minutes. getTimeDifference also uses it to print a duration as if it were
     * the time of day of a UTC instant.
     */
    static final String TIME_DB = "HH:mm";

    public static String GetUTCdatetimeAsString() {
        // The zone must be set before format is called; otherwise the device's offset would be
        // applied to the UTC string.
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String utcTime = sdf.format(new Date());
        return utcTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String GetCurrentDate() {
        // Both the calendar and the formatter use the default zone and locale, so the day and the
        // month abbreviation follow the device settings.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat(DATE_DB);
        return df.format(c.getTime());
    }


    @SuppressLint("SimpleDateFormat")
    public static String GetCurretTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // TIME_DB always prints 24-hour time, whatever the device's 12/24-hour setting is.
        SimpleDateFormat df = new SimpleDateFormat(TIME_DB);
        return df.format(c.getTime());
    }


    @SuppressLint("SimpleDateFormat")
    public static long getMillisecondFromLocalDate(final String localdate) {
        long timeInMilliSeconds = 0;
        SimpleDateFormat inputFormat = null;
        // The slash check comes first, so a slash form that also contains a period is still read
        // with the AM/PM pattern.
        if (localdate.contains("/")) {
            // Slash inputs carry an AM/PM marker, which the "a" field reads.
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else if (localdate.contains(".")) {
            // A string with "." but no "/" is read with DATEFORMAT in the device zone; a string
            // without milliseconds falls to the seconds-only pattern in the else branch.
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        } else {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            // DateFormat.parse(String) may stop before the end of the text, so trailing characters
            // after a matching prefix are ignored. On failure the result stays 0, which callers
            // cannot tell apart from the epoch instant.
            timeInMilliSeconds = inputFormat.parse(localdate).getTime();
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }
        return timeInMilliSeconds;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getMillisecondFromUTCDate(final String UTCdate) {
        long timeInMilliSeconds = 0;
        SimpleDateFormat inputFormat = null;
        // Unlike getMillisecondFromLocalDate, there is no seconds-only branch here, so a string
        // with neither "/" nor milliseconds fails to parse and yields 0.
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        }
        // Setting UTC before parsing makes the fields count as UTC; without it, the device offset
        // would shift the returned millis.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            timeInMilliSeconds = inputFormat.parse(UTCdate).getTime();
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }
        return timeInMilliSeconds;
    }

    @SuppressLint("SimpleDateFormat")
    public static String GetTimeFromDate(final String date) {
        SimpleDateFormat inputFormat = null;
        // Input without "." must be "yyyy-MM-dd HH:mm:ss"; slash forms are not handled and fail to
        // parse.
        if (date.contains(".")) {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        } else {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        // Parsing and output both use the default zone, so the clock digits pass through
        // unchanged: a time part of "17:05:09" gives "17:05".
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(date);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            // When parsing failed, dateTime is still null and format throws; the catch below turns
            // that into an empty result.
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    public static String getIndianDataTimeAsString(final String date) {
        String finalDate = "";
        SimpleDateFormat dateFormat = null;

        // The pattern follows the separator found in the input, and a successful parse is always
        // printed with the slash pattern.
        if (date.contains("-")) {
            dateFormat = new SimpleDateFormat("mm-dd-yyyy");
        } else {
            dateFormat = new SimpleDateFormat("mm/dd/yyyy");
        }

        // Any exception from parsing or formatting leaves finalDate as "". A null input fails
        // earlier, at contains, outside this try.
        try {
            Date myDate = dateFormat.parse(date);
            Utilities.showELog("~~~~~~~~~~~~~~~`myDate~~~~~~~~~~~~~~~~~", myDate + "");

            SimpleDateFormat newFormat = new SimpleDateFormat("mm/dd/yyyy");
            finalDate = newFormat.format(myDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    public static String getTimeAsString(final String loc_date) {
        // Takes the characters at indexes 11 through 15, which is HH:mm in a "yyyy-MM-dd HH:mm..."
        // string. Text shorter than 16 characters throws StringIndexOutOfBoundsException.
        String time_str = loc_date.substring(11, 16);
        return time_str;
    }

    public static String getDateAsString(final String loc_date) {
        // The first ten characters are split on "-" as year, month and day. Fewer than three
        // tokens throws NoSuchElementException, and the month token is turned into a name by
        // Utilities.getMonth.
        String locDate_str = loc_date.substring(0, 10).trim();

        StringTokenizer st = new StringTokenizer(locDate_str, "-");

        String token_year = st.nextToken();
        String token_month = st.nextToken();
        String token_day = st.nextToken();

        String month_str = Utilities.getMonth(token_month);

        String date = token_day + " " + month_str + " " + token_year;

        return date;
    }

    public static long getJourneyDuration(final String start_date, final String end_date) {
        long timeDifferenceInMillis = 0;
        // Both strings must match DATEFORMAT; if either fails to parse, 0 is returned.
        DateFormat formatter = new SimpleDateFormat(DATEFORMAT);
        try {
            Date date1 = formatter.parse(start_date);
            Date date2 = formatter.parse(end_date);
            long diff = date2.getTime() - date1.getTime();
            // Taking the absolute value makes the argument order irrelevant: 10:00:00.000 and
            // 11:30:00.000 give 5400000 either way round.
            timeDifferenceInMillis = Math.abs(diff);

        } catch (ParseException e) {
        }
        return timeDifferenceInMillis;
    }

    public static long calculateMillisFromHM(final String journeyDurationStr) {
        long journeyDurationInMillis = 0;
        // Expects "H:mm". For example, "2:15" gives 2 * 3600000 + 15 * 60000 = 8100000. Any token
        // after the second one, such as seconds, is ignored.
        if (journeyDurationStr != null && !journeyDurationStr.equals("") && journeyDurationStr.contains(":")) {
            StringTokenizer st = new StringTokenizer(journeyDurationStr, ":");
            try {
                int hour = Integer.parseInt(st.nextToken());
                int min = Integer.parseInt(st.nextToken());

                long minMillis = min * 60000;
                long hourMillis = hour * 3600000;

                journeyDurationInMillis = hourMillis + minMillis;
            } catch (Exception e) {

            }
        }
        return journeyDurationInMillis;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getMillisFromHMS(final String timeStr) {

        long timeInMillis = 0;
        if (timeStr != null && !timeStr.equals("") && timeStr.contains(":")) {
            // With no date in the pattern, the parser fills in the epoch day in the device zone,
            // so the result depends on the zone offset: "01:00:00" gives 3600000 only on a UTC
            // device.
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");

            Date dateTime = null;

            try {
                dateTime = inputFormat.parse(timeStr);
                timeInMillis = dateTime.getTime();
            } catch (ParseException e) {
                Utilities.showDLog("getMillisFromTime", "ParseException:-" + e);
                e.printStackTrace();
            }

        }
        return timeInMillis;
    }

    public static String calculateHoursMins(final long milliSecs) {
        String time = "";
        // Works in whole seconds, so any millisecond remainder is dropped before rounding.
        final long secs = milliSecs / 1000;

        int differ_hr = (int) (secs / 3600);
        int differ_min = (int) ((secs % 3600) / 60);

        // Round up to the next minute when more than 30 seconds remain
        int tempSecond = (int) ((secs % 3600) % 60);
        // Exactly 30 seconds does not round up. For example, 5431000 ms is 5431 s, which gives 1 h
        // and 1831 s, so 30 min and 31 s, rounded to "01:31".
        if (tempSecond > 30) {
            differ_min = differ_min + 1;
        }

        // Both values can only be zero here when the total is at most 30 seconds, so for example
        // 29 s gives "00:00" and 31 s gives "00:01".
        if (differ_hr == 0 && differ_min == 0) {
            time = "00:00";
        } else {
            String hr, min;
            // Rounding can turn 59 minutes into 60, which carries into the hour: 3599 s gives
            // "01:00". Hours of 100 or more are printed with no cap.
            if (differ_min == 60) {
                differ_hr = differ_hr + 1;
                differ_min = 0;
            }

            if (differ_hr < 10) {
                hr = "0" + differ_hr;
            } else {
                hr = differ_hr + "";
            }

            if (differ_min < 10) {
                min = "0" + differ_min;
            } else {
                min = differ_min + "";
            }

            time = hr + ":" + min;
        }
        return time;
    }

    public static String getAudioDuration(final String start_date, final String end_date) {
        DateFormat formatter = new SimpleDateFormat(DATEFORMAT);
        String time = "";
        try {
            Date date1 = formatter.parse(start_date);
            Date date2 = formatter.parse(end_date);
            long diff = date2.getTime() - date1.getTime();

            // Prints minutes and seconds with no zero padding and no wrap into hours: 125 s gives
            // "2:5". If the end is before the start, the parts are negative, and a parse failure
            // returns "".
            long toalSecs = diff / 1000;
            long sec = toalSecs % 60;
            int min = (int) (toalSecs / 60);
            time = "" + min + ":" + sec;

        } catch (ParseException e) {
        }
        return time;
    }

    public static String getUTCDateTimeFromMilli(final long milliSeconds) {
        final DateFormat formatter = new SimpleDateFormat(DATEFORMAT);
        // The Calendar only carries the instant; the formatter's UTC zone decides which fields are
        // printed.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateTimeFromMilli(final long milliSeconds) {
        // No zone is set, so the millis are printed in the device's default zone.
        final DateFormat formatter = new SimpleDateFormat(DATEFORMAT);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateTimeFrmMilli(final long milliSeconds) {
        // Produces the same output as getLocalDateTimeFromMilli for the same input.
        final DateFormat formatter = new SimpleDateFormat(DATEFORMAT);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateFrmMilli(final long milliSeconds) {
        // Prints only the device-local calendar day, so two instants a few hours apart can map to
        // different days near local midnight.
        final DateFormat formatter = new SimpleDateFormat(DATE_DB);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        final String date = formatter.format(calendar.getTime());
        Utilities.showDLog("+++getLocalDateFrmMilli+++=", "--date--" + date);
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalYearMonthFrmMilli(final long milliSeconds) {
        // Year and month only, for example a "yyyy-MM" prefix. The log tag reuses the name of
        // getLocalDateFrmMilli.
        final DateFormat formatter = new SimpleDateFormat("yyyy-MM");

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        final String date = formatter.format(calendar.getTime());
        Utilities.showDLog("+++getLocalDateFrmMilli+++=", "--date--" + date);
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalTimeFromMilli(final long milliSeconds) {
        // Local hours and minutes in 24-hour form.
        final DateFormat formatter = new SimpleDateFormat(TIME_DB);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalTimeFromUTC(final String UTCdate) {
        SimpleDateFormat inputFormat = null;
        if (UTCdate.contains("/")) {
            // Only the slash and DATEFORMAT forms are accepted here; a seconds-only string fails
            // to parse and yields "".
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        }

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The output formatter keeps the default zone, so this is a real UTC-to-local conversion:
        // "12:00:00.000" UTC on a device at UTC+5:30 prints "17:30".
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeSecFromUTC(final String UTCdate) {

        SimpleDateFormat inputFormat = null;
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        }

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Same conversion as getLocalTimeFromUTC, but with seconds kept.
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalDateTimeFromUTC(final String UTCdate) {

        SimpleDateFormat inputFormat = null;
        // This method accepts all three input forms, picking the pattern by "/" first, then ".".
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else if (UTCdate.contains(".")) {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        } else {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }


        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The output is in the local zone with millisecond precision, so an input without
        // milliseconds comes back ending in ".000".
        SimpleDateFormat outputFormat = new SimpleDateFormat(DATEFORMAT);

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateFromUTC(final String UTCdate) {
        SimpleDateFormat inputFormat = null;
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        }

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Prints the local calendar day with a numeric month, which can differ from the UTC day
        // when the offset crosses midnight.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MM yyyy");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateFromUTC2(final String UTCdate) {
        SimpleDateFormat inputFormat = null;
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        }

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Same as getDateFromUTC, but with the abbreviated month name from the default locale.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }
        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalTimeFromUTC_video(final String UTCdate) {

        SimpleDateFormat inputFormat = null;
        // Uses the same three-way pattern choice as getLocalDateTimeFromUTC, but prints only the
        // local HH:mm:ss.
        if (UTCdate.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else if (UTCdate.contains(".")) {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        } else {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(UTCdate);
            dateTime.getTime();
        } catch (ParseException e) {
            Utilities.showDLog("getLocalDateFromUTC", "ParseException:-" + e);
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }

        return localTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLocalTimeFromLocatDateTime(final String localDateTime) {
        SimpleDateFormat inputFormat = null;
        // The input is read in the device zone, not UTC, so no offset is applied.
        if (localDateTime.contains("/")) {
            inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else if (localDateTime.contains(".")) {
            inputFormat = new SimpleDateFormat(DATEFORMAT);
        } else {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        // With parse and output in the same zone, the clock is only reformatted: "09:15:00 PM" in
        // the slash form gives "21:15:00".
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");
        final Calendar cal = Calendar.getInstance();
        final TimeZone tz = cal.getTimeZone();

        outputFormat.setTimeZone(tz);

        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(localDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String localTime = "";
        try {
            localTime = outputFormat.format(dateTime);
        } catch (Exception e) {

        }

        return localTime;
    }

    public static String getJourneyStartDate(String startJourneyDate) {
        // Takes the text before the first space and splits it on "/" as month, day and year; the
        // month token is named by Utilities.getMonth.
        StringTokenizer st1 = new StringTokenizer(startJourneyDate, " ");
        String date_str = st1.nextToken();
        Utilities.showDLog("date_str", date_str);

        StringTokenizer st2 = new StringTokenizer(date_str, "/");

        String token_month = st2.nextToken();
        String token_day = st2.nextToken();
        String token_year = st2.nextToken();

        String month_str = Utilities.getMonth(token_month);

        // Gives "day month year". Input with fewer than three slash parts throws
        // NoSuchElementException, which is not caught.
        String date = token_day + " " + month_str + " " + token_year;
        System.out.println("date = " + date);
        return date;
    }

    public static String getTime(final String JourneyDate) {
        String time_str = "";
        try {
            // Reads the second space-separated token as the clock and keeps only its hour and
            // minute parts.
            StringTokenizer st1 = new StringTokenizer(JourneyDate, " ");
            st1.nextToken();
            time_str = st1.nextToken();

            StringTokenizer st2 = new StringTokenizer(time_str, ":");

            String hour = st2.nextToken();
            String min = st2.nextToken();

            // The suffix depends only on whether "AM" appears anywhere in the whole input;
            // everything else gets " PM". For example, "01/02/2020 09:15:00 AM" gives "09:15 AM".
            if (JourneyDate.contains("AM")) {
                time_str = hour + ":" + min + " AM";
            } else {
                time_str = hour + ":" + min + " PM";
            }
            Utilities.showDLog("time_str+++++getTime", time_str);
        } catch (Exception e) {

        }
        return time_str;
    }

    public static String getTimeInHrFormat(final String time) throws Exception {
        // The tokens are printed as typed, so "02:05" gives "02hrs 05mins". Missing or non-numeric
        // tokens throw to the caller.
        StringTokenizer st = new StringTokenizer(time, ":");

        String hour = st.nextToken();
        String min = st.nextToken();

        int hourInt = Integer.parseInt(hour);
        int minInt = Integer.parseInt(min);

        String total_time = "";
        // Only the all-zero case uses this fixed text, so "00:00" gives "00hrs 0mins" rather than
        // echoing the tokens.
        if (hourInt == 0 && minInt == 0) {
            total_time = "00hrs 0mins";
        } else {
            total_time = hour + "hrs " + min + "mins";
        }

        return total_time;
    }

    public static boolean checkForPastDates(final String selected_date) {
        boolean bool = false;
        // Expects "MM-dd-yyyy". The month is reduced by one to match Calendar's zero-based months.
        StringTokenizer st = new StringTokenizer(selected_date, "-");

        int s_month = Integer.parseInt(st.nextToken()) - 1;
        int s_day = Integer.parseInt(st.nextToken());
        int s_year = Integer.parseInt(st.nextToken());

        Calendar cal = Calendar.getInstance();
        int c_month = cal.get(Calendar.MONTH);
        int c_day = cal.get(Calendar.DAY_OF_MONTH);
        int c_year = cal.get(Calendar.YEAR);

        // Both dates are built by the same constructor at local midnight, so the comparison is by
        // calendar day and ignores the current time. Today or a later day gives true.
        Date dateObj_selected = new Date(s_year, s_month, s_day);
        Date dateObj2_cal = new Date(c_year, c_month, c_day);
        if (dateObj2_cal.before(dateObj_selected) || dateObj2_cal.equals(dateObj_selected)) {
            bool = true;
        } else {
            bool = false;
        }

        return bool;
    }

    public static boolean checkValidAge(int ageRestrictionValue, int year, int month, int day) {
        Utilities.showDLog("ageRestrictionValue", "ageRestrictionValue: " + ageRestrictionValue);

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // The month parameter is 1-based. set changes only the date fields; the time of day of
        // both calendars stays at now, so only month and day drive the adjustment.
        dob.set(year, month - 1, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // The age drops by one while this year's birthday, by month and day, is still ahead. The
        // check against the limit below is inclusive.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        Integer ageInt = new Integer(age);
        int ageS = ageInt;

        boolean valid_age = false;

        // For example, with a limit of 18, someone whose eighteenth birthday is tomorrow has age
        // 17 and gets false, and on the birthday itself gets true.
        if (ageS >= ageRestrictionValue) {
            valid_age = true;
        } else {
            valid_age = false;
        }

        return valid_age;
    }

    public static boolean getValidAge(int ageRestrictionValue) {
        Utilities.showDLog("ageRestrictionValue", "ageRestrictionValue: " + ageRestrictionValue);
        boolean valid_age = false;

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // Set today's date, month and year
        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH);
        int currentDay = today.get(Calendar.DAY_OF_MONTH);

        dob.set(currentYear - ageRestrictionValue, currentMonth, currentDay);

        return valid_age;
    }

    public static String getTimeDifference(String videoStartDateTimeUTC, String videoStopDateTimeUTC) {
        String timeDiffernce = "";
        // Both ends go through getMillisecondFromUTCDate, so only the slash form and the
        // DATEFORMAT form parse.
        long startTimeMilliSeconds = getMillisecondFromUTCDate(videoStartDateTimeUTC);
        long endTimeMilliSeconds = getMillisecondFromUTCDate(videoStopDateTimeUTC);
        long timeDifferenceInMillis = endTimeMilliSeconds - startTimeMilliSeconds;
        // A zero difference returns "0:0", not "00:00". Any other value is rendered as HH:mm in
        // UTC, so no zone offset is added. An unparseable input counts as 0
        // millis.
        if (timeDifferenceInMillis == 0) {
            timeDiffernce = 0 + ":" + 0;
        } else {
            final DateFormat formatter = new SimpleDateFormat(TIME_DB);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Only the time of day of the UTC instant is printed: a 90-minute gap gives "01:30", a
            // 25-hour gap wraps to "01:00", and a gap of minus 30 minutes prints "23:30".
            timeDiffernce = formatter.format(new Date(timeDifferenceInMillis));
        }
        return timeDiffernce;

    }

    public static String getTimeDifference(int seconds) {
        return 0 + ":" + 0;
    }


    public static String getTimeFromSecond(final int videoDurationInSec) {

        String timeInMinSec = "0m 0s";
        if (videoDurationInSec == 0) {
            timeInMinSec = "0m 0s";
        } else if (videoDurationInSec < 60) {
            // For example, 45 gives "0m 45s". A negative input also takes this branch, so -5 gives
            // "0m -5s".
            timeInMinSec = "0m " + videoDurationInSec + "s";
        } else if (videoDurationInSec >= 60) {
            // Seconds over a minute split into minutes and remainder: 125 gives "2m 5s". Minutes
            // are not wrapped into hours.
            final int durationInMin = videoDurationInSec / 60;
            final int durationInSec = videoDurationInSec % 60;
            timeInMinSec = durationInMin + "m " + durationInSec + "s";
        }
        return timeInMinSec;
    }

    /**
     * @return Days elapsed since the stored login date plus the stored number of days
     */
    public static int getAccCreationDays(final Context mContext) {
        PreferenceHandler preferenceHandler = new PreferenceHandler();
        preferenceHandler.getPreferences(mContext);
        // Both values come from stored preferences and default to 0 when absent.
        int numberOfDays = PreferenceHandler.readInteger(mContext, "number_of_days", 0);
        long login_date = PreferenceHandler.readLong(mContext, "login_date", 0L);
        long current_date = System.currentTimeMillis();

        // One day is 86400000 ms, which fits in an int.
        int day_in_millsecs = 1 * 24 * 60 * 60 * 1000;
        // The first call with no stored date records now, so that call returns just the stored
        // number of days.
        if (login_date == 0) {
            login_date = current_date;
            PreferenceHandler.writeLong(mContext, "login_date", login_date);
        }

        // Integer division drops partial days: 36 hours since login counts as 1. A clock set back
        // before the stored date gives a negative difference.
        int DayDifference = (int) ((current_date - login_date) / day_in_millsecs);
        return (DayDifference + numberOfDays);
    }


}
