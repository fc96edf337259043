/*
 * Checks DateUtil's date helpers (lists of dates, month and day names and one-letter codes,
 * parsing of several text formats, day boundaries, adding and rolling dates, comparisons and
 * financial years) plus AgeUtil's birth-date validation. The local helper date builds midnight in
 * the default zone from a 0-based Calendar month, so most expectations are plain dates. Several
 * checks also confirm whether a method changes the Calendar passed to it or leaves it as it was.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvolor.util.DateUtil.WEEK_DAY;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	/**
	 * The month is 0-based as in Calendar, so date(2024, 11, 31) is 31 December.
	 */
	private static Date date(int y, int m, int d) {
		return new GregorianCalendar(y, m, d).getTime();
	}

	@Test
	void buildsListsOfDates() {
		// February 2024 is a leap month, giving 29 dates with the 29th at index 28.
		assertEquals(29, DateUtil.getDates(Calendar.FEBRUARY, 2024).size());
		assertEquals(date(2024, Calendar.FEBRUARY, 29), DateUtil.getDates(Calendar.FEBRUARY, 2024).get(28));
		Calendar start = new GregorianCalendar(2024, Calendar.DECEMBER, 31);
		// Two dates from 31 December cross into the next year; start is checked afterwards to show
		// neither call moved it.
		assertEquals(Arrays.asList(date(2024, 11, 31), date(2025, 0, 1)), DateUtil.getDates(start, 2));
		assertEquals(3, DateUtil.getCalendars(start, 3).size());
		assertEquals(date(2024, 11, 31), start.getTime());
	}

	@Test
	void namesAndCodesOfMonthsAndDays() throws Exception {
		// monthToInt trims and ignores case, accepting three-letter or full names but not a
		// four-letter form such as Sept.
		assertEquals(Calendar.JANUARY, DateUtil.monthToInt(" jan "));
		assertEquals(Calendar.SEPTEMBER, DateUtil.monthToInt("September"));
		assertThrows(Exception.class, () -> DateUtil.monthToInt("Sept"));
		// dayToInt accepts thur, and an empty string throws.
		assertEquals(Calendar.THURSDAY, DateUtil.dayToInt("thur"));
		assertThrows(Exception.class, () -> DateUtil.dayToInt(""));
		// With both flags true the result is the short upper-case MON; 9 is no Calendar day and
		// yields null; the code H maps to Thursday.
		assertEquals("MON", DateUtil.getDayString(Calendar.MONDAY, true, true));
		assertNull(DateUtil.getDayString(9));
		assertEquals("Thursday", DateUtil.getDayString("H"));
		assertEquals("December", DateUtil.getMonthString(Calendar.DECEMBER));
		// parseMonth matches by prefix and ignores trailing text, giving 2 (0-based March) for
		// Marchxyz, but -1 for Ma.
		assertEquals(2, DateUtil.parseMonth("Marchxyz"));
		assertEquals(-1, DateUtil.parseMonth("Ma"));
		// M-W-F-S yields Monday, Wednesday and Friday only, so S maps to no day here.
		assertEquals(Arrays.asList(WEEK_DAY.Monday, WEEK_DAY.Wednesday, WEEK_DAY.Friday), DateUtil.getWeekDays("M-W-F-S"));
		// 5 May 2024 was a Sunday, whose code is U, and parseDayCode turns U back into
		// Calendar.SUNDAY.
		assertEquals('U', DateUtil.getDayCode(new GregorianCalendar(2024, Calendar.MAY, 5)));
		assertEquals(Calendar.SUNDAY, DateUtil.parseDayCode('U'));
		assertEquals(Calendar.SATURDAY, DateUtil.getDay(WEEK_DAY.Saturday));
		assertEquals(WEEK_DAY.Sunday, DateUtil.getWeekDay(new GregorianCalendar(2024, Calendar.MAY, 5)));
		// getExtraDays returns the days of the first list that are missing from the second.
		assertEquals(Arrays.asList(WEEK_DAY.Tuesday), DateUtil.getExtraDays(Arrays.asList(WEEK_DAY.Monday, WEEK_DAY.Tuesday), Arrays.asList(WEEK_DAY.Monday)));
		// F stands for fortnightly; isWeekDay accepts SAT, and isMonday rejects the two-letter mo.
		assertEquals("fortnightly", DateUtil.getFrequencyText("F"));
		assertTrue(DateUtil.isWeekDay("SAT"));
		assertFalse(DateUtil.isMonday("mo"));
	}

	@Test
	void parsesDateFormats() throws Exception {
		// parseYYYYMMDD gives null for the seven-digit form; getDate reads the same eight-digit
		// format.
		assertEquals(date(2024, Calendar.FEBRUARY, 29), DateUtil.parseYYYYMMDD("20240229"));
		assertNull(DateUtil.parseYYYYMMDD("2024229"));
		assertEquals(date(2024, Calendar.MARCH, 1), DateUtil.getDate("20240301"));
		assertEquals(date(2024, Calendar.MARCH, 1), DateUtil.parseISO8601("2024-03-01"));
		// A Z suffix means UTC, and 18:03+0800 is the same instant as 10:03Z.
		assertEquals(1462356180000L, DateUtil.parseISO8601Full("2016-05-04T10:03:00Z").getTime());
		assertEquals(1462356180000L, DateUtil.parseISO8601Full("2016-05-04T18:03:00+0800").getTime());
		// Without a zone the time is local and lenient, so 31 April rolls to 1 May; the true flag
		// makes the same input give null, and a date without a time gives null.
		assertEquals(date(2018, Calendar.MAY, 1), DateUtil.parseISO8601Full("2018-04-31T00:00:00"));
		assertNull(DateUtil.parseISO8601Full("2018-04-31T00:00:00", true));
		assertNull(DateUtil.parseISO8601Full("2018-04-30"));

		// Fields are year:month:day:hour:minute:second with a 1-based month; month 13 gives null.
		assertEquals(new GregorianCalendar(2024, 1, 3, 4, 5, 6).getTime(), DateUtil.getSemiColFormatedDate("2024:02:03:04:05:06").getTime());
		assertNull(DateUtil.getSemiColFormatedDate("2024:13:03:04:05:06"));
		// Dividing by 1000 compares whole seconds, dropping any milliseconds the parsed Calendar
		// holds; single-digit fields are accepted, while month 13 is refused.
		assertEquals(new GregorianCalendar(2008, 0, 1, 1, 0, 0).getTimeInMillis() / 1000,
				DateUtil.getISO8601Date("2008-1-1 1:0:0").getTimeInMillis() / 1000);
		assertNull(DateUtil.getISO8601Date("2008-13-1"));
		// Day, short month name and year are all needed; without the year the result is null.
		Calendar shortDate = DateUtil.getShortNotationDate("5 Mar 2021");
		assertEquals(2021, shortDate.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, shortDate.get(Calendar.MONTH));
		assertNull(DateUtil.getShortNotationDate("5 Mar"));
		// 930 reads as 9:30, so 9 × 3600000 + 30 × 60000 = 34200000 ms.
		assertEquals(34200000L, DateUtil.convertToMilliseconds("930"));
		// formatDate parses with the first format and prints with the second, turning 2024-01-02
		// into 02/01/2024.
		assertEquals("02/01/2024", DateUtil.formatDate("2024-01-02", new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd/MM/yyyy")));
	}

	@Test
	void dayBoundariesClearTheMilliseconds() {
		Calendar c = new GregorianCalendar(2024, Calendar.JUNE, 1, 10, 20, 30);
		c.set(Calendar.MILLISECOND, 500);
		// The start is midnight with milliseconds cleared and the end is one millisecond before
		// the next midnight, while c keeps its 500 ms, so neither method changes the given
		// Calendar.
		assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 1).getTimeInMillis(), DateUtil.getDayBeginTime(c));
		assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 2).getTimeInMillis() - 1, DateUtil.getDayEndTime(c));
		assertEquals(500, c.get(Calendar.MILLISECOND));
		// The Date forms give the same bounds: the next midnight, and one millisecond before it.
		assertEquals(date(2024, Calendar.JUNE, 2), DateUtil.getStartOfNextDay(c.getTime()));
		assertEquals(date(2024, Calendar.JUNE, 2).getTime() - 1, DateUtil.setToDayEnd(c.getTime()).getTime());
	}

	@Test
	void addsDaysMonthsAndWeeks() {
		// A day after 29 February 2024 is 1 March; 31 January plus a month clamps to 29 February
		// rather than spilling into March.
		assertEquals(date(2024, Calendar.MARCH, 1), DateUtil.add1Day(date(2024, Calendar.FEBRUARY, 29)));
		assertEquals(date(2024, Calendar.FEBRUARY, 29), DateUtil.addMonths(date(2024, Calendar.JANUARY, 31), 1));
		// add1Week adds seven days, addDays accepts negatives across a year end, and a null date
		// throws IllegalArgumentException.
		assertEquals(date(2024, Calendar.JANUARY, 8), DateUtil.add1Week(date(2024, Calendar.JANUARY, 1)));
		assertEquals(date(2023, Calendar.DECEMBER, 30), DateUtil.addDays(date(2024, Calendar.JANUARY, 1), -2));
		assertThrows(IllegalArgumentException.class, () -> DateUtil.addDays(null, 1));
	}

	@Test
	void rollsThroughTheWeek() {
		// 8 May 2024 was a Wednesday; rollUp moves forward to Saturday 11 May and rollDown back to
		// Monday 6 May, each changing its Calendar in place, which is why each works on a clone.
		Calendar wed = new GregorianCalendar(2024, Calendar.MAY, 8);
		Calendar c = (Calendar) wed.clone();
		DateUtil.rollUp(c, Calendar.SATURDAY);
		assertEquals(date(2024, Calendar.MAY, 11), c.getTime());
		c = (Calendar) wed.clone();
		DateUtil.rollDown(c, Calendar.MONDAY);
		assertEquals(date(2024, Calendar.MAY, 6), c.getTime());
		// The nearest Sunday is 5 May, three days back rather than four ahead, and the nearest
		// Friday is 10 May, two ahead rather than five back.
		assertEquals(date(2024, Calendar.MAY, 5), DateUtil.getNearestMatchingDay(wed, Calendar.SUNDAY).getTime());
		assertEquals(date(2024, Calendar.MAY, 10), DateUtil.getNearestMatchingDay(wed, Calendar.FRIDAY).getTime());
		c = (Calendar) wed.clone();
		// goToNextMatchingDay skips the current day even when it matches, landing a week later on
		// 15 May.
		DateUtil.goToNextMatchingDay(c, Calendar.WEDNESDAY);
		assertEquals(date(2024, Calendar.MAY, 15), c.getTime());
		// 15 May 2024 counts as week 3 of its month.
		assertEquals(3, DateUtil.getWhichWeek(new GregorianCalendar(2024, Calendar.MAY, 15)));
	}

	@Test
	void comparesDaysAndMonths() throws Exception {
		Date morning = new GregorianCalendar(2024, Calendar.JANUARY, 15, 1, 0).getTime();
		Date evening = new GregorianCalendar(2024, Calendar.JANUARY, 15, 23, 0).getTime();
		// isSameDay ignores time of day; isDayBefore compares whole days, so 1:00 isn't a day
		// before 23:00 on the same date, while the 14th is.
		assertTrue(DateUtil.isSameDay(morning, evening));
		assertFalse(DateUtil.isDayBefore(morning, evening));
		assertTrue(DateUtil.isDayBefore(date(2024, 0, 14), evening));
		// The same month in different years doesn't count as the same month.
		assertTrue(DateUtil.isSameMonth(date(2020, Calendar.JANUARY, 1), date(2020, Calendar.JANUARY, 31)));
		assertFalse(DateUtil.isSameMonth(date(2020, Calendar.JANUARY, 15), date(2021, Calendar.JANUARY, 15)));
		// 1 January to 1 February is 31 days.
		assertEquals(31, DateUtil.getDaysInBetween(date(2024, 0, 1), date(2024, 1, 1)));
		// The range leaves out its end date unless the IncludeEndDate variant is used; dates go in
		// and come out in the given format.
		assertEquals(Arrays.asList("01/03", "02/03", "03/03"),
				DateUtil.convertDateRangeToStrings("01/03", "04/03", new SimpleDateFormat("dd/MM")));
		assertEquals(Arrays.asList("01/03", "02/03"),
				DateUtil.convertDateRangeToStringsIncludeEndDate("01/03", "02/03", new SimpleDateFormat("dd/MM")));
	}

	@Test
	void financialYearAndMonthPeriod() {
		// March 2020 falls in financial year 2019 and August 2020 in 2020; 12 is no valid 0-based
		// month and throws.
		assertEquals(2019, DateUtil.getFinancialYear(Calendar.MARCH, 2020));
		assertEquals(2020, DateUtil.getFinancialYear(Calendar.AUGUST, 2020));
		assertThrows(RuntimeException.class, () -> DateUtil.getFinancialYear(12, 2020));
		// getMonthDatePeriod spans the first to the last day of the month, which in February 2024
		// is the 29th.
		assertEquals("2024-02-01~2024-02-29", DateUtil.getMonthDatePeriod(Calendar.FEBRUARY, 2024).toString());
		// correctYear reads year 25 as 2025 and changes the Calendar in place.
		Calendar c = new GregorianCalendar(25, Calendar.JANUARY, 1);
		DateUtil.correctYear(c);
		assertEquals(2025, c.get(Calendar.YEAR));
	}

	@Test
	void validatesBirthDates() throws Exception {
		// Day, month and year are accepted unpadded; an impossible date, a future year and 1900
		// all throw.
		assertEquals(date(2000, Calendar.JANUARY, 1), AgeUtil.validateDDMMYYYY("1/1/2000"));
		assertThrows(Exception.class, () -> AgeUtil.validateDDMMYYYY("31/2/2000"));
		assertThrows(Exception.class, () -> AgeUtil.validateDDMMYYYY("1/1/2999"));
		assertThrows(Exception.class, () -> AgeUtil.validateDDMMYYYY("1/1/1900"));
		// A birth date exactly 100 years ago is still accepted; the expected value is parsed with
		// the same pattern so both sides have the same midnight.
		Calendar oldest = new GregorianCalendar();
		oldest.add(Calendar.YEAR, -100);
		String oldestDob = new SimpleDateFormat("d/M/yyyy").format(oldest.getTime());
		assertEquals(new SimpleDateFormat("d/M/yyyy").parse(oldestDob), AgeUtil.validateDDMMYYYY(oldestDob));
		// A two-digit year is rejected, while validate with an explicit format and flags accepts
		// the 1900 date that validateDDMMYYYY refuses.
		assertThrows(Exception.class, () -> AgeUtil.validateDDMMYYYY("1/1/20"));
		assertEquals(date(1900, Calendar.JANUARY, 1), AgeUtil.validate("1/1/1900", "d/M/yyyy", false, 0));
	}
}
