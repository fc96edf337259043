/*
 * Pairs a calendar day, held as an eight-character yyyyMMdd string, with a Time of day, and
 * converts between that pair and Calendar values. The constructors and setDate check the date with
 * a strict parse, while setTime accepts any value, including null. toCalendar starts from midnight
 * of the day in the default time zone and then lets Time.setCalendarTime apply the time of day.
 * getDateTime goes the other way, from an existing Calendar.
 */
package com.welvolor.time;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date Time.
 */
public class DateTime implements Serializable {
    private static final long serialVersionUID = -3491401031484215025L;
    public static final String DATE_FORMAT = "yyyyMMdd";
    private String date; // YYYYMMDD
    private Time time;
    /**
     * Instantiate.
     * @param date YYYYMMDD.
     * @param time ISO8601.
     */
    public DateTime(String date, String time) {
        if (date == null) {
            throw new IllegalArgumentException("Null date input!");
        }
        if (time == null) {
            throw new IllegalArgumentException("Null time input!");
        }
        setDate(date);
        // A null result from the parser is treated as an invalid time and reported with the input
        // text.
        Time t = Time.parseISO8601(time);
        if (t == null) {
            throw new IllegalArgumentException("Input time '" + time + "' is invalid!");
        }
        setTime(t);
    }
    /**
     * Instantiate.
     * @param date YYYYMMDD.
     * @param time Time. Cannot be null.
     */
    public DateTime(String date, Time time) {
        if (date == null) {
            throw new IllegalArgumentException("Null date input!");
        }
        if (time == null) {
            throw new IllegalArgumentException("Null time input!");
        }
        setDate(date);
        setTime(time);
    }
    /**
     * @return YYYYMMDD
     */
    public String getDate() {
        return date;
    }
    /**
     * set Date.
     * @param date String YYYYMMDD; can be null.
     */
    public void setDate(String date) {
        // A null date is stored without checks; getDateObject and getDateISO8601 then give null,
        // and toCalendar returns null.
        if (date != null) {
            validateDate(date);
        }
        this.date = date;
    }
    public Calendar getDateObject() {
        // Any parse failure, including a null date, becomes a null result instead of an exception.
        try {
            Date date = parseDate(this.date);
            if (date == null) {
                return null;
            }
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }
    public String getDateISO8601() {
        Calendar date = this.getDateObject();
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }
    public Time getTime() {
        return time;
    }
    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * Validate date.
     * @param date string YYYYMMDD.
     * @throws IllegalArgumentException exception if invalid.
     */
    private static void validateDate(String date) {
        // The length check rejects strings such as 2017101 or 2017-10-21 before any parsing.
        if (date == null ||
            date.length() != 8) {
            throw new IllegalArgumentException("Invalid date input '" + date + "'. Length != 8");
        }
        // check for date format
        parseDate(date);
    }

    /**
     * get a date object from a YYYYMMDD.
     * @param date YYYYMMDD; cannot be null.
     * @throws IllegalArgumentException
     */
    private static Date parseDate(String date) {
        if (date == null) {
            throw new IllegalArgumentException("Null date input!");
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            // Strict parsing makes impossible days such as 20170230 fail instead of rolling over
            // into March.
            format.setLenient(false);
            return format.parse(date);
        } catch (Exception e) {
            // Every failure is wrapped, so callers only need to handle IllegalArgumentException;
            // the message is the cause's toString.
            throw new IllegalArgumentException(e.toString());
        }
    }
    public Calendar toCalendar() {
        if (this.date == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        // The parse gives midnight of the day in the default time zone, so the resulting Calendar
        // is in that zone whatever zone this DateTime came from.
        calendar.setTime(parseDate(getDate()));
        if (this.time != null) {
            Time.setCalendarTime(calendar, getTime());
        }
        return calendar;
    }
    public static DateTime getDateTime(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // Formats in the calendar's own zone, as Time.getTime reads the time of day.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(calendar.getTimeZone());
        String date = format.format(calendar.getTime());
        return new DateTime(date, Time.getTime(calendar));
    }
    public String toString() {
        return "Date: " + this.date + " Time: " + this.time;
    }
}
