/*
 * Checks DateTime's parsing of yyyyMMdd dates with HH:mm:ss times, its conversion to and from
 * Calendar, and the DateTimePeriod, DatePeriod and CalendarRange types built on dates and times.
 * Tokyo serves as a second zone, so the tests can show that conversion reads a calendar's own zone
 * and that period checks compare instants rather than field values.
 */
package com.welvolor.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateTimeTest {

	private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");

	@Test
	void dateTimeParsesValidatesAndConverts() {
		// toCalendar builds the instant in the default zone, matching a GregorianCalendar made
		// from the same fields.
		DateTime dt = new DateTime("20240102", "10:20:30");
		Calendar c = dt.toCalendar();
		assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 2, 10, 20, 30).getTime(), c.getTime());
		assertEquals("2024-01-02", dt.getDateISO8601());
		// 30 February, a seven-digit date and hour 25 are all rejected with
		// IllegalArgumentException rather than rolled over.
		assertThrows(IllegalArgumentException.class, () -> new DateTime("20240230", "10:00:00"));
		assertThrows(IllegalArgumentException.class, () -> new DateTime("2024011", "10:00:00"));
		assertThrows(IllegalArgumentException.class, () -> new DateTime("20240102", "25:00:00"));
	}

	@Test
	void dateTimeOfACalendarUsesItsOwnZone() {
		// clear() zeroes the milliseconds and other fields so only the set values count; the
		// fields are read in Tokyo time, and toString prints hour, minute and second without
		// padding.
		Calendar tokyo = new GregorianCalendar(TOKYO);
		tokyo.clear();
		tokyo.set(2024, Calendar.JANUARY, 2, 0, 30, 0);
		assertEquals("Date: 20240102 Time: 0:30:0", DateTime.getDateTime(tokyo).toString());
	}

	@Test
	void dateTimePeriodIsHalfOpenAndListsItsDates() {
		DateTimePeriod p = new DateTimePeriod(new DateTime("20240101", "09:00:00"), new DateTime("20240101", "17:00:00"));
		Calendar start = p.getFrom().toCalendar();
		// The same instant seen from Tokyo is still within the period, so isWithin compares
		// instants rather than clock fields.
		Calendar sameInstantInTokyo = new GregorianCalendar(TOKYO);
		sameInstantInTokyo.setTimeInMillis(start.getTimeInMillis());
		assertTrue(p.isWithin(sameInstantInTokyo));
		Calendar otherWeekStart = (Calendar) start.clone();
		// Switching the first day of the week leaves the instant unchanged, and the check still
		// holds.
		otherWeekStart.setFirstDayOfWeek(Calendar.MONDAY == start.getFirstDayOfWeek() ? Calendar.SUNDAY : Calendar.MONDAY);
		assertTrue(p.isWithin(otherWeekStart));
		// The end instant itself is outside, so the period includes its start and excludes its
		// end.
		assertFalse(p.isWithin(p.getTo().toCalendar()));

		// 21 October to 2 November 2017 gives 11 October dates plus 2 November dates = 13, with
		// both ends counted despite the late times of day.
		List<String> dates = new DateTimePeriod(new DateTime("20171021", "23:00:00"),
				new DateTime("20171102", "23:59:59")).getDates();
		assertEquals(13, dates.size());
		assertEquals("20171102", dates.get(12));
		// A zero-length period, with start equal to end, is rejected.
		assertThrows(IllegalArgumentException.class,
				() -> new DateTimePeriod(new DateTime("20240101", "09:00:00"), new DateTime("20240101", "09:00:00")));
	}

	@Test
	void datePeriodKeepsDaysAndRejectsReversedRanges() throws Exception {
		// Times of day are dropped: toString shows only the dates joined by ~, and parseEndDate
		// gives midnight of the end day.
		DatePeriod p = new DatePeriod(new GregorianCalendar(2024, Calendar.MARCH, 1, 15, 0).getTime(),
				new GregorianCalendar(2024, Calendar.MARCH, 3, 8, 0).getTime());
		assertEquals("2024-03-01~2024-03-03", p.toString());
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 3).getTime(), p.parseEndDate());
		// An end before the start, or an unparsable date, throws IllegalArgumentException; the
		// string dates use yyyy-MM-dd.
		assertThrows(IllegalArgumentException.class, () -> new DatePeriod("2024-01-05", "2024-01-01"));
		assertThrows(IllegalArgumentException.class, () -> new DatePeriod("x", "2024-01-01"));
	}

	@Test
	void calendarRangeMeasuresAndContains() {
		// Month 1 is February; the range spans 47 h 25 m 48 s, which is 47 + 0.4167 + 0.0133 =
		// 47.43 hours to two decimals, and 1 whole day.
		Calendar start = new GregorianCalendar(2005, 1, 1, 0, 0, 0);
		Calendar end = new GregorianCalendar(2005, 1, 2, 23, 25, 48);
		CalendarRange range = new CalendarRange(start, end);
		assertEquals(47.43, range.getDurationInHours());
		assertEquals(1, range.getDurationInDays());
		// The flags include or exclude each bound: the start counts only with the first flag true,
		// the end only with the second.
		assertTrue(range.isWithin(start, true, false));
		assertFalse(range.isWithin(start, false, true));
		assertTrue(range.isWithin(end, false, true));
		// getTimePeriod keeps the clock times of start and end, 0:00:00 to 23:25:48, and drops the
		// dates.
		assertEquals(new TimePeriod(0, 0, 0, 23, 25, 48), range.getTimePeriod());
		// Reversed bounds are rejected.
		assertThrows(IllegalArgumentException.class, () -> new CalendarRange(end, start));
	}
}
