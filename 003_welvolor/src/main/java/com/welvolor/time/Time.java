package com.welvolor.time;

import com.welvolor.util.StringUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class represents a time of day in a 24 hour format.
 * 
 * It does not deal with leap seconds.
 * 
 * It is Serializable; all fields are primitive integers.
 */
public class Time implements Serializable, Comparable {

	private static final long serialVersionUID = 4831306979920636202L;

	/**
	 * Hour may reach 24, but only as 24:00:00, the end-of-day value; minutes and seconds stay
	 * within 0 to 59.
	 */
	public static final int MAX_HOUR_VALUE = 24;
	public static final int MAX_MINUTE_VALUE = 59;
	public static final int MAX_SECOND_VALUE = 59;

	public static final String MAX_ISO8601_TIME = "24:00:00";
	public static final Time MIN_TIME = new Time(0, 0, 0);
	public static final Time MAX_TIME = new Time(24, 0, 0);
	public static final Time MID_DAY_TIME = new Time(12, 0, 0);

	public static final int SECONDS_IN_MINUTE = 60;
	public static final int SECONDS_IN_HOUR = SECONDS_IN_MINUTE * 60;
	public static final int SECONDS_IN_DAY = SECONDS_IN_HOUR * 24;

	public static final int MINUTES_IN_HOUR = 60;

	public static final int TIME_OF_DAY_AM = 100;
	public static final int TIME_OF_DAY_PM = 200;
	public static final int TIME_OF_DAY_ALL = 300;

	private int hour;
	private int minute;
	private int second;

