package com.welvolor.time;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implementation of a Calendar Range.
 */
public class CalendarRange implements Serializable {
    /**
     * Both calendars are kept as given, not copied. Changing them afterwards can break the
     * end-not-before-start rule checked below.
     */
    private Calendar start;
    private Calendar end;

    public CalendarRange(Calendar start, Calendar end) throws IllegalArgumentException {
        if (start == null) {
            throw new IllegalArgumentException("Null start!");
        }
        if (end == null) {
            throw new IllegalArgumentException("Null end!");
        }
        // Equal start and end are allowed, giving a zero-length range.
        if (end.compareTo(start) < 0) {
            throw new IllegalArgumentException("Invalid range. End Time < Start Time!");
        }
        this.start = start;
        this.end = end;
    }
    public Calendar getStart() {
        return start;
    }
    public Calendar getEnd() {
        return end;
    }
    public long getDuration() {
        return end.getTimeInMillis() - start.getTimeInMillis();
    }
    /**
     * @return duration in minutes (integer).
     */
    public int getDurationInMinutes() {
        return (int) (getDuration() / 1000 / 60);
    }
    /**
     * @return duration in hours (e.g. 11.43),
     * rounded to 2 decimal places
     */
    public double getDurationInHours() {
        // For example, 41,148,000 ms is 11.43 hours. Durations are never negative, so rounding is
        // half up.
        double hours = ((double)getDuration() / 1000 / 60 / 60);
        int numberOfDecimal = 2;
        return (Math.round(hours * Math.pow(10, numberOfDecimal))/Math.pow(10, numberOfDecimal));
    }
    /**
     * @return duration in days (integer).
     */
    public int getDurationInDays() {
        // Counts whole days from whole minutes, truncating: 47 hours gives 1.
        return getDurationInMinutes() / 60 / 24;
    }
    /**
     * Check if the test date is within the range.
     * @param calendar the test date.
     * @param inclusiveStart include the start date in read?
     * @param inclusiveEnd include the end date in read?
     * @return truth; false if calendar is null.
     */
    public boolean isWithin(java.util.Calendar calendar, boolean inclusiveStart, boolean inclusiveEnd) {
        if (calendar == null) {
            return false;
        }
        // Calendar.compareTo compares instants only, so the calendars' time zones do not matter.
        return ((inclusiveStart) ? (calendar.compareTo(start) >= 0) : (calendar.compareTo(start) > 0)) &
                ((inclusiveEnd) ? (calendar.compareTo(end) <= 0) : (calendar.compareTo(end) < 0));
    }
    /**
     * @return the time range represented by this calendar range.
     */
    public TimePeriod getTimePeriod() {
        return new TimePeriod(Time.getTime(start), Time.getTime(end));
    }
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Formats with a 12-hour clock plus AM/PM, in the JVM default time zone rather than the
        // calendars' own zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mma z");
        String result = "<" + dateFormat.format(start.getTime()) + ">";
        result += "-";
        result += "<" + dateFormat.format(end.getTime()) + ">";
        return result;
    }

    public static void main(String [] args) {
        java.util.GregorianCalendar start = new java.util.GregorianCalendar(2005,1,1,0,0,0);
        // Months are zero-based, so 1 is February. Hour 24 rolls over to the next midnight, making
        // this a one-day range.
        java.util.GregorianCalendar end = new java.util.GregorianCalendar(2005,1,1,24,0,0);

        CalendarRange range = new CalendarRange(start, end);
        java.util.GregorianCalendar test = new java.util.GregorianCalendar(2005,1,1,8,0,1);

        System.out.println(range.isWithin(test, false, false));
        System.out.println(range.getDurationInDays());

        java.util.GregorianCalendar start2 = new java.util.GregorianCalendar(2005,1,1,24,0,0);
        java.util.GregorianCalendar end2 = new java.util.GregorianCalendar(2005,1,1,24,0,0);
        CalendarRange range2 = new CalendarRange(start2, end2);
        System.out.println(range2.getDurationInHours());
    }
}
