/*
 * Checks Time, a clock time of day from MIN_TIME up to MAX_TIME (which equals 24:00:00 as parsed
 * from ISO text), and the TimeUtil helpers that work with it. The tests cover wrapping and
 * clamping arithmetic, rounding to minute blocks, parsing several text formats, and formatting in
 * 12- and 24-hour styles.
 */
package com.welvolor.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class TimeTest {

	@Test
	void addWrapsThroughMidnightBothWays() {
		// add wraps around the day in both directions: 23:30 + 1 h = 0:30, 1:00 − 2 h = 23:00, and
		// 0:00 − 60 min − 30 s = 22:59:30.
		assertEquals(new Time(0, 30, 0), new Time(23, 30, 0).add(1, 0, 0));
		assertEquals(new Time(23, 0, 0), new Time(1, 0, 0).add(-2, 0, 0));
		assertEquals(new Time(22, 59, 30), new Time(0, 0, 0).add(0, -60, -30));
	}

	@Test
	void addNoWrapClampsToTheDay() {
		// addNoWrap clamps instead: 23:30 + 30 min stops at MAX_TIME, and 0:10 − 20 min stops at
		// MIN_TIME.
		assertEquals(Time.MAX_TIME, new Time(23, 30, 0).addNoWrap(0, 30, 0));
		assertEquals(Time.MIN_TIME, new Time(0, 10, 0).addNoWrap(0, -20, 0));
		assertEquals(new Time(10, 15, 0), new Time(10, 0, 0).addNoWrap(0, 15, 0));
	}

	@Test
	void roundsDownAndUpToBlocks() {
		// roundDown to 15 minutes takes 10:44:59 to 10:30, as getRoundDown does for this input;
		// roundUp leaves an exact multiple such as 10:30 unchanged.
		assertEquals(new Time(10, 30, 0), Time.roundDown(new Time(10, 44, 59), 15));
		assertEquals(new Time(10, 30, 0), Time.getRoundDown(new Time(10, 44, 59)));
		assertEquals(new Time(11, 0, 0), Time.roundUp(new Time(10, 50, 0), 30));
		assertEquals(new Time(10, 30, 0), Time.roundUp(new Time(10, 30, 0), 30));
		// Rounding up near midnight gives MAX_TIME, the 24:00 end, rather than wrapping to 0:00;
		// getRoundUp takes 9:31 to 9:45, the next quarter hour.
		assertEquals(Time.MAX_TIME, Time.getRoundUp(new Time(23, 50, 0)));
		assertEquals(Time.MAX_TIME, Time.roundUp(Time.MAX_TIME, 30));
		assertEquals(new Time(9, 45, 0), Time.getRoundUp(new Time(9, 31, 0)));
	}

	@Test
	void parsesTheTimeFormats() {
		// parseHHmm reads 1152 as 11:52 but returns null for 2400 and for 11:5, whereas
		// parseISO8601 accepts 24:00:00 as MAX_TIME.
		assertEquals(new Time(11, 52, 0), Time.parseHHmm("1152"));
		assertNull(Time.parseHHmm("2400"));
		assertNull(Time.parseHHmm("11:5"));
		assertEquals(Time.MAX_TIME, Time.parseISO8601("24:00:00"));
		assertNull(Time.parseISO8601("10:61:00"));
		// The common format takes 12-hour times with am/pm, where 12am is midnight, and bare
		// 24-hour hours; 13pm, 24:30 and a value with seconds give null.
		assertEquals(new Time(21, 30, 0), Time.parseCommonTimeFormat("9.30pm"));
		assertEquals(new Time(0, 0, 0), Time.parseCommonTimeFormat("12am"));
		assertEquals(new Time(14, 0, 0), Time.parseCommonTimeFormat("14"));
		assertNull(Time.parseCommonTimeFormat("13pm"));
		assertNull(Time.parseCommonTimeFormat("24:30"));
		assertNull(Time.parseCommonTimeFormat("10:30:00"));
	}

	@Test
	void formatsTwelveAndTwentyFourHour() {
		// toCommonTimeFormat2 leaves out zero minutes and uses lowercase; toCommonTimeFormat shows
		// minutes with AM/PM and writes the midnight hour as 12.
		assertEquals("9pm", new Time(21, 0, 0).toCommonTimeFormat2());
		assertEquals("9:30 PM", new Time(21, 30, 0).toCommonTimeFormat());
		assertEquals("12:05 AM", new Time(0, 5, 0).toCommonTimeFormat());
		assertEquals("09:05:00", new Time(9, 5, 0).toISO8601Full());
		assertEquals("0905", new Time(9, 5, 0).getHhMmString());
		// 24:00 counts as AM, like midnight at the start of the day, and noon counts as PM.
		assertTrue(new Time(24, 0, 0).isAM());
		assertTrue(new Time(12, 0, 0).isPM());
	}

	@Test
	void timeUtilStepsQuartersAndComparesDays() {
		// getNextQtr from 23:45 gives MAX_TIME; from 10:10, which isn't on a quarter hour, it
		// gives null.
		assertEquals(Time.MAX_TIME, TimeUtil.getNextQtr(new Time(23, 45, 0)));
		assertNull(TimeUtil.getNextQtr(new Time(10, 10, 0)));
		// 1 h 2 m 3 s is 3600 + 120 + 3 = 3723 seconds since midnight.
		assertEquals(3723, TimeUtil.getSecondsOfDay(new GregorianCalendar(2024, Calendar.MAY, 1, 1, 2, 3)));

		// Same day needs an equal day, month and year; dates sharing only the day of month, or the
		// day and month, differ.
		assertTrue(TimeUtil.isSameDay(new GregorianCalendar(2024, Calendar.JANUARY, 5, 1, 0),
				new GregorianCalendar(2024, Calendar.JANUARY, 5, 23, 0)));
		assertFalse(TimeUtil.isSameDay(new GregorianCalendar(2024, Calendar.JANUARY, 5),
				new GregorianCalendar(2024, Calendar.FEBRUARY, 5)));
		assertFalse(TimeUtil.isSameDay(new GregorianCalendar(2024, Calendar.JANUARY, 5),
				new GregorianCalendar(2025, Calendar.JANUARY, 5)));
	}
}