	/**
	 * Construct a 24 hour time object from the given hour, minute, and second
	 * 
	 * @param hour The hour of the day
	 * @param minute The minute of the hour
	 * @param second The second of the minute
	 * 
	 * @throws IllegalArgumentException Invalid time
	 */
	public Time(int hour, int minute, int second)
			throws IllegalArgumentException {
		if (hour < 0 || hour > MAX_HOUR_VALUE)
			throw new IllegalArgumentException("Invalid hour: " + hour);
		if (minute < 0 || minute > MAX_MINUTE_VALUE)
			throw new IllegalArgumentException("Invalid minute: " + minute);
		if (second < 0 || second > MAX_SECOND_VALUE)
			throw new IllegalArgumentException("Invalid second: " + second);
		// Hour 24 is allowed only with zero minutes and seconds, so 24:00:00 is the single
		// end-of-day value and getTotalSeconds never exceeds 86400.
		if (hour == MAX_HOUR_VALUE && (minute != 0 || second != 0))
			throw new IllegalArgumentException("Invalid time! " + hour + ":"
					+ minute + ":" + second);

		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	/**
	 * Create a copy of the original object
	 * @param orig
	 * 
	 * @throws IllegalArgumentException
	 */
	public Time(Time orig) throws IllegalArgumentException {
		// Goes through the validating constructor; a null orig throws NullPointerException.
		this(orig.hour, orig.minute, orig.second);
	}
	
	/**
	 * Add the given hours, minutes, and seconds to the time.
	 * 
	 * Time wraps if the additional time is more than the number of seconds on
	 * the clock
	 * 
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * 
	 * @return The resulting time object
	 */
	public Time add(int hours, int minutes, int seconds) {
		// Changes this object in place and returns it, so every holder of the instance sees the
		// new time. Results always fall between 00:00:00 and 23:59:59, so adding zero to 24:00:00
		// gives 00:00:00.
		int totalSec;

		totalSec = getTotalSeconds() + (hours * SECONDS_IN_HOUR)
				+ (minutes * SECONDS_IN_MINUTE) + seconds;

		// A negative total wraps back into the day, e.g. 01:00:00 less two hours is 23:00:00.
		totalSec = (totalSec % SECONDS_IN_DAY) + SECONDS_IN_DAY;

		// Wraps past midnight: 23:30:00 plus one hour is 84600 + 3600 = 88200, and 88200 % 86400 =
		// 1800, which is 00:30:00.
		totalSec = (totalSec % SECONDS_IN_DAY);

		// Splits the seconds back into fields, e.g. 45296 gives 12 hours, 34 minutes and 56
		// seconds.
		hour = totalSec / SECONDS_IN_HOUR;
		minute = (totalSec - (hour * SECONDS_IN_HOUR)) / SECONDS_IN_MINUTE;
		second = totalSec - (hour * SECONDS_IN_HOUR)
				- (minute * SECONDS_IN_MINUTE);

		return this;
	}

	/**
	 * Add the given time to the time.
	 * 
	 * Time wraps if the addition is more than the number of seconds on the
	 * clock
	 * 
	 * @return The resulting time object
	 */
	public Time add(Time t) {
		if (t == null)
			return this;

		// The other time's fields are added as a duration; a null argument leaves this time
		// unchanged.
		return add(t.getHour(), t.getMin(), t.getSec());
	}

	/**
	 * Add the given hours, minutes, and seconds to the time.
	 * 
	 * Time does NOT wrap if the additional time is more than the 24 hour cycle
	 * If the result suggests a wrap, the time is set to MAX_TIME or MIN_TIME
	 * 
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * 
	 * @return The resulting time object
	 */
	public Time addNoWrap(int hours, int minutes, int seconds) {
		int totalSec;

		// Only the offset is summed here; isNextDay and isPreviousDay add the current time
		// themselves.
		totalSec = (hours * SECONDS_IN_HOUR) + (minutes * SECONDS_IN_MINUTE)
				+ seconds;

		// Reaching exactly 86400 clamps to 24:00:00 rather than wrapping, e.g. 23:30:00 plus 30
		// minutes becomes 24:00:00.
		if (isNextDay(totalSec)) {
			// No wrap to next day, set to max time
			hour = MAX_TIME.getHour();
			minute = MAX_TIME.getMin();
			second = MAX_TIME.getSec();
		}
		else if (isPreviousDay(totalSec)) {
			// No wrap to previous day, set to min time
			hour = MIN_TIME.getHour();
			minute = MIN_TIME.getMin();
			second = MIN_TIME.getSec();
		}
		else {
			// The sum lies between 0 and 86399 here, so add neither wraps nor changes the sign.
			return add(0, 0, totalSec);
		}

		return this;
	}

	/**
	 * Add the given time to the time.
	 * 
	 * Time does NOT wrap if the additional time is more than the 24 hour cycle
	 * If the result suggests a wrap, the time is set to MAX_TIME
	 * 
	 * @param t
	 * 
	 * @return The resulting time object
	 */
	public Time addNoWrap(Time t) {
		if (t == null)
			return this;

		return addNoWrap(t.getHour(), t.getMin(), t.getSec());
	}

	/**
	 * @param totalSec The time to add
	 * 
	 * @return True if the addition wraps around, or equals, to the next day
	 */
	public boolean isNextDay(int totalSec) {
		int newSec;

		// Exactly 86400 counts as the next day.
		newSec = getTotalSeconds() + totalSec;

		if (newSec >= SECONDS_IN_DAY)
			return true;

		return false;
	}

	/**
	 * @param totalSec The time to add or subtract
	 * 
	 * @return True if the subtraction wraps around to the previous day
	 */
	public boolean isPreviousDay(int totalSec) {
		int newSec;

		newSec = getTotalSeconds() + totalSec;

		if (newSec < 0) {
			return true;
		}

		return false;
	}

	/**
	 * @return True if this time is at the end of the day
	 */
	public boolean isEndOfDay() {
		// Only 24:00:00 qualifies; 00:00:00 does not.
		return isSameTime(MAX_TIME);
	}

	/**
	 * Create a time object copy of the current object with an optional offset amount
	 * 
	 * @param totalSec Optional offset amount in seconds
	 * @param wrapTime If true, the time will wrap. Otherwise any underflow or overflow will be set to 00:00:00 or 24:00:00 respectively
	 * 
	 * @return A time object copy of the current object with an optional offset amount
	 */
	public Time getCopy(int totalSec, boolean wrapTime) {
		Time t;

		// The offset is applied to a fresh copy, so this object keeps its value.
		t = new Time(hour, minute, second);

		if (wrapTime) {
			t.add(0, 0, totalSec);
		}
		else {
			t.addNoWrap(0, 0, totalSec);
		}

		return t;
	}

	/**
	 * Always returns a new object with seconds dropped, e.g. 10:44:59 becomes 10:30:00; 24:00:00
	 * stays 24:00:00.
	 */
	public static Time getRoundDown(Time t) {
		if (t == null)
			return null;

		int min;

		min = 0;

		// Round down to nearest 15 minutes
		if (t.getMin() >= 45)
			min = 45;
		else if (t.getMin() >= 30)
			min = 30;
		else if (t.getMin() >= 15)
			min = 15;

		return new Time(t.getHour(), min, 0);
	}

	public static Time roundDown(Time t, int minuteInterval) {
		if (t == null)
			return null;

		// The interval must be 1 to 59 minutes.
		if (minuteInterval <= 0 || minuteInterval >= MINUTES_IN_HOUR)
			throw new IllegalArgumentException("Invalid minuteBlock!");

		// Blocks are counted down from 60, so an interval that does not divide 60 gives uneven
		// blocks: with 25 they are 35 and 10, minute 40 becomes 35, and minute 5 falls below both
		// and stays 0.
		int minute = 00;
		// Walk the blocks downward from the last one in the hour
		for (int blockMin = MINUTES_IN_HOUR - minuteInterval; blockMin >= 0; blockMin -= minuteInterval) {
			if (t.getMin() >= blockMin) {
				minute = blockMin;
				break;
			}
		}

		return new Time(t.getHour(), minute, 0);
	}

	/**
	 * Blocks are counted up from the interval, and a minute on a block boundary stays put, while
	 * minute 0 moves to the first block: with 30, 10:00 becomes 10:30, 10:30 stays 10:30 and 10:50
	 * becomes 11:00. Seconds are dropped.
	 */
	public static Time roundUp(Time t, int minuteInterval) {
		if (t == null)
			return null;

		if (minuteInterval <= 0 || minuteInterval >= MINUTES_IN_HOUR)
			throw new IllegalArgumentException("Invalid minuteBlock!");

		int hour = t.getHour();
		int minute = 00;
		int blockMin = minuteInterval;

		// 24:00:00 ends the day, so there is no later block to round up to.
		if (hour == MAX_HOUR_VALUE)
			return new Time(hour, minute, 0);
        
        while (blockMin > 0) {
            if(t.getMin() <= blockMin) {
                minute = blockMin;
                break;
            }
            else {
                blockMin += minuteInterval;
                
                // Past the last block the hour advances, so 23:50 rounds to 24:00:00.
                if(blockMin >= MINUTES_IN_HOUR) {
                    hour++;
                    minute = 0;
                    break;
                }
            }
        }

		return new Time(hour, minute, 0);
	}

	/**
	 * Round up the current time to the nearest 15-minute block
	 * 
	 * @param t Time object to round up
	 * 
	 * @return round up time to nearest 15-minute block
	 */
	public static Time getRoundUp(Time t) {
		// Seconds are dropped. Minutes 0 to 15 become 15 and minute 45 stays 45, while 46 to 59
		// move to the next hour, so 23:50 becomes 24:00:00. An hour of 24 keeps 24:00:00.
		if (t == null)
			return null;

		int min;
		int hour;

		hour = t.getHour();
		min = 0;

		// Round up to nearest 15 minutes
		if (hour < MAX_HOUR_VALUE) {
			if (t.getMin() > 45) {
				hour++;
				min = 00;
			}
			else if (t.getMin() > 30)
				min = 45;
			else if (t.getMin() > 15)
				min = 30;
			else
				min = 15;
		}

		return new Time(hour, min, 0);
	}

	/**
	 * Parse a time string with format "HHmm" (common time format). For example, '1152' = 11:52
	 * 
	 * @param s
	 * 
	 * @return Time object of parsed time string or null if unable
	 */
	public static Time parseHHmm(String s) {
		if (s == null)
			return null;
		// Exactly four characters. Hour 24 is rejected here, although the constructor allows
		// 24:00:00.
		if (s.length() != 4)
			return null;

		int h, m;
		String tmpS;

		tmpS = s.substring(0, 2);
		try {
			h = Integer.parseInt(tmpS);
			if (h < 0 || h > 23)
				return null;
		}
		catch (Exception e) {
			// Non-digit characters make parseInt throw, which becomes null.
			return null;
		}

		tmpS = s.substring(2, 4);
		try {
			m = Integer.parseInt(tmpS);
			if (m < 0 || m > MAX_MINUTE_VALUE)
				return null;
		}
		catch (Exception e) {
			return null;
		}

		return new Time(h, m, 0);
	}

	/**
	 * Parse a ISO8601 format string (HH:mm:ss)
	 * 
	 * @param iso8601
	 * 
	 * @return Time object
	 */
	public static Time parseISO8601(String iso8601) {
		String[] tokens;
		tokens = StringUtil.splitStringIntoTokens(iso8601, ":");

		if (tokens == null || tokens.length != 3)
			return null;

		int h, m, s;
		// A non-numeric part throws NumberFormatException here rather than returning null.
		h = Integer.parseInt(tokens[0]);
		if (h < 0 || h > MAX_HOUR_VALUE)
			return null;
		m = Integer.parseInt(tokens[1]);
		if (m < 0 || m > MAX_MINUTE_VALUE)
			return null;
		s = Integer.parseInt(tokens[2]);
		if (s < 0 || s > MAX_SECOND_VALUE)
			return null;

		// Hour 24 with nonzero minutes or seconds gets this far, and the constructor then throws.
		return new Time(h, m, s);
	}

	/**
	 * Parse a time string with common time format (HH:MM). The time separator
	 * can be a ':' or '.'
	 * 
	 * @param s
	 * 
	 * @return Time object
	 */
	public static Time parseCommonTimeFormat(String s) {
		if (s == null)
			return null;

		// '.' is rewritten to ':' so both separators parse alike, e.g. "9.30pm" as 21:30.
		s = StringUtil.replace(s, ".", ":");

		return parseCommonTimeFormat(s, ":");
	}

	/**
	 * Parse a time string. The format should be HH:MM AM/PM
	 * 
	 * @param s
	 * @param sep
	 * 
	 * @return Time object of parsed time string or null if unable
	 */
	public static Time parseCommonTimeFormat(String s, String sep) {
		if (s == null) {
			return null;
		}

		s = s.trim();

		if (StringUtil.isEmpty(s) || StringUtil.isEmpty(sep)) {
			return null;
		}

		boolean hasAmPm;
		boolean isAm;

		hasAmPm = false;
		isAm = false;

		// The suffix check ignores case.
		if (s.toLowerCase().endsWith("am")) {
			hasAmPm = true;
			isAm = true;
		}
		else if (s.toLowerCase().endsWith("pm")) {
			hasAmPm = true;
			isAm = false;
		}

		// A bare hour gets a zero minute part, with any suffix kept at the end: "9pm" becomes
		// "9:0pm" and "14" becomes "14:0".
		if (s.indexOf(sep) == -1) {
			if (hasAmPm) {
				s = s.substring(0, s.length() - 2) + sep + "0";
				
				if (isAm) {
					s += "am";
				}
				else {
					s += "pm";
				}
			}
			else {
				s += sep + "0";
			}
		}

		String[] toks;
		toks = StringUtil.splitStringIntoTokens(s, sep);
		// Exactly one separator is allowed, so a time with seconds such as "10:30:00" is rejected.
		if (toks.length != 2) {
			return null;
		}

		int h = 0;
		try {
			h = Integer.parseInt(toks[0].trim());
		}
		catch (NumberFormatException nfe) {
			return null;
		}

		if (h < 0) {
			return null;
		}

		// With a suffix the hour must be 0 to 12; without one, 0 to 24.
		if (hasAmPm && h > 12) {
			return null;
		}
		else if (!hasAmPm && h > MAX_HOUR_VALUE) {
			return null;
		}

		// 12am maps to hour 0, 12pm stays 12, and other pm hours gain 12, e.g. 1pm is 13.
		if (hasAmPm) {
			if (isAm && h == 12) {
				h = 0;
			}
			else if (!isAm && h != 12) {
				h += 12;
			}
		}

		if (StringUtil.isEmpty(toks[1])) {
			return null;
		}

		// Drops the two-letter suffix from the minute part, e.g. "30 pm" leaves "30 ", which the
		// trim below handles.
		if (hasAmPm) {
			toks[1] = toks[1].substring(0, toks[1].length() - 2);
		}

		int m = 0;
		try {
			m = Integer.parseInt(toks[1].trim());
		}
		catch (NumberFormatException nfe) {
			return null;
		}

		// Hour 24 only stands for the end of the day, 24:00.
		if (m < 0 || m > MAX_MINUTE_VALUE || (h == MAX_HOUR_VALUE && m != 0)) {
			return null;
		}

		return new Time(h, m, 0);
	}

	/**
	 * Set the time of the Date object
	 * 
	 * @param d Date object
	 * @param t Time object
	 * 
	 * @return The date object with the time
	 */
	public static Date getDateWithTime(Date d, Time t) {
		return getDateWithTime(d, t, null, 0);
	}

	/**
	 * Set the time of the Date object
	 * 
	 * @param d Date object
	 * @param t Time object
	 * @param tz Time zone of the date
	 * 
	 * @return The date object with the time
	 */
	public static Date getDateWithTime(Date d, Time t, TimeZone tz) {
		return getDateWithTime(d, t, tz, 0);
	}

	/**
	 * Set the time of the Date object
	 * 
	 * @param d Date object
	 * @param t Time object
	 * @param tz Time zone of the date
	 * @param daysLater The number of days later from the time's date
	 * 
	 * @return The date object with the time
	 */
	public static Date getDateWithTime(Date d, Time t, TimeZone tz, int daysLater) {
		// A null time zone means the calendar's default zone, and milliseconds are cleared. The
		// calendar is lenient, so 24:00:00 rolls to midnight of the following day.
		if (d == null || t == null)
			return null;

		Calendar c = new GregorianCalendar();
		if (tz != null)
			c.setTimeZone(tz);

		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, t.getHour());
		c.set(Calendar.MINUTE, t.getMin());
		c.set(Calendar.SECOND, t.getSec());
		c.set(Calendar.MILLISECOND, 0);

		// Days are added after the time is set, and the calendar handles month and year rollover.
		c.add(Calendar.DAY_OF_MONTH, daysLater);

		return c.getTime();
	}

