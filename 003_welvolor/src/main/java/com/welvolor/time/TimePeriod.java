/*
 * Models a span within one day as a start Time no later than an end Time, and answers containment,
 * overlap and length questions about it. Every constructor ends in the same start-after-end check.
 * The Time objects passed in are stored, not copied, so later changes to them change the period,
 * and clone and getCopy return periods that share them. Periods order by start alone, while equals
 * needs both ends to match.
 */
package com.welvolor.time;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This class represents a continuous period of time 
 * that occurs during a day.
 * 
 * It is Serializable; all fields are Serializable.
 */
public class TimePeriod implements Comparable, Cloneable, Serializable {

	private static final long serialVersionUID = -1372574193942097468L;
	
	/**
	 * An end equal to this value makes isWithin(Time) treat the period as running to the end of
	 * the day.
	 */
	private static final Time MIDNIGHT = new Time(0, 0, 0);
	
	private Time start;
	private Time end;
	
	/**
	 * Set once here; getDuration recomputes from start and end and does not read it.
	 */
	private int duration;
	
	/**
	 * Equal start and end are accepted, giving a zero-length period.
	 */
	public TimePeriod(Time start, Time end) throws IllegalArgumentException {
		if (start == null) {
			throw new IllegalArgumentException("Null start time!");
		}
		if (end == null) {
			throw new IllegalArgumentException("Null end time!");
		}
		
		if (start.isAfter(end)) {
			throw new IllegalArgumentException(
					"End time not later than start time! Start=" + start + ", End=" + end);
		}
		
		this.start = start;
		this.end = end;
		
		// Duration in seconds, e.g. 09:00:00 to 09:30:01 gives 1801. getDuration follows later
		// changes of start and end.
		duration = this.end.getTotalSeconds() - this.start.getTotalSeconds();
	}
	
	/**
	 * A field that is not a number makes parseISO8601 throw NumberFormatException, so the message
	 * below is never reached.
	 */
	public TimePeriod(String s, String e) throws IllegalArgumentException {
		start = Time.parseISO8601(s);
		
		if (start == null) {
			throw new IllegalArgumentException("Invalid start time '" + s + "'!");
		}
		
		end = Time.parseISO8601(e);
		
		if (end == null) {
			throw new IllegalArgumentException("Invalid end time '" + e + "'!");
		}
		
		if (start.isAfter(end)) {
			throw new IllegalArgumentException(
					"End time not later than start time! Start=" + s + ", End=" + e);
		}
		
		duration = end.getTotalSeconds() - start.getTotalSeconds();
	}
	
	public TimePeriod(int sh, int sm, int ss, int eh, int em, int es) 
			throws IllegalArgumentException {
		this(new Time(sh, sm, ss), new Time(eh, em, es));
	}
	
	public TimePeriod(int sh, int sm, int eh, int em) throws IllegalArgumentException {
		this(new Time(sh, sm, 0), new Time(eh, em, 0));
	}
	
	/**
	 * A null Calendar yields a null Time, which the two-Time constructor rejects.
	 */
	public TimePeriod(Calendar s, Calendar e) throws IllegalArgumentException {
		this(Time.getTime(s), Time.getTime(e));
	}
	
	public boolean isWithin(Time t) {
		if (t == null) {
			return false;
		}
		
		// An end of 00:00:00 forces start to be 00:00:00, so every time counts. Otherwise the
		// range is half-open: 09:00-10:00 holds 09:59:59 but not 10:00:00.
		if (end.compareTo(MIDNIGHT) == 0) {
			if (t.compareTo(start) >= 0) {
				return true;
			}
			else {
				return false;
			}		
		}
		else {
			if (t.compareTo(start) >= 0 && t.compareTo(end) < 0) {
				return true;
			}
			else {
				return false;
			}		
		}
	}

	public boolean isWithin(TimePeriod tp) {
		if (tp == null) {
			return false;
		}
		
		// Both ends are inclusive, so a period lies within itself.
		if (tp.start.compareTo(start) >= 0 && tp.end.compareTo(end) <= 0) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	public boolean isOverlaping(TimePeriod tp) {
		if (tp == null) {
			return false;
		}
		
		// True when tp's end or start falls strictly inside, or tp covers this period; 09:00-10:00
		// against 10:00-11:00 is false.
		if ((tp.end.compareTo(start) > 0 && tp.end.compareTo(end) < 0)
				|| (tp.start.compareTo(start) > 0 && tp.start.compareTo(end) < 0)
				|| (tp.start.compareTo(start) <= 0 && tp.end.compareTo(end) >= 0)) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	public Time getStart() {
		return start;
	}
	
	public Time getEnd() {
		return end;
	}
	
	public int getDuration() {
		return end.getTotalSeconds() - start.getTotalSeconds();
	}
	
	public double getDurationInMinutes() {
		return (double)getDuration() / Time.SECONDS_IN_MINUTE;
	}
	
	public double getDurationInHours() {
		return getDurationInMinutes() / Time.MINUTES_IN_HOUR;
	}
	
	public TimePeriod getCopy() {
		return (TimePeriod)clone();
	}
	
	public String getDisplayText() {
		return start.toCommonTimeFormat2() + " to " + end.toCommonTimeFormat2();
	}
	
	public Object clone() {
		return new TimePeriod(start, end);
	}
	
	/**
	 * Two periods with the same start but different ends compare as 0 while equals returns false.
	 */
	public int compareTo(Object o) {
		TimePeriod t = (TimePeriod)o;
		
		return start.compareTo(t.start);
	}
	
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		if (!(o instanceof TimePeriod)) {
			return false;
		}
		
		TimePeriod tp = (TimePeriod)o;
		
		if (start.equals(tp.start) && end.equals(tp.end)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public int hashCode() {
		return start.hashCode()+end.hashCode();
	}

	public String toString() {
		return start.getHhMmString()+"-"+end.getHhMmString();
	}
	
	public static void main(String args[]) {
		try {
			TimePeriod tp;
			tp = new TimePeriod("9:00:00", "9:30:01");
			System.out.println(tp.getDisplayText());
			System.out.println(tp);
			// 1801 seconds prints as 30.0166... minutes and 0.5002... hours.
			System.out.println(tp.getDurationInMinutes());
			System.out.println(tp.getDurationInHours());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
