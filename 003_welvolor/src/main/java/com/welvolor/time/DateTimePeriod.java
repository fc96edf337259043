/*
 * Holds a span between two DateTime values and answers whether an instant falls in it and which
 * calendar days it touches. The constructor turns both ends into Calendars and requires the end to
 * be strictly later, so equal ends are rejected. isWithin and getDates rebuild those Calendars on
 * each call rather than storing them.
 */
package com.welvolor.time;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date Time Period.
 */
public class DateTimePeriod implements Serializable {
    private static final long serialVersionUID = 5171010349756515195L;

    private DateTime from;
    private DateTime to;

    public DateTimePeriod(DateTime from, DateTime to) throws IllegalArgumentException {
        if (from == null) {
            throw new IllegalArgumentException("Null 'from' input!");
        }
        if (to == null) {
            throw new IllegalArgumentException("Null 'to' input!");
        }
        Calendar calFrom = from.toCalendar();
        if (calFrom == null) {
            throw new IllegalArgumentException("Cannot determine 'from' calendar!");
        }
        Calendar calTo = to.toCalendar();
        if (calTo == null) {
            throw new IllegalArgumentException("Cannot determine 'to' calendar!");
        }
        if (!calTo.after(calFrom)) {
            throw new IllegalArgumentException("FROM must be earlier than TO!");
        }
        this.from = from;
        this.to = to;
    }
    public DateTime getFrom() {
        return from;
    }
    public DateTime getTo() {
        return to;
    }
    public boolean isWithin(Calendar date) {
        if (date == null) {
            return false;
        }
        Calendar calFrom = from.toCalendar();
        Calendar calTo = to.toCalendar();
        // Half-open: from is included and to is not. Instants are compared, whatever the zone.
        return !date.before(calFrom) &&
                date.before(calTo);
    }
    /**
     * @return a list of YYYYMMDD representing each date that is within the period.
     */
    public List<String> getDates() {
        DateFormat format = new SimpleDateFormat(DateTime.DATE_FORMAT);
        Calendar calTo = this.to.toCalendar();
        // Moves the bound to midnight after the end's day, so that day is still listed; for
        // 20171102 23:59:59 the bound becomes 20171103 00:00.
        calTo.add(Calendar.DATE, 1);
        calTo.set(Calendar.HOUR_OF_DAY, 0);
        calTo.set(Calendar.MINUTE, 0);
        calTo.set(Calendar.SECOND, 0);
        calTo.set(Calendar.MILLISECOND, 0);

        List<String> dates = new ArrayList<String>();
        // Starts at midnight of the start's day, so a start late in the day still lists that day.
        Calendar calFrom = this.from.getDateObject();
        // The first day is added before the loop, and the loop then adds each following day until
        // the bound, so the main example gives the 13 days from 20171021 to 20171102.
        dates.add(format.format(calFrom.getTime()));
        calFrom.add(Calendar.DATE, 1);
        while (calFrom.before(calTo)) {
            dates.add(format.format(calFrom.getTime()));
            calFrom.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public static void main(String [] args) {
        DateTimePeriod period = new DateTimePeriod(new DateTime("20171021", "23:00:00"),
                new DateTime("20171102", "23:59:59"));
        System.out.println(period.getDates());
    }
}
