/*
 * Static helpers that cut TimePeriods apart: splitting one into blocks ending on the hour or half
 * hour, subtracting one period from another, and moving the ends of listed periods. Splitting
 * builds blocks from copied Times; chop reuses the inputs' Time objects, and the adjuster changes
 * Times in place.
 */
package com.welvolor.time;

import java.util.ArrayList;
import java.util.List;

public class TimePeriodUtil {

	private TimePeriodUtil() {
	}

	public static List<TimePeriod> splitHalfHourBlocks(TimePeriod tp) {
		if (tp == null) {
			throw new IllegalArgumentException("Null time period input!");
		}
		
		Time end;
		
		end = tp.getEnd();
		
		List<TimePeriod> blocks;
		
		blocks = new ArrayList<TimePeriod>();
		
		Time t1 = (Time)tp.getStart().clone();
		
		System.out.println("t1="+t1);
		
		// For 05:29 to 07:20 this yields 05:29-05:30, 05:30-06:00, 06:00-06:30, 06:30-07:00 and
		// 07:00-07:20; a zero-length input gives an empty list.
		while (true) {
			if (!t1.isBefore(end)) {
				break;
			}
			
			Time t2 = Time.roundUp(t1, 30);
			
			// roundUp leaves a time on :30 unchanged and drops seconds, so step a half hour to make
			// progress.
			if (!t2.isAfter(t1)) {
				t2 = t2.addNoWrap(0, 30, 0);
			}
			
			if (t2.isAfter(end)) {
				t2 = (Time)end.clone();
			}
					
			System.out.println("t2="+t2);
			
			blocks.add(new TimePeriod(t1, t2));
			
			t1 = (Time)t2.clone();
			System.out.println("===");
			System.out.println("t1="+t1);
		}
		
		return blocks;
	}

	/**
	 * Remove the time period given from the original time period
	 * 
	 * @param original
	 * @param remove
	 * 
	 * @return List of remaining time periods
	 *         
	 * @throws IllegalArgumentException
	 */
	public static List<TimePeriod> chop(TimePeriod original, TimePeriod remove) {
		if (original == null) {
			throw new IllegalArgumentException("No TimePeriod input!");
		}

		if (remove == null) {
			throw new IllegalArgumentException("No TimePeriod to remove!");
		}

		List<TimePeriod> tps;

		tps = new ArrayList<TimePeriod>();

		// No overlap returns the original object itself; full cover returns nothing; a one-sided
		// overlap keeps one piece; an inner removal keeps two, e.g. 10:00-11:00 from 09:00-12:00
		// leaves 09:00-10:00 and 11:00-12:00.
		if (!original.isOverlaping(remove)) {
			tps.add(original);
		}
		else if (remove.isWithin(original)) {
			// The whole original period is removed
		}
		else {
			if (remove.getStart().isSameTimeOrBefore(original.getStart()) &&
					remove.getEnd().isBefore(original.getEnd())) {
				tps.add(new TimePeriod(remove.getEnd(), original.getEnd()));
			}
			else if (remove.getStart().isBefore(original.getEnd()) &&
					remove.getEnd().isSameTimeOrAfter(original.getEnd())) {
				tps.add(new TimePeriod(original.getStart(),
						remove.getStart()));
			}
			else {
				tps.add(new TimePeriod(original.getStart(),
						remove.getStart()));
				tps.add(new TimePeriod(remove.getEnd(), original.getEnd()));
			}
		}

		return tps;
	}

	public static void adjustStartAndEndTimes(List<TimePeriod> timePeriods,
			int shaveStartInMin,
			int addToEndInMin) {
		if (timePeriods == null) {
			return;
		}

		// addNoWrap clamps at 00:00:00 and 24:00:00. A Time held by several listed periods shifts
		// once per period.
		for (TimePeriod tp: timePeriods) {
			tp.getStart().addNoWrap(0, -1 * shaveStartInMin, 0);
			tp.getEnd().addNoWrap(0, addToEndInMin, 0);
		}
	}

	public static void main(String[] a) {
		TimePeriod t = new TimePeriod(5, 29, 7, 20);
		
		System.out.println(TimePeriodUtil.splitHalfHourBlocks(t));
	}
}