	/**
	 * Set the time of the calendar
	 * 
	 * @param c Calendar object
	 * @param t Time object
	 */
	public static void setTime(Calendar c, Time t) {
		// A null calendar or time leaves the calendar unchanged.
		if (c == null || t == null)
			return;

		c.set(Calendar.HOUR_OF_DAY, t.getHour());
		c.set(Calendar.MINUTE, t.getMin());
		c.set(Calendar.SECOND, t.getSec());
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Replace the time of the current object with the given object
	 * 
	 * @param t Replacement Time object
	 */
	public void setTime(Time t) {
		if (t == null)
			return;

		hour = t.hour;
		minute = t.minute;
		second = t.second;
	}

	/**
	 * Get a time object of the given Date object
	 * 
	 * @param d Date object
	 * 
	 * @return Time object of the given Date object
	 */
	public static Time getTime(Date d) {
		return getTime(d, null);
	}

	/**
	 * Get a time object of the given Date object
	 * 
	 * @param d Date object
	 * @param tz Time zone of the date
	 * 
	 * @return Time object of the given Date object
	 */
	public static Time getTime(Date d, TimeZone tz) {
		if (d == null)
			return null;

		Calendar c = new GregorianCalendar();
		if (tz != null)
			c.setTimeZone(tz);

		c.setTime(d);

		return getTime(c);
	}

	/**
	 * Get a time object of the given Calendar object
	 * 
	 * @param cal Calendar object
	 * 
	 * @return Time object of the given Calendar object
	 */
	public static Time getTime(Calendar cal) {
		if (cal == null)
			return null;

		int h, m, s;

		// HOUR_OF_DAY runs 0 to 23, so this never yields 24:00:00. Milliseconds are discarded.
		h = cal.get(Calendar.HOUR_OF_DAY);
		m = cal.get(Calendar.MINUTE);
		s = cal.get(Calendar.SECOND);

		return new Time(h, m, s);
	}

	/**
	 * Set the time of the calendar
	 * 
	 * @param c Calendar object
	 * @param t Time object
	 */
	public static void setCalendarTime(Calendar c, Time t) {
		if (c == null || t == null)
			return;

		c.set(Calendar.HOUR_OF_DAY, t.getHour());
		c.set(Calendar.MINUTE, t.getMin());
		c.set(Calendar.SECOND, t.getSec());
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * @return Hour of day in 24:00 time
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * @return Hour (1-12)
	 */
	public int getHr() {
		int h;

		// 0 and 24 show as 12, 12 stays 12, and 13 to 23 become 1 to 11.
		h = hour;

		if (h == 0 || h == MAX_HOUR_VALUE)
			h = 12;
		else if (isPM()) {
			h -= 12;
			if (h == 0)
				h = 12;
		}

		return h;
	}

	public int getMin() {
		return minute;
	}

	public int getSec() {
		return second;
	}

	/**
	 * @return Total number of seconds in the time (i.e. 24:30:00 = 88200 seconds)
	 */
	public int getTotalSeconds() {
		return (hour * SECONDS_IN_HOUR) + (minute * SECONDS_IN_MINUTE)
				+ second;
	}

	/**
	 * Compare which time is later in the day
	 * 
	 * @param o
	 * 
	 * @return Positive number if this time is later, 0 if equal, and negative
	 *         number if earlier
	 */
	public int compareTo(Object o) {
		Time t = (Time) o;

		// Both totals lie in 0 to 86400, so the difference cannot overflow. A non-Time argument
		// throws ClassCastException.
		return (getTotalSeconds() - t.getTotalSeconds());
	}

	/**
	 * Check if the times are the same
	 * 
	 * @param t
	 * 
	 * @return Check if the times are the same
	 */
	public boolean isSameTime(Time t) {
		if (t == null)
			return false;

		if (compareTo(t) == 0)
			return true;

		return false;
	}

	/**
	 * Check if this time is after the time given
	 * 
	 * @param t
	 * 
	 * @return True if this time is after the time given
	 */
	public boolean isAfter(Time t) {
		if (t == null)
			return false;

		if (compareTo(t) > 0)
			return true;

		return false;
	}
	
	public boolean isSameTimeOrAfter(Time t) {
		if (isSameTime(t) || isAfter(t)) {
			return true;
		}
		
		return false;
	}
	
	public boolean isSameTimeOrBefore(Time t) {
		if (isSameTime(t) || isBefore(t)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Check if this time is before the time given
	 * 
	 * @param t
	 * 
	 * @return True if this time is before the time given
	 */
	public boolean isBefore(Time t) {
		if (t == null)
			return false;

		if (compareTo(t) < 0)
			return true;

		return false;
	}

	public boolean is0thHour() {
		if (hour == 0 && minute == 0 && second == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean is24thHour() {
		if (hour == MAX_HOUR_VALUE && minute == 0 && second == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Check if the time occurs in the morning
	 * 
	 * @return True if the time occurs in the morning
	 */
	public boolean isAM() {
		// 24:00:00 counts as AM, like 00:00:00; 12:00:00 and later count as PM.
		if (is24thHour() || isBefore(MID_DAY_TIME))
			return true;

		return false;
	}

	/**
	 * Check if the time occurs in the afternoon
	 * 
	 * @return True if the time occurs in the afternoon
	 */
	public boolean isPM() {
		if (!isAM())
			return true;

		return false;
	}

	public String getHhMmString() {
		return StringUtil.getLeftPadded(String.valueOf(hour), "0", 2)
				+ StringUtil.getLeftPadded(String.valueOf(minute), "0", 2);
	}

	public String toString() {
		// Fields are not zero-padded, e.g. 9:05:00 prints as "9:5:0"; toISO8601Full pads them.
		return (hour + ":" + minute + ":" + second);
	}

	public String toISO8601() {
		return (hour + ":" + minute + ":" + second);
	}

	public String toISO8601Full() {
		String s, h, m;
		h = String.valueOf(hour);
		if (h.length() == 1) {
			h = "0" + h;
		}
		m = String.valueOf(minute);
		if (m.length() == 1) {
			m = "0" + m;
		}
		s = String.valueOf(second);
		if (s.length() == 1) {
			s = "0" + s;
		}

		return (h + ":" + m + ":" + s);
	}

	public String toCommonTimeFormat2() {
		String tmp;
		// Twelve-hour, lowercase and unspaced, and whole hours drop ":00": 21:00 gives "9pm" and
		// 21:30 gives "9:30pm".
		tmp = toCommonTimeFormat(true, false, true);
		if (tmp == null)
			return "";
		else
			return tmp.toLowerCase();
	}

	public String toCommonTimeFormat() {
		return toCommonTimeFormat(true, true);
	}

	public String toCommonTimeFormat(boolean show12Hr, boolean spaceAmPm) {
		return toCommonTimeFormat(show12Hr, spaceAmPm, false);
	}

	public String toCommonTimeFormat(boolean show12Hr, boolean spaceAmPm,
			boolean removeZeroMinute) {
		String s;
		int h, m;

		if (show12Hr) {
			h = getHr();
		}
		else {
			h = getHour();
		}

		m = getMin();

		String spAmpm;
		spAmpm = "";

		if (show12Hr && spaceAmPm) {
			spAmpm = " ";
		}

		String ampm;
		ampm = "";

		if (show12Hr) {
			if (isAM())
				ampm = "AM";
			else
				ampm = "PM";
		}

		// With removeZeroMinute, 09:00 shows as "9 AM" or "9AM", depending on spaceAmPm.
		if (removeZeroMinute && m == 0) {
			s = String.valueOf(h)
					+ spAmpm + ampm;
		}
		else {
			s = String.valueOf(h) + ":"
					+ StringUtil.getLeftPadded(String.valueOf(m), "0", 2)
					+ spAmpm + ampm;
		}

		return s;
	}

	public String getCommonTimeDisplay() {
		return toCommonTimeFormat(true, false, false);
	}

	public String getCommonTimeDisplay2() {
		return toCommonTimeFormat(true, false, true).toLowerCase();
	}

	public boolean equals(Object o) {
		if (!(o instanceof Time))
			return false;

		// Equality is by total seconds, matching compareTo and hashCode.
		if (compareTo(o) == 0)
			return true;

		return false;
	}

	public int hashCode() {
		// Equal times have equal totals, which keeps this consistent with equals.
		return getTotalSeconds();
	}

	public Object clone() {
		return new Time(hour, minute, second);
	}

	public static void main(String[] args) {
		try {
	        Time t = new Time(23, 30, 0);
			
			t.addNoWrap(0, 30, 0);
			System.out.println(t);

			Time tt = new Time(t);
			System.out.println(tt);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
