/*
 * Checks TimePeriod, a span within one day built from hour and minute pairs, hour-minute-second
 * triples or H:mm:ss strings, and the TimePeriodUtil helpers that split, cut and shift such spans.
 * Periods include their start and exclude their end, which the overlap and chop expectations rely
 * on, and toString prints HHmm-HHmm.
 */
package com.welvolor.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TimePeriodTest {

	@Test
	void withinIncludesStartAndExcludesEnd() {
		TimePeriod tp = new TimePeriod(9, 0, 10, 0);
		assertTrue(tp.isWithin(new Time(9, 0, 0)));
		assertFalse(tp.isWithin(new Time(10, 0, 0)));
		// A 0:00–0:00 period contains 23:00, so equal ends here do not make an empty span.
		assertTrue(new TimePeriod(0, 0, 0, 0).isWithin(new Time(23, 0, 0)));
		// 9:15–10:00 fits inside 9:00–10:00, while 8:59–9:30 starts too early to be contained.
		assertTrue(tp.isWithin(new TimePeriod(9, 15, 10, 0)));
		assertFalse(tp.isWithin(new TimePeriod(8, 59, 9, 30)));
	}

	@Test
	void overlapsOnlyWhenSharingTime() {
		TimePeriod tp = new TimePeriod(9, 0, 10, 0);
		// Periods that only touch at 10:00 don't overlap; partial overlap and full enclosure both
		// do.
		assertFalse(tp.isOverlaping(new TimePeriod(10, 0, 11, 0)));
		assertTrue(tp.isOverlaping(new TimePeriod(9, 30, 11, 0)));
		assertTrue(tp.isOverlaping(new TimePeriod(8, 0, 11, 0)));
	}

	@Test
	void durationAndValidation() {
		// 9:00:00 to 9:30:01 is 1800 + 1 = 1801 seconds; 9:00–10:30 is 90 minutes or 1.5 hours;
		// toString leaves out seconds.
		TimePeriod tp = new TimePeriod("9:00:00", "9:30:01");
		assertEquals(1801, tp.getDuration());
		assertEquals(90.0, new TimePeriod(9, 0, 10, 30).getDurationInMinutes());
		assertEquals(1.5, new TimePeriod(9, 0, 10, 30).getDurationInHours());
		assertEquals("0900-0930", tp.toString());
		// An end before the start, or a string without seconds, throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new TimePeriod(10, 0, 9, 0));
		assertThrows(IllegalArgumentException.class, () -> new TimePeriod("9:00", "10:00:00"));
	}

	@Test
	void splitsIntoHalfHourBlocks() {
		// Blocks break at each :00 and :30, so 5:29–7:20 gives a one-minute piece up to 5:30,
		// three full half hours and a 20-minute tail.
		List<TimePeriod> blocks = TimePeriodUtil.splitHalfHourBlocks(new TimePeriod(5, 29, 7, 20));
		assertEquals("[0529-0530, 0530-0600, 0600-0630, 0630-0700, 0700-0720]", blocks.toString());

		// A period that already lies within one half hour stays a single block, and its seconds
		// survive the split.
		blocks = TimePeriodUtil.splitHalfHourBlocks(new TimePeriod(9, 30, 30, 10, 0, 0));
		assertEquals(1, blocks.size());
		assertEquals(new Time(9, 30, 30), blocks.get(0).getStart());
		assertEquals(new Time(10, 0, 0), blocks.get(0).getEnd());
	}

	@Test
	void chopRemovesPartOfAPeriod() {
		TimePeriod day = new TimePeriod(9, 0, 12, 0);
		// Removing the middle leaves two pieces, an overlap at either edge trims that side, a
		// covering cut leaves nothing, and a disjoint cut returns a period equal to the original.
		assertEquals("[0900-1000, 1100-1200]", TimePeriodUtil.chop(day, new TimePeriod(10, 0, 11, 0)).toString());
		assertEquals("[1000-1200]", TimePeriodUtil.chop(day, new TimePeriod(8, 0, 10, 0)).toString());
		assertEquals("[0900-1100]", TimePeriodUtil.chop(day, new TimePeriod(11, 0, 13, 0)).toString());
		assertTrue(TimePeriodUtil.chop(day, new TimePeriod(8, 0, 13, 0)).isEmpty());
		assertEquals(Arrays.asList(day), TimePeriodUtil.chop(day, new TimePeriod(13, 0, 14, 0)));
	}

	@Test
	void adjustedPeriodsKeepTheirDuration() {
		TimePeriod tp = new TimePeriod(9, 0, 10, 0);
		// A start 15 minutes earlier and an end 15 minutes later widen 9:00–10:00 to 8:45–10:15,
		// or 3600 + 1800 = 5400 seconds; the periods in the list are changed in place.
		TimePeriodUtil.adjustStartAndEndTimes(Arrays.asList(tp), 15, 15);
		assertEquals("0845-1015", tp.toString());
		assertEquals(5400, tp.getDuration());
	}
}
