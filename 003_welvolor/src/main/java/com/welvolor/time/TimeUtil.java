package com.welvolor.time;

import java.util.Calendar;

public class TimeUtil {

	private TimeUtil() {
	}

	public static Time getNextQtr(Time t) {
		if (t == null) {
			return null;
		}

		int h, m;
		h = t.getHour();
		m = t.getMin();

		// Only quarter-hour minutes are accepted, and 23:45 advances to 24:00:00.
		if (m != 0 && m != 15 && m != 30 && m != 45) {
			return null;
		}

		m += 15;

		if (m == Time.MINUTES_IN_HOUR) {
			h++;
			m = 0;
		}

		return new Time(h, m, 0);
	}

	public static boolean isSameDay(Calendar day1, Calendar day2) {
		if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
				&& day1.get(Calendar.DAY_OF_YEAR) == day2
				.get(Calendar.DAY_OF_YEAR)) {
			return true;
		}

		return false;
	}

	/**
	 * @param c The date as a Calendar object
	 * 
	 * @return The number of seconds since the start of the day.
	 */
	public static long getSecondsOfDay(Calendar c) {
		long sec;

		// e.g. 01:02:03 gives (1 * 60 + 2) * 60 + 3 = 3723.
		sec = (c.get(Calendar.HOUR_OF_DAY) * Time.MINUTES_IN_HOUR
				+ c.get(Calendar.MINUTE)) * Time.SECONDS_IN_MINUTE
				+ c.get(Calendar.SECOND);

		return sec;
	}
}
