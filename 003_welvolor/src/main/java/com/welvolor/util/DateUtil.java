/*
 * Static helpers for moving dates between Date, Calendar, strings and single-letter day codes, and
 * for day-boundary arithmetic. Most parsers signal bad input by returning null, -1 or '?', while
 * monthToInt, dayToInt, getDate, both getGregorianCalendar variants, formatDate(String, ...) and
 * the two date-range converters throw. Several methods build on one another: the range converters
 * chain getDaysInBetween and getStartOfNextDay, getNearestMatchingDay drives goToNextMatchingDay
 * and goToPreviousMatchingDay, and rollUp and rollDown share rollToWeekDay. Calendars are created
 * in the JVM default time zone and locale unless a TimeZone is passed in. The parse helpers build
 * a fresh SimpleDateFormat on each call, except getGregorianCalendar(String, String), which reuses
 * the shared THE_DATE_FORMATER_ISO8601 field.
 */
package com.welvolor.util;

import com.welvolor.time.DatePeriod;
import com.welvolor.time.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class DateUtil {

	
	/**
	 * Indexed 0 to 11, in the same order as the Calendar.MONTH values, so MONTHS[Calendar.MARCH]
	 * is "March".
	 */
	public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
											"July", "August", "September", "October", "November", "December"};

	/**
	 * Sunday is at index 0, but Calendar.SUNDAY is 1, so a Calendar.DAY_OF_WEEK value must have 1
	 * subtracted before it indexes this array.
	 */
	public static final String[] DAYS_IN_WEEK = {"Sunday", "Monday", "Tuesday", "Wednesday",
												   "Thursday", "Friday", "Saturday"};
	
	
	/**
	 * Monday-first order, the same order as the WEEK_DAY declaration and as the seven positions of
	 * the code string read by getWeekDays.
	 */
	public static final WEEK_DAY[] MON_TO_SUN = {WEEK_DAY.Monday, WEEK_DAY.Tuesday, WEEK_DAY.Wednesday,
												 WEEK_DAY.Thursday, WEEK_DAY.Friday, WEEK_DAY.Saturday,
												 WEEK_DAY.Sunday};
	
	/**
	 * Each day gets a distinct letter: Thursday uses 'H' and Sunday uses 'U' so they do not clash
	 * with Tuesday's 'T' and Saturday's 'S'. getWeekDays, parseDayCode, getDayCode and
	 * getDayString(String) all depend on these values.
	 */
	public static final char DAY_CODE_MON = 'M';
	public static final char DAY_CODE_TUE = 'T';
	public static final char DAY_CODE_WED = 'W';
	public static final char DAY_CODE_THU = 'H';
	public static final char DAY_CODE_FRI = 'F';
	public static final char DAY_CODE_SAT = 'S';
	public static final char DAY_CODE_SUN = 'U';
	
	/**
	 * getFrequencyText matches these codes exactly and case-sensitively, so "d" is not read as
	 * daily.
	 */
	public static final String FREQUENCY_CODE_DAILY = "D";
	public static final String FREQUENCY_CODE_WEEKLY = "W";
	public static final String FREQUENCY_CODE_FORTNIGHTLY = "F";
	public static final String FREQUENCY_CODE_MONTHLY = "M";
	public static final String FREQUENCY_CODE_HALF_YEARLY = "H"; 
	public static final String FREQUENCY_CODE_YEARLY = "Y";
	
	/**
	 * In SimpleDateFormat the letter Z matches a numeric offset such as +0800. That makes a full
	 * string 24 characters long, the length parseISO8601Full uses to pick this pattern.
	 */
	public static final String ISO8601_FULL_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final String ISO8601_DATE_PATTERN = "yyyy-MM-dd";
	/**
	 * A formatter shared by all callers, using the pattern above and the default time zone.
	 */
	public static final SimpleDateFormat ISO8601_FULL = new SimpleDateFormat(ISO8601_FULL_PATTERN);
	
	// The date formatters.
	public static final SimpleDateFormat THE_DATE_FORMATER_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat THE_DATE_FORMATER_DDMMYYYY = new SimpleDateFormat("ddMMyyyy");
	public static final SimpleDateFormat THE_DATE_FORMATER_ISO8601 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Despite the ISO name, date and time are joined by a space rather than 'T', and no zone is
	 * written.
	 */
	public static final SimpleDateFormat THE_DATE_FORMATER_ISO8601_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat THE_DATE_FORMATER_DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * EEEE appends the full day name in the default locale, e.g. "05/03/2024 Tuesday".
	 */
	public static final SimpleDateFormat THE_DATE_FORMATER_DD_MM_YYYY_EEEE = new SimpleDateFormat("dd/MM/yyyy EEEE");
	public static final SimpleDateFormat THE_MONTH_FORMATER_MMM = new SimpleDateFormat("MMM");
	public static final SimpleDateFormat THE_MONTH_FORMATER_MMMM = new SimpleDateFormat("MMMM");
	public static final SimpleDateFormat THE_DAY_FORMATER_LONG = new SimpleDateFormat("EEEE");
	
	/**
	 * A 12-hour clock with an AM/PM marker and no space, e.g. "2:05PM" in an English locale.
	 */
	public static final SimpleDateFormat THE_TIME_FORMATER = new SimpleDateFormat("h:mma");
	
	/**
	 * These style-based formats take their layout from the default locale at the moment the class
	 * is initialised.
	 */
	public static final DateFormat DEFAULT_DATE_FORMAT_SHORT = DateFormat.getDateInstance(DateFormat.SHORT);
	public static final DateFormat DEFAULT_DATE_FORMAT_MEDIUM = DateFormat.getDateInstance(DateFormat.MEDIUM);
	public static final DateFormat DEFAULT_DATE_FORMAT_LONG = DateFormat.getDateInstance(DateFormat.LONG);
	
	public static final DateFormat DEFAULT_TIME_FORMAT_SHORT = DateFormat.getTimeInstance(DateFormat.SHORT);
	public static final DateFormat DEFAULT_TIME_FORMAT_MEDIUM = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	public static final DateFormat DEFAULT_TIME_FORMAT_LONG = DateFormat.getTimeInstance(DateFormat.LONG);
	
	
	public static enum PERIOD {DAY, WEEK, MONTH, YEAR};
	/**
	 * Ordinals run Monday = 0 to Sunday = 6, while Calendar numbers Sunday = 1 to Saturday = 7.
	 * getDay and getWeekDay translate between the two.
	 */
	public static enum WEEK_DAY {Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday};
	
	private DateUtil() {
		// This is a utility class.
	}
	
	
	/**
	 * Returns -1 for a null date; otherwise the year as seen in the default time zone.
	 */
	public static int getYear(Date d) {
		int result = -1;
		
		if(d != null) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(d);
			result = gc.get(GregorianCalendar.YEAR);
		}
		
		return result;
	}
	

	/**
	 * Shifts the instant by the difference of the two raw offsets. For example, an original zone
	 * of UTC+10 (36,000,000 ms) and a new zone of UTC (0) add 10 hours. Raw offsets leave out
	 * daylight saving, so a zone that is on summer time is treated by its standard offset. Returns
	 * null if any argument is null.
	 */
	public static Date getAdjustedDate(Date d, TimeZone originalTimeZone, TimeZone newTimeZone) {
		Date result = null;
		
		if((d != null) && (originalTimeZone != null) && (newTimeZone != null)) {
			int offsetDifference = originalTimeZone.getRawOffset() - newTimeZone.getRawOffset();
			result = new Date(d.getTime() + offsetDifference);
		}
		
		return result;
	}
	
	
	/**
	 * Returns days calendars: the i-th is a clone of c moved forward i days, so the first equals c
	 * and c itself is never changed. A null c or a days value of zero or less gives an empty list.
	 */
	public static List<Calendar> getCalendars(Calendar c, int days) {
		List<Calendar> result = new ArrayList<Calendar>();
		
		if(c != null && (days > 0)) {
			Calendar cal;
			
			for(int i = 0; i < days; ++i) {
				cal = (Calendar) c.clone();
				cal.add(Calendar.DAY_OF_MONTH, i);
				result.add(cal);
			}
		}
		
		return result;
	}
	
	
	public static Calendar getCalendar(Date date) {
		return getCalendar(date, null);
	}
	
	
	/**
	 * When time is null, the returned calendar keeps the time of day carried by date.
	 */
	public static Calendar getCalendar(Date date, Time time) {
		if(date == null) {
			return null;
		}

		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);

		if(time != null) {
			Time.setCalendarTime(c, time);
		}

		return c;
	}
	
	
	/**
	 * Both parts must be valid. The date must be exactly ten characters in yyyy-MM-dd form (via
	 * parseISO8601), and if either part fails to parse the result is null.
	 */
	public static Calendar getCalendar(String date, String time) {
		Date d = parseISO8601(date);

		if(d == null) {
			return null;
		}

		Time t = Time.parseISO8601(time);

		if(t == null) {
			return null;
		}

		Calendar c = getCalendar(d);
		Time.setCalendarTime(c, t);
		
		return c;
	}

	
	/**
	 * 
	 * Getting all the dates belong to same month.
	 */
	public static ArrayList<Date> getDates(int month, int year){
		// The month is 0-based, as in Calendar. The list holds one midnight Date per day in the
		// default zone, so month 1 of 2024 gives 29 entries.
		ArrayList<Date> list = new ArrayList<Date>();
		GregorianCalendar start = new GregorianCalendar(year, month, 1);
		Date date = start.getTime();
		list.add(date);
		// getActualMaximum gives this month's real length (28 to 31), which bounds the loop that
		// adds days 2 onward.
		int max = start.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 2; i <= max; i++){
			GregorianCalendar gregCal = new GregorianCalendar(year, month, i);
			Date d = gregCal.getTime();
			list.add(d);
		}
		return list;
	}
	/** Returns n consecutive dates starting at the given calendar. */
	public static ArrayList<Date> getDates(Calendar start, int days){
		// The dates keep the time of day of start. A count of zero or a negative count gives an
		// empty list. Working on a clone leaves the caller's calendar untouched.
		ArrayList<Date> list = new ArrayList<Date>();
		if (start!=null && days >=0) {
			Calendar aux = (Calendar) start.clone();
			for (int i = 0; i < days; i++) {
				Date d = aux.getTime();
				list.add(d);
				aux.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return list;
	}
	/**
	 * Starts from the current moment, so every date carries the current time of day.
	 */
	public static ArrayList<Date> getDates(int days){
		Calendar start = new GregorianCalendar();
		return getDates(start,days);
	}
	
	/**
	 * A negative offset starts that many days in the past; offset 1 with days 3 gives tomorrow and
	 * the two days after it.
	 */
	public static ArrayList getDatesWithOffset(int offset, int days) {
		Calendar start = new GregorianCalendar();
		start.add(Calendar.DAY_OF_MONTH, offset);
		return getDates(start,days);
	}

/**
 * 
 * Converts a 3 letter month name to an int used by Calendar
 * Defaults to not sensitive to case.
 * @param month3
 * @return
 * @throws Exception
 */
	public static int monthToInt(String month3) throws Exception{
		// Accepts either the three-letter or the full English month name, in any case and with
		// surrounding spaces, and returns the Calendar constant 0 to 11. Other forms such as
		// "SEPT" throw, as do null and blank input.
		if(month3 == null){
			throw new Exception("Null input string!");
		}
		// Case is folded and whitespace removed before any comparison, so "  mar " becomes "MAR",
		// and an all-space string becomes empty and is rejected below.
		month3 = month3.toUpperCase().trim();
		if(month3.equals("")){
			throw new Exception("Empty input string!");
		}
		if(month3.equals("JAN")){
			return Calendar.JANUARY;
		}
		else if(month3.equals("JANUARY")){
			return Calendar.JANUARY;
		}
		else if(month3.equals("FEB")){
			return Calendar.FEBRUARY;
		}
		else if(month3.equals("FEBRUARY")){
			return Calendar.FEBRUARY;
		}
		else if(month3.equals("MAR")){
			return Calendar.MARCH;
		}
		else if(month3.equals("MARCH")){
			return Calendar.MARCH;
		}
		else if(month3.equals("APR")){
			return Calendar.APRIL;
		}
		else if(month3.equals("APRIL")){
			return Calendar.APRIL;
		}
		else if(month3.equals("MAY")){
			return Calendar.MAY;
		}
		else if(month3.equals("JUN")){
			return Calendar.JUNE;
		}
		else if(month3.equals("JUNE")){
			return Calendar.JUNE;
		}
		else if(month3.equals("JULY")){
			return Calendar.JULY;
		}
		else if(month3.equals("JUL")){
			return Calendar.JULY;
		}
		else if(month3.equals("AUG")){
			return Calendar.AUGUST;
		}
		else if(month3.equals("AUGUST")){
			return Calendar.AUGUST;
		}
		else if(month3.equals("SEP")){
			return Calendar.SEPTEMBER;
		}
		else if(month3.equals("SEPTEMBER")){
			return Calendar.SEPTEMBER;
		}
		else if(month3.equals("OCT")){
			return Calendar.OCTOBER;
		}
		else if(month3.equals("OCTOBER")){
			return Calendar.OCTOBER;
		}
		else if(month3.equals("NOV")){
			return Calendar.NOVEMBER;
		}
		else if(month3.equals("NOVEMBER")){
			return Calendar.NOVEMBER;
		}
		else if(month3.equals("DEC")){
			return Calendar.DECEMBER;
		}
		else if(month3.equals("DECEMBER")){
			return Calendar.DECEMBER;
		}
		else{
			// The message shows the trimmed upper-case form, not what the caller passed.
			throw new Exception("Unable to parse month '" + month3 + "'!");
		}
	}

	/**
	 * 
	 * @param day
	 * @return
	 * @throws Exception
	 */
	public static int dayToInt(String day) throws Exception{
		// Works like monthToInt but for days, returning Calendar.SUNDAY (1) to Calendar.SATURDAY
		// (7). Thursday alone also accepts the four-letter form "THUR".
		if(day == null){
			throw new Exception("Null input string!");
		}
		day = day.toUpperCase().trim();
		if(day.equals("")){
			throw new Exception("Empty input string!");
		}
		
		if(day.equals("MON")){
			return Calendar.MONDAY;
		}
		
		else if(day.equals("MONDAY")){
			return Calendar.MONDAY;
		}
		
		else if(day.equals("TUE")){
			return Calendar.TUESDAY;
		}
		
		else if(day.equals("TUESDAY")){
			return Calendar.TUESDAY;
		}
		
		else if(day.equals("WED")){
			return Calendar.WEDNESDAY;
		}
		
		else if(day.equals("WEDNESDAY")){
			return Calendar.WEDNESDAY;
		}
		
		else if(day.equals("THU")){
			return Calendar.THURSDAY;
		}
		
		else if(day.equals("THUR")){
			return Calendar.THURSDAY;
		}
		
		else if(day.equals("THURSDAY")){
			return Calendar.THURSDAY;
		}
		
		else if(day.equals("FRI")){
			return Calendar.FRIDAY;
		}
		
		else if(day.equals("FRIDAY")){
			return Calendar.FRIDAY;
		}
		
		else if(day.equals("SAT")){
			return Calendar.SATURDAY;
		}
		
		else if(day.equals("SATURDAY")){
			return Calendar.SATURDAY;
		}
		
		else if(day.equals("SUN")){
			return Calendar.SUNDAY;
		}
		
		else if(day.equals("SUNDAY")){
			return Calendar.SUNDAY;
		}
		
		else{
			throw new Exception("Unable to parse day '" + day + "'!");
		}
	}

	
	public static String getDayString(int day) {
		return getDayString(day, false, false);
	}
	
	
	/**
	 * day must be a Calendar.DAY_OF_WEEK value from 1 to 7; any other value returns null before
	 * the flags are applied. Abbreviation keeps the first three letters and upper-casing comes
	 * after it, so Calendar.THURSDAY with both flags gives "THU".
	 */
	public static String getDayString(int day, boolean abbreviate, boolean upperCase) {
		String result = null;

		if (day == Calendar.SUNDAY) {
			result = "Sunday";
		}
		else if (day == Calendar.MONDAY) {
			result = "Monday";
		}
		else if (day == Calendar.TUESDAY) {
			result = "Tuesday";
		}
		else if (day == Calendar.WEDNESDAY) {
			result = "Wednesday";
		}
		else if (day == Calendar.THURSDAY) {
			result = "Thursday";
		}
		else if (day == Calendar.FRIDAY) {
			result = "Friday";
		}
		else if (day == Calendar.SATURDAY) {
			result = "Saturday";
		}

		if (result == null) {
			return result;
		}

		if (abbreviate) {
			result = result.substring(0, 3);
		}

		if (upperCase) {
			result = result.toUpperCase();
		}

		return result;
	}
	
	
	public static String getDayString(String dayCode) {
		return getDayString(dayCode, false, false);
	}
	
	
	/**
	 * Only an exact one-letter code matches, so "M" gives "Monday" while "m" or "MON" gives null.
	 * The flags then work as in the int version.
	 */
	public static String getDayString(String dayCode, boolean abbreviate, boolean upperCase) {
		if (dayCode == null) {
			return null;
		}

		String result = null;

		if (dayCode.equals(String.valueOf(DAY_CODE_SUN))) {
			result = "Sunday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_MON))) {
			result = "Monday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_TUE))) {
			result = "Tuesday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_WED))) {
			result = "Wednesday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_THU))) {
			result = "Thursday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_FRI))) {
			result = "Friday";
		}
		else if (dayCode.equals(String.valueOf(DAY_CODE_SAT))) {
			result = "Saturday";
		}

		if (result == null) {
			return result;
		}

		if (abbreviate) {
			result = result.substring(0, 3);
		}

		if (upperCase) {
			result = result.toUpperCase();
		}

		return result;
	}
	
	
	/**
	 * 
	 * @param cal
	 * @return
	 */
	public static String getMonthString(Calendar cal){
		// The month is read in the calendar's own time zone, then named by the int overload.
		if(cal == null){
			return null;
		}
		return getMonthString(cal.get(Calendar.MONTH));
	}
	

	public static String getMonthString(int month){
		// Keyed on the Calendar month constants 0 to 11; any other value returns null.
		switch(month){
			case Calendar.JANUARY:{
				return "January";
			}
			case Calendar.FEBRUARY:{
				return "February";
			}
			case Calendar.MARCH:{
				return "March";
			}
			case Calendar.APRIL:{
				return "April";
			}
			case Calendar.MAY:{
				return "May";
			}
			case Calendar.JUNE:{
				return "June";
			}
			case Calendar.JULY:{
				return "July";
			}
			case Calendar.AUGUST:{
				return "August";
			}
			case Calendar.SEPTEMBER:{
				return "September";
			}
			case Calendar.OCTOBER:{
				return "October";
			}
			case Calendar.NOVEMBER:{
				return "November";
			}
			case Calendar.DECEMBER:{
				return "December";
			}
			default:{
				return null;
			}
		}
	}


	/**
	 * 
	 * @param month
	 * @return
	 */
	public static int parseMonth(String month){
		
		// Only the first three characters are examined and nothing is trimmed, so "March", "Mar."
		// and "marzipan" all give 2, while " Mar" and "Ma" give -1. The result is 0-based like
		// Calendar.MONTH.
		if((month == null) || month.length() < 3){
			return -1;
		}
		
		month = month.substring(0, 3).toUpperCase();
		
		if(month.equals("JAN")){
			return 0;
		}
		else if(month.equals("FEB")){
			return 1;
		}
		else if(month.equals("MAR")){
			return 2;
		}
		else if(month.equals("APR")){
			return 3;
		}
		else if(month.equals("MAY")){
			return 4;
		}
		else if(month.equals("JUN")){
			return 5;
		}
		else if(month.equals("JUL")){
			return 6;
		}
		else if(month.equals("AUG")){
			return 7;
		}
		else if(month.equals("SEP")){
			return 8;
		}
		else if(month.equals("OCT")){
			return 9;
		}
		else if(month.equals("NOV")){
			return 10;
		}
		else if(month.equals("DEC")){
			return 11;
		}
		else{
			return -1;
		}
	}

	/**
	 * Alias for parseYYYYMMDD
	 * 
	 * @param input
	 * @return
	 */
	public static Date parseYYMMDD(String input) {
		// Passes the input through unchanged, so it must still be eight characters with a
		// four-digit year.
		return parseYYYYMMDD(input);
	}
	
	public static Date parseYYYYMMDD(String input) {
		if (input == null) return null;
		// The exact-length check rejects forms such as "2024-1-5" or "240105" before any parsing
		// happens.
		if (input.length() != 8) {
			return null;
		}
		
		try {
			// Removing the hyphens turns the pattern into "yyyyMMdd". The formatter stays lenient,
			// so "20240230" parses as 1 March 2024.
			SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_PATTERN.replace("-", ""));
			return sdf.parse(input);
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * True exactly when parseYYYYMMDD returns a date, which under its lenient parsing includes
	 * rolled-over dates such as "20240230".
	 */
	public static boolean isValidYYYYMMDD(String input) {
		if (parseYYYYMMDD(input) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes yyyy-MM-dd in the default time zone; null gives null.
	 */
	public static String formatISO8601(Date input) {
		if (input == null) return null;
		SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_PATTERN);
		return sdf.format(input);
	}
	
	public static Date parseISO8601(String input) {
		if (input == null) return null;
		// Only the ten-character form yyyy-MM-dd reaches the parser, so "2024-3-5" returns null.
		// The parse is lenient as in parseYYYYMMDD.
		if (input.length() != 10) {
			// Invalid length.
			return null;
		}
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_PATTERN);
			return sdf.parse(input);
		} catch (Exception ex) {
			return null;
		}
	}
	
	
	public static TimeZone getUTCTimeZone() {
		return TimeZone.getTimeZone("UTC");
	}
	
	
	/**
	 * Parses an ISO8601 string into a date. It can deal with dates with a time zone suffix.
	 * 
	 * @param input
	 * @return
	 */
	public static Date parseISO8601Full(String input) {
		// Uses lenient parsing, so an impossible date such as 31 April rolls into May instead of
		// failing.
		return parseISO8601Full(input, false);
	}
	
	
	/**
	 * Parses an ISO8601 string into a date. It can deal with dates with a time zone suffix.
	 * 
	 * @param input
	 * @param shouldNotMakeUpDates - If the date is invalid this method will return null and
	 * 	will not correct the date. For example, if this parameter is set to true, a date of 31-04-2018
	 * 	will give null. If it is set to false, the date printed out would become
	 * 	01-05-2018.
	 * @return
	 */
	public static Date parseISO8601Full(String input, boolean shouldNotMakeUpDates) {
		if (input == null) return null;
			
		try {
			
			// The form is chosen by length alone. Twenty characters ending in Z, e.g.
			// "2016-05-04T10:03:00Z", is read as UTC. Nineteen characters, with no zone, is read
			// in the default zone. Twenty-four characters carries a numeric offset such as +0800.
			// Anything else, including an offset written as "+08:00", returns null.
			if ((input.length() == 20) && input.endsWith("Z")) {
				SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_PATTERN + "'T'HH:mm:ss");
				// The pattern has no zone letter, so the trailing Z is cut off before parsing and
				// UTC is set on the formatter in its place.
				sdf.setTimeZone(getUTCTimeZone());
				
				if(shouldNotMakeUpDates) {
					// With leniency off, out-of-range fields make parse throw, and the catch below
					// turns that into null.
					sdf.setLenient(false);
				}
				
				return sdf.parse(input.substring(0, input.length() - 1));
			
			} else if (input.length() == 19) {
				SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_PATTERN + "'T'HH:mm:ss");
				
				if(shouldNotMakeUpDates) {
					sdf.setLenient(false);
				}
				
				return sdf.parse(input);
			
			} else if (input.length() == 24) {
				SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_FULL_PATTERN);
					
				if(shouldNotMakeUpDates) {
					sdf.setLenient(false);
				}
				
				return sdf.parse(input);
					
			} else {
				// Invalid length.
				return null;
			}
			
		} catch (Exception ex) {
			// Any parse failure, whatever its type, is reported as null rather than thrown.
			return null;
		}
		
		
	}
	
	
	/**
	 * Formatting uses df's own time zone and locale; either argument being null gives null.
	 */
	public static String getDateString(Date date, SimpleDateFormat df) {
		
		if(date == null || df == null) {
			return null;
		}
		
		return df.format(date);
	}
	
	
	/**
	 * Formats the current moment.
	 */
	public static String getDateString(SimpleDateFormat df) {
		return getDateString(new Date(), df);
	}
	
	
	/**
	 * Converts date in format YYYYMMDD to JAVA Date object
	 * 
	 */
	public static Date getDate(String dateStr) throws Exception{

		// The result is midnight in the default zone of the day given as yyyyMMdd; the errors are
		// those of getGregorianCalendar.
		GregorianCalendar dateCal = getGregorianCalendar(dateStr);
		
		return dateCal.getTime();

	}

	/**
	 * 
	 * Converts date in format YYYYMMDD to calendar
	 * 
	 */
	public static GregorianCalendar getGregorianCalendar(String dateStr) throws Exception {
		
		// Needs exactly eight characters, or it throws with the string in the message. Non-digit
		// parts make Integer.parseInt throw NumberFormatException. Out-of-range values are not
		// checked, and the lenient calendar rolls them over: "20241301" becomes January 2025.
		if(dateStr.length() != 8) {
			throw new Exception("DateUtil.getGregorianCalendar:: Invalid date string [" + dateStr + "]!");
		}
		
		String yearStr = dateStr.substring(0,4);
		String monthStr = dateStr.substring(4,6);
		String dayOfMonthStr = dateStr.substring(6,8);


		// Calendar months are 0-based, so the two-digit month has 1 subtracted, e.g. "03" becomes
		// Calendar.MARCH (2).
		GregorianCalendar dateCal = new GregorianCalendar(Integer.parseInt(yearStr), 
				Integer.parseInt(monthStr) -1 , 
				Integer.parseInt(dayOfMonthStr));

		return dateCal;
	}
	
	public static GregorianCalendar getGregorianCalendar(String isoDateStr, String timeStr) throws Exception
	{
		// Note: ISO 8601 date string format is yyyy-MM-dd
	    GregorianCalendar cal = new GregorianCalendar();
	    // A badly formed date string makes parse throw ParseException, which this method passes on
	    // to its caller.
	    cal.setTime(THE_DATE_FORMATER_ISO8601.parse(isoDateStr));
	    Time.setTime(cal, Time.parseISO8601(timeStr));
	    return cal;
	}    
	    
	
	/**
	 * 
	 * @param date
	 * @return
	 */
	public static GregorianCalendar getSemiColFormatedDate(String date){
		// Same as the two-argument form with no zone applied.
		return getSemiColFormatedDate(date, null);
	}
	
	
	public static GregorianCalendar getSemiColFormatedDate(String date, TimeZone timeZone) {
		
		// Null or all-blank input returns null before tokenising.
		if(date == null || date.trim().length() == 0){
			return null;
		}
		
		date = date.trim();
		
		String[] tokens = StringUtil.splitStringIntoTokens(date, ":");
		
		// Exactly six colon-separated numbers are expected, year first, e.g.
		// "2024:03:05:14:30:00".
		if(tokens.length != 6){
			return null;
		}
		
		int year, month, day, hour, minute, second;
		
		try{
			year = Integer.parseInt(tokens[0]);
			month = Integer.parseInt(tokens[1]);
			day = Integer.parseInt(tokens[2]);
			
			hour = Integer.parseInt(tokens[3]);
			minute = Integer.parseInt(tokens[4]);
			second = Integer.parseInt(tokens[5]);
			
		}catch(NumberFormatException ex){
			return null;
		}
		
		// These bounds let through hour 24, minute 60, second 61 and day 31 in any month. The
		// lenient calendar rolls such values over, so "2024:02:30:24:00:00" becomes 2 March 2024
		// at midnight.
		if(year < 0 ||
			month < 1 || month > 12 ||
			day < 1 || day > 31 ||
			hour < 0 || hour > 24 ||
			minute < 0 || minute > 60 ||
			second < 0 || second > 61){
			return null;
		}
		
		// The month is given 1-based and converted to Calendar's 0-based form.
		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		
		if(timeZone != null) {
			// Apply the time zone.
			gc.setTimeZone(timeZone);
		}
		
		return gc;
	}
	
	
	/**
	 * 
	 * @param date
	 * @return
	 */
	public static GregorianCalendar getShortNotationDate(String date){
		
		// Expects three space-separated parts: day, month name and year, e.g. "5 Mar 2024". The
		// month goes through monthToInt, and any failure, whether a number or a month name,
		// returns null.
		if((date == null) || (date.trim().length() == 0)){
			return null;
		}
		date = date.trim();
		
		String[] tokens = StringUtil.splitStringIntoTokens(date, " ");
		
		if(tokens.length != 3){
			return null;
		}
		
		int day, month, year;
		
		try{
			day = Integer.parseInt(tokens[0]);
			month = monthToInt(tokens[1]);
			year = Integer.parseInt(tokens[2]);
		}catch(Exception ex){
			return null;
		}
		
		// The calendar starts at the current moment, so the time of day, milliseconds included, is
		// today's rather than midnight. The day is not range-checked, and lenient handling rolls
		// an over-large day into the next month.
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.DAY_OF_MONTH, day);
		gc.set(Calendar.MONTH, month);
		gc.set(Calendar.YEAR, year);
		
		return gc;
	}
	
	
	/**
	 * 
	 * @param date
	 * @return
	 */
	public static GregorianCalendar getISO8601Date(String date){
		return getISO8601Date(date, null);
	}
	
	
	/**
	 * Get date/time in ISO 8601 format.
	 * 
	 * Examples of valid date strings:
	 * 
	 * 2007-03-01
	 * 2008-1-1
	 * 2007-01-01 01:00:00
	 * 2007-01-01 1:0:0
	 * 
	 * @param date
	 * @param timeZone
	 * @return
	 */
	public static GregorianCalendar getISO8601Date(String date, TimeZone timeZone){
		
		// Null or blank input returns null. The input is split on spaces into a date part and an
		// optional time part, and more than two parts returns null.
		if((date == null) || (date.trim().length() == 0)){
			return null;
		}
		date = date.trim();
		
		// Separate the date and time.
		String[] dateTime = StringUtil.splitStringIntoTokens(date, " ");
		
		if(dateTime.length > 2){
			return null;
		}
		
		// Get the actual date.
		String[] dateTokens = StringUtil.splitStringIntoTokens(dateTime[0], "-");
		
		if(dateTokens.length != 3){
			return null;
		}
		
		// Length caps allow single-digit months and days, as in "2008-1-1". Non-numeric parts are
		// not caught here, so Integer.parseInt throws NumberFormatException to the caller.
		if(dateTokens[0].length() > 4){
			return null;
		}
		int year = Integer.parseInt(dateTokens[0]);
		
		if(dateTokens[1].length() > 2){
			return null;
		}
		int month = Integer.parseInt(dateTokens[1]);
		
		if(month < 1 || month > 12){
			return null;
		}
		
		if(dateTokens[2].length() > 2){
			return null;
		}
		int day = Integer.parseInt(dateTokens[2]);
		if(day < 1 || day > 31){
			return null;
		}
		
		// The calendar starts at now. Setting the zone before the fields means year, month and day
		// are taken in that zone.
		GregorianCalendar gc = new GregorianCalendar();
		
		if(timeZone != null) {
			gc.setTimeZone(timeZone);
		}
		
		// Only the date fields are set, so without a time part the current time of day and
		// milliseconds remain.
		gc.set(year, month - 1, day);
		
		// The time part needs three colon-separated numbers, each one or two digits within 0 to
		// 23, 0 to 59 and 0 to 59. Milliseconds are still left at the current value.
		if(dateTime.length == 2){
			
			// Get the time.
			String[] timeTokens = StringUtil.splitStringIntoTokens(dateTime[1], ":");
			
			if(timeTokens.length != 3){
				return null;
			}
			
			if(timeTokens[0].length() > 2){
				return null;
			}
			int hour = Integer.parseInt(timeTokens[0]);
			if(hour < 0 || hour > 23){
				return null;
			}
			
			if(timeTokens[1].length() > 2){
				return null;
			}
			int minute = Integer.parseInt(timeTokens[1]);
			if(minute < 0 || minute > 59){
				return null;
			}
			
			if(timeTokens[2].length() > 2){
				return null;
			}
			int second = Integer.parseInt(timeTokens[2]);
			if(second < 0 || second > 59){
				return null;
			}
			
			gc.set(Calendar.HOUR_OF_DAY, hour);
			gc.set(Calendar.MINUTE, minute);
			gc.set(Calendar.SECOND, second);
		}
		
		return gc;
	}
	
	
	/**
	 * 
	 * @param time
	 * @return
	 */
	public static long convertToMilliseconds(String time) {
		// Reads an HHmm string with no separator, padding it on the left to four characters. For
		// example "930" becomes "0930", which is 9 hours 30 minutes and returns (9*60 + 30) * 60 *
		// 1000 = 34,200,000. Characters after the first two all count as minutes.
		String timeString = time;
		while (timeString.length() < 4) {
			timeString = "0" + timeString;
		}

		String hourString = timeString.substring(0,2);
		int hours = new Integer(hourString).intValue();
		String mString = timeString.substring(2);
		int minutes = new Integer(mString).intValue();

		return (hours * 60 + minutes) * 60 * 1000;
	}

	
	/**
	 * 
	 * @param currentDate
	 * @param dayOfWeek
	 */
	public static void rollUp(Calendar currentDate, int dayOfWeek){
		// Moves currentDate forward in place to the next day with the given Calendar.DAY_OF_WEEK;
		// it does not move if the date is already on that day.
		rollToWeekDay(currentDate, dayOfWeek, true);
	}
	
	
	/**
	 * 
	 * @param currentDate
	 * @param dayOfWeek
	 */
	public static void rollDown(Calendar currentDate, int dayOfWeek){
		// Moves currentDate backward in place to the given day of the week; it does not move if
		// the date is already on that day.
		rollToWeekDay(currentDate, dayOfWeek, false);
	}
	
	
	/**
	 * 
	 * @param currentDate
	 * @param dayOfWeek
	 * @param rollUp
	 */
	private static void rollToWeekDay(Calendar currentDate, int dayOfWeek, boolean rollUp){
		// A null date is ignored. dayOfWeek must be one of Calendar.SUNDAY to Calendar.SATURDAY,
		// because the loop only stops once that day is reached; it takes at most six steps.
		if(currentDate == null){
			return;
		}
		else{
			while(currentDate.get(Calendar.DAY_OF_WEEK) != dayOfWeek){
				if(rollUp){
					currentDate.add(Calendar.DAY_OF_MONTH, 1);
				}
				else{
					currentDate.add(Calendar.DAY_OF_MONTH, -1);
				}
			}
		}
	}
	
	
	/**
	 * 
	 * @param cal
	 */
	public static void setToStart(Calendar cal) {
		// Same as setToDayStart.
		setToDayStart(cal);
	}
	
	
	/**
	 * Changes the calendar in place, keeping its date and zeroing the time down to the
	 * millisecond, which gives midnight in the calendar's zone.
	 */
	public static void setToDayStart(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);          
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}
	
	
	/**
	 * 
	 * @param cal
	 */
	public static void setToEnd(Calendar cal) {
		// Same as setToDayEnd(Calendar).
		setToDayEnd(cal);
	}
	
	
	/**
	 * 
	 * @param cal
	 */
	public static void setToDayEnd(Calendar cal) {
		// The last millisecond of the day, so the range from setToDayStart to setToDayEnd covers
		// the whole day.
		cal.set(Calendar.HOUR_OF_DAY, 23);          
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
	}
	
	
	/**
	 * Returns the inputted date with the time set to 23:59:59.999.
	 * 
	 * @param date
	 * @return
	 */
	public static Date setToDayEnd(Date date) {
		if(date == null) return null;
		
		// Works on a new calendar in the default zone, so the input Date is not changed.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		setToDayEnd(gc);
		
		return gc.getTime();
	}
	
	
	/**
	 * Week numbering follows the default locale's Calendar rules. After the year and week are set,
	 * the calendar rolls back to the locale's first day of the week and is set to midnight. With
	 * Sunday as the first day, the result is the Sunday that starts that week.
	 */
	public static GregorianCalendar getFirstDateOfWeek(int year, int week){
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.YEAR, year);
		gc.set(Calendar.WEEK_OF_YEAR, week);
		//Yes, this is correct... we don't want 
		//the monday of the week requested,
		//we want the first day as described
		//by the calendar.
		DateUtil.rollDown(gc, gc.getFirstDayOfWeek());
		DateUtil.setToStart(gc);
		return gc;
	}
	
	
	/**
	 * Checks to see if the two dates fall on the same day.
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		return isSameDay(date1, date2, null);
	}
	
	
	/**
	 * A null date gives false. Applying the zone to both calendars compares days as seen in that
	 * zone. For example, 23:30 UTC and 00:30 UTC the next day are different days in UTC but the
	 * same day in UTC+2.
	 */
	public static boolean isSameDay(Date date1, Date date2, TimeZone timeZone) {
		if(date1 == null || date2 == null) {
			return false;
		}
		
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(date1);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(date2);
		
		if(timeZone != null) {
			// setTimeZone after setTime keeps the instant and recomputes the date fields in the
			// new zone.
			gc1.setTimeZone(timeZone);
			gc2.setTimeZone(timeZone);
		}
		
		return isSameDay(gc1, gc2);
	}
	
	
	/**
	 * Checks to see if the two dates fall on the same day.
	 * 
	 * @param cal1
	 * @param cal2
	 * @return
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if(cal1 == null || cal2 == null) {
			return false;
		}
		
		// Compares year, month and day of month, each read in its own calendar's zone.
		if((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
			(cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
			(cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Once the two dates are known to fall on different days, comparing the instants is enough to
	 * order the days.
	 */
	public static boolean isDayBefore(Date date1, Date date2) {
		if(isSameDay(date1, date2)) {
			return false;
		}
		
		if(date1.before(date2)) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * True when date1's day is the same as or earlier than date2's day.
	 */
	public static boolean isSameDayOrBefore(Date date1, Date date2) {
		return isDayBefore(date1, date2) || isSameDay(date1, date2);
	}
	
	
	/**
	 * Compares year and month in the default time zone; a null date gives false.
	 */
	public static boolean isSameMonth(Date date1, Date date2) {
		if(date1 == null || date2 == null) {
			return false;
		}
		
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(date1);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(date2);
		
		if((gc1.get(Calendar.YEAR) == gc2.get(Calendar.YEAR)) &&
			(gc1.get(Calendar.MONTH) == gc2.get(Calendar.MONTH))) {
			return true;
		}
		
		return false;
	}
	
	
	public static int currentYear() {
		GregorianCalendar gc = new GregorianCalendar();
		return gc.get(Calendar.YEAR);
	}
	
	
	/**
	 * 0-based, as in Calendar.MONTH.
	 */
	public static int currentMonth() {
		GregorianCalendar gc = new GregorianCalendar();
		return gc.get(Calendar.MONTH);
	}

	
	/**
	 * Returns a new formatter on each call, so the caller owns it.
	 */
	public static SimpleDateFormat getDateFormat(String pattern, TimeZone tz) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(tz);
		return df;
	}
	
	
	/**
	 * TimeZone.getTimeZone returns GMT for an ID it does not recognise.
	 */
	public static SimpleDateFormat getDateFormat(String pattern, String tz) {
		return getDateFormat(pattern, TimeZone.getTimeZone(tz));
	}
	
	
	public static String formatDate(Date date, String pattern, TimeZone tz) {
		return getDateFormat(pattern, tz).format(date);
	}

	
	/**
	 * Null arguments give an empty string, while a string that fails to parse throws
	 * ParseException. For example, "20240305" parsed with THE_DATE_FORMATER_YYYYMMDD and written
	 * with THE_DATE_FORMATER_DD_MM_YYYY gives "05/03/2024".
	 */
	public static String formatDate(String dateString, DateFormat currentFormat, DateFormat newFormat) throws ParseException {
		
		if(dateString == null || (currentFormat == null) || (newFormat == null)){
			return "";
		}
		
		Date date = currentFormat.parse(dateString);
		
		return newFormat.format(date);
		
	}
	
	
	/**
	 * Returns the time of the beginning of the inputted day.
	 *
	 * @param date
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static long getDayBeginTime(Calendar date) throws IllegalArgumentException {
		// Midnight of the calendar's day in its own zone, as epoch milliseconds. Working on a
		// clone leaves the caller's calendar unchanged.
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}

		Calendar newDate = (Calendar) date.clone();
		newDate.set(Calendar.HOUR_OF_DAY, 0);
		newDate.set(Calendar.MINUTE, 0);
		newDate.set(Calendar.SECOND, 0);
		newDate.set(Calendar.MILLISECOND, 0);

		return newDate.getTimeInMillis();
	}
	

	/**
	 * Returns the time of the beginning of the inputted day.
	 *
	 * @param date
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static Date getDayBegin(Date date) throws IllegalArgumentException {
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}
		
		// Works out the day in the default time zone.
		Calendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.setTimeInMillis(getDayBeginTime(gc));
		
		return gc.getTime();
	}
	
	
	/**
	 * The last millisecond of the calendar's day in its own zone; the input is left unchanged
	 * because a clone is used.
	 */
	public static long getDayEndTime(Calendar date) throws IllegalArgumentException {
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}

		Calendar newDate = (Calendar) date.clone();
		newDate.set(Calendar.HOUR_OF_DAY, 23);
		newDate.set(Calendar.MINUTE, 59);
		newDate.set(Calendar.SECOND, 59);
		newDate.set(Calendar.MILLISECOND, 999);

		return newDate.getTimeInMillis();
	}
	

	/**
	 * Returns the time of the end of the inputted day.
	 *
	 * @param date
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static Date getDayEnd(Date date) throws IllegalArgumentException {
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}
		
		// Works out the day in the default time zone.
		Calendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.setTimeInMillis(getDayEndTime(gc));
		
		return gc.getTime();
	}
	
	
	/**
	 * Returns {begin, end} for the calendar's day; on a 24-hour day the two differ by 86,399,999
	 * ms.
	 */
	public static long[] getDayBeginAndEndTime(Calendar date) throws IllegalArgumentException {
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}
		
		return new long[] {getDayBeginTime(date), getDayEndTime(date)};
	}
	
	
	/**
	 * Returns the date interpreted in the current time zone, offset by 1 to represent the
	 * next day. The time will always be set to start of the day.
	 *  
	 * @param date
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static Date getStartOfNextDay(Date date) throws IllegalArgumentException {
		if(date == null) {
			throw new IllegalArgumentException("Null input date!");
		}
		
		// The day is advanced before the time is cleared, so the result is the next day's midnight
		// in the default zone whatever time the input had.
		Calendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.DAY_OF_MONTH, 1);
		gc.set(Calendar.HOUR_OF_DAY, 0);
		gc.set(Calendar.MINUTE, 0);
		gc.set(Calendar.SECOND, 0);
		gc.set(Calendar.MILLISECOND, 0);
		
		return gc.getTime();
	}
	
	
	/**
	 * Get week day on the given calendar.
	 * 
	 * @param calendar
	 * @return
	 */
	public static WEEK_DAY getWeekDay(Calendar calendar) {
		if(calendar == null) {
			return null;
		}
		
		// Translates Calendar's Sunday-first numbering into the Monday-first WEEK_DAY enum.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
        
        if(day == Calendar.MONDAY) {
        	return WEEK_DAY.Monday;
        }
        
        if(day == Calendar.TUESDAY) {
        	return WEEK_DAY.Tuesday;
        }
        
        if(day == Calendar.WEDNESDAY) {
        	return WEEK_DAY.Wednesday;
        }
        
        if(day == Calendar.THURSDAY) {
        	return WEEK_DAY.Thursday;
        }
        
        if(day == Calendar.FRIDAY) {
        	return WEEK_DAY.Friday;
        }
        
        if(day == Calendar.SATURDAY) {
        	return WEEK_DAY.Saturday;
        }
        
        if(day == Calendar.SUNDAY) {
        	return WEEK_DAY.Sunday;
        }
        
        // Should never happen...
        return null;
	}
	
	
	public static List<WEEK_DAY> getWeekDays(String code) {
		if(code == null){
			return null;
		}
		
		// The code must be exactly seven characters, read Monday to Sunday, or the result is null.
		if(code.length() != 7){
			return null;
		}
		
		List<WEEK_DAY> result = new ArrayList<WEEK_DAY>();
		
		// A day is included only when its own position holds its letter, so "M-W----" gives Monday
		// and Wednesday, while an 'M' in any other position counts for nothing. The list comes out
		// in Monday-to-Sunday order, and "-------" gives an empty list.
		if(code.charAt(0) == DAY_CODE_MON){
			result.add(WEEK_DAY.Monday);
		}
		
		if(code.charAt(1) == DAY_CODE_TUE){
			result.add(WEEK_DAY.Tuesday);
		}
		
		if(code.charAt(2) == DAY_CODE_WED){
			result.add(WEEK_DAY.Wednesday);
		}
		
		if(code.charAt(3) == DAY_CODE_THU){
			result.add(WEEK_DAY.Thursday);
		}
		
		if(code.charAt(4) == DAY_CODE_FRI){
			result.add(WEEK_DAY.Friday);
		}
		
		if(code.charAt(5) == DAY_CODE_SAT){
			result.add(WEEK_DAY.Saturday);
		}
		
		if(code.charAt(6) == DAY_CODE_SUN){
			result.add(WEEK_DAY.Sunday);
		}
		
		return result;
		
	}
	
	
	/**
	 * Parse day code to Calendar.DAY_OF_WEEK
	 * 
	 * @param dayCode
	 * @return
	 */
	public static int parseDayCode(char dayCode) {
		// Case-sensitive; any character that is not one of the seven codes returns -1.
		if(DAY_CODE_MON == dayCode){
			return Calendar.MONDAY;
		}
		if(DAY_CODE_TUE == dayCode){
			return Calendar.TUESDAY;
		}
		if(DAY_CODE_WED == dayCode){
			return Calendar.WEDNESDAY;
		}
		if(DAY_CODE_THU == dayCode){
			return Calendar.THURSDAY;
		}
		if(DAY_CODE_FRI == dayCode){
			return Calendar.FRIDAY;
		}
		if(DAY_CODE_SAT == dayCode){
			return Calendar.SATURDAY;
		}
		if(DAY_CODE_SUN == dayCode){
			return Calendar.SUNDAY;
		}
		
		return -1;
		
	}
	
	
	/**
	 * Parse day code to Calendar.DAY_OF_WEEK
	 * 
	 * @param dayCode
	 * @return
	 */
	public static int parseDayCode(String dayCode) {
		
		// Calling equals on the constant side lets a null dayCode fall through to -1; strings
		// longer than one character also give -1.
		if(String.valueOf(DAY_CODE_MON).equals(dayCode)){
			return Calendar.MONDAY;
		}
		if(String.valueOf(DAY_CODE_TUE).equals(dayCode)){
			return Calendar.TUESDAY;
		}
		if(String.valueOf(DAY_CODE_WED).equals(dayCode)){
			return Calendar.WEDNESDAY;
		}
		if(String.valueOf(DAY_CODE_THU).equals(dayCode)){
			return Calendar.THURSDAY;
		}
		if(String.valueOf(DAY_CODE_FRI).equals(dayCode)){
			return Calendar.FRIDAY;
		}
		if(String.valueOf(DAY_CODE_SAT).equals(dayCode)){
			return Calendar.SATURDAY;
		}
		if(String.valueOf(DAY_CODE_SUN).equals(dayCode)){
			return Calendar.SUNDAY;
		}
		
		return -1;
		
	}
	
	
	/**
	 * Convert WEEK_DAY to Calendar.DAY_OF_WEEK
	 * 
	 * @param d
	 * @return
	 */
	public static int getDay(WEEK_DAY d) {
		// Returns the Calendar.DAY_OF_WEEK value for the enum constant, or -1 for null.
		if(d == null){
			return -1;
		}
		
		if(d == WEEK_DAY.Monday){
			return Calendar.MONDAY;
		}
		
		if(d == WEEK_DAY.Tuesday){
			return Calendar.TUESDAY;
		}
		
		if(d == WEEK_DAY.Wednesday){
			return Calendar.WEDNESDAY;
		}
		
		if(d == WEEK_DAY.Thursday){
			return Calendar.THURSDAY;
		}
		
		if(d == WEEK_DAY.Friday){
			return Calendar.FRIDAY;
		}
		
		if(d == WEEK_DAY.Saturday){
			return Calendar.SATURDAY;
		}
		
		if(d == WEEK_DAY.Sunday){
			return Calendar.SUNDAY;
		}
		
		return -1;
	}
	
	
	/**
	 * 
	 * @param cal
	 * @return
	 */
	public static char getDayCode(Calendar cal) {
		// Returns '?' for a null calendar; otherwise the letter for its day of the week.
		if(cal == null){
			return '?';
		}
		
		int day = cal.get(Calendar.DAY_OF_WEEK);
		
		if(day == Calendar.MONDAY){
			return DAY_CODE_MON;
		}
		if(day == Calendar.TUESDAY){
			return DAY_CODE_TUE;
		}
		if(day == Calendar.WEDNESDAY){
			return DAY_CODE_WED;
		}
		if(day == Calendar.THURSDAY){
			return DAY_CODE_THU;
		}
		if(day == Calendar.FRIDAY){
			return DAY_CODE_FRI;
		}
		if(day == Calendar.SATURDAY){
			return DAY_CODE_SAT;
		}
		if(day == Calendar.SUNDAY){
			return DAY_CODE_SUN;
		}
		
		return '?';
	}
	
	
	/**
	 * Returns a nearest matching day of the week from the given date. If the date
	 * provided belongs to one of the dates that match the requested day of week,
	 * that date is returned. Else,
	 *  the function computes the nearest date of the same type, both forward and backward
	 *  and returns the one that is nearest to the given date.
	 * 
	 * @param date
	 * @param day
	 * @return
	 */
	public static Calendar getNearestMatchingDay(Calendar date, int day) {
		if(date == null) {
			return null;
		}

		// When the day already matches, the caller's own instance is returned rather than a copy;
		// every other case returns a new clone.
		if(date.get(Calendar.DAY_OF_WEEK) == day) {
			return date;
		}
		
		// Find nearest dates of the same day before and after.
		Calendar forwardDate = (Calendar) date.clone();
		Calendar backwardDate = (Calendar) date.clone();
		
		goToNextMatchingDay(forwardDate, day);
		goToPreviousMatchingDay(backwardDate, day);
		
		// The distances are measured in milliseconds. From a Wednesday, Monday is 5 days ahead and
		// 2 behind, so the backward date wins; Saturday is 3 ahead and 4 behind, so the forward
		// date wins. Because the comparison is strict, an equal distance picks the backward date.
		if(forwardDate.getTimeInMillis() - date.getTimeInMillis() < date.getTimeInMillis() - backwardDate.getTimeInMillis()) {
			// The matching day forward is nearer than the one backward.
			return forwardDate;
		} else {
			return backwardDate;
		}
	}
	
	
	/**
	 * Changes date in place and always moves at least one day, so a date already on the requested
	 * day ends up a full week later. The loop stops after seven steps whatever day is passed.
	 */
	public static void goToNextMatchingDay(Calendar date, int day) {
		// Find nearest date of the same day forward.
		// This does not have to go past 7 days guaranteed.
		
		for(int i=1; i<= 7; i++) {
			
			date.add(Calendar.DAY_OF_MONTH, 1);
			
			if(date.get(Calendar.DAY_OF_WEEK) == day) {
				break;
			}
		}
	}
	
	
	/**
	 * Changes date in place and always moves at least one day back, so a date already on the
	 * requested day ends up a full week earlier.
	 */
	public static void goToPreviousMatchingDay(Calendar date, int day) {
		// Find nearest date of the same day backward.
		
		for(int i=1; i<= 7; i++) {
			
			date.add(Calendar.DAY_OF_MONTH, -1);
			
			if(date.get(Calendar.DAY_OF_WEEK) == day) {
				break;
			}
		}
	}
	
	
	/**
	 * Counts how many times the date can step back seven days and stay in its month: days 1 to 7
	 * give 1, days 8 to 14 give 2, and days 29 to 31 give 5. For example, 15 March steps through
	 * 15, 8 and 1 before reaching February, so it gives 3. A null calendar gives 0.
	 */
	public static int getWhichWeek(Calendar rawDate) {
		if(rawDate == null){
			return 0;
		}
		
		int result = 0;
		// This makes a copy of the inputted date.
		Calendar date = (Calendar) rawDate.clone();
		int month = date.get(Calendar.MONTH);
		
		while(date.get(Calendar.MONTH) == month){
			result++;
			date.add(Calendar.DAY_OF_MONTH, -7);
		}
		
		return result;
	}
	
	
	/**
	 * Returns the absolute number of whole calendar days between the two dates in the default
	 * zone, so the argument order does not matter. A null argument gives 0.
	 */
	public static int getDaysInBetween(Date date1, Date date2) {
		if((date1 == null) || (date2 == null)) {
			return 0;
		}
		
		// This is an identity check only; distinct but equal Date objects fall through and still
		// come out as 0 below.
		if(date1 == date2) {
			// The days in between them is 0 because they are exactly the same day.
			return 0;
		}
		
		Calendar dateCal1 = new GregorianCalendar();
		dateCal1.setTime(date1);
		// Setting both calendars to midnight first makes the time of day irrelevant, so 23:59 one
		// day and 00:01 the next count as 1 day apart.
		DateUtil.setToStart(dateCal1);
		Calendar dateCal2 = new GregorianCalendar();
		dateCal2.setTime(date2);
		DateUtil.setToStart(dateCal2);
		
		long millis1 = dateCal1.getTimeInMillis();
		long millis2 = dateCal2.getTimeInMillis();
		
		long diff = (millis1 > millis2) ? millis1 - millis2 : millis2 - millis1;

		// The extra hour is to deal with daylight savings hours.
		return (int) ((diff + (60*60*1000)) / (24*60*60*1000));
	}

	
	
	/**
	 * This function corrects the year value for the calendar if it is abbreviated
	 * into 2 digit.
	 * 
	 * @param calendar
	 */
	public static void correctYear (Calendar calendar) {
		// A two-digit year is pivoted: 0 to 30 become 2000 to 2030 and 31 to 99 become 1931 to
		// 1999. For example 24 becomes 2024 and 85 becomes 1985; years of 100 or more are left
		// alone.
		if (calendar == null) {
			return;
		}
		
		int year = calendar.get(Calendar.YEAR);
		
		if (year <= 30) {
			year = 2000 + year;
		} else if(year < 100) {
			year = 1900 + year;
		}
		
		calendar.set(Calendar.YEAR, year);
	}
	
	
	/**
	 * This method will convert date range into a list of strings. 
	 * The endDateStr is excluded!
	 * 
	 * @param startDateStr
	 * @param endDateStr
	 * @param inputDf
	 * @return
	 * @throws Exception
	 */
	public static List<String> convertDateRangeToStrings(String startDateStr, String endDateStr,
												  		 DateFormat inputDf) throws Exception {
		
		// Both strings are parsed with inputDf, and each day from the start up to but not
		// including the end is formatted back with it. For example, with dd/MM/yyyy, "01/03/2024"
		// to "04/03/2024" gives the 1st, 2nd and 3rd. Parse failures throw ParseException.
		List<String> newDates = new ArrayList<String>();
		
		Date startDate = inputDf.parse(startDateStr);
		Date endDate = inputDf.parse(endDateStr);
		
		int daysInBetween = DateUtil.getDaysInBetween(startDate, endDate);
		
		// The check compares the text, not the parsed dates.
		if(startDateStr.equals(endDateStr)) {
			// In this case there are no dates in between them but we actually need to
			// count the start date (and including the end date would mean counting 0.
			// In all normal cases we do not count the end date itself.
			daysInBetween ++;
		}
		
		Date date = startDate;
		
		for(int i=0; i<daysInBetween; i++){
			newDates.add(inputDf.format(date));
			
			// After the first entry every date is a midnight, which makes no difference to
			// date-only formats.
			date = DateUtil.getStartOfNextDay(date);
		}
		
		return newDates;
	}
	
	
	/**
	 * This method will convert date range into a list of strings. 
	 * The endDateStr is included!
	 * 
	 * @param startDateStr
	 * @param endDateStr
	 * @param inputDf
	 * @return
	 * @throws Exception
	 */
	public static List<String> convertDateRangeToStringsIncludeEndDate(String startDateStr, String endDateStr,
												  		 			   DateFormat inputDf) throws Exception {
		
		List<String> newDates = new ArrayList<String>();
		
		// Both dates are normalised to midnight before the days are counted. The loop runs one
		// extra time so that the end date is included, and equal dates give a single entry.
		Date startDate = DateUtil.getDayBegin(inputDf.parse(startDateStr));
		Date endDate = DateUtil.getDayBegin(inputDf.parse(endDateStr));
		
		int daysInBetween = DateUtil.getDaysInBetween(startDate, endDate);
		
		Date date = startDate;
		
		for(int i=0; i<daysInBetween + 1; i++){ // The extra 1 is to include the end date.
			newDates.add(inputDf.format(date));
			
			date = DateUtil.getStartOfNextDay(date);
		}
		
		return newDates;
	}
	
	
	/**
	 * Gets the date period for the inputted month and year.
	 * 
	 * @param month
	 * @param year
	 * @return
	 */
	public static DatePeriod getMonthDatePeriod(int month, int year) {
		// January is month 0.
		Calendar start = new GregorianCalendar(year, month, 1);
		// Going to the first of the next month and stepping back one day lands on the last day of
		// this month at midnight. For month 1 of 2024 the period runs from 1 February to 29
		// February.
		Calendar end = new GregorianCalendar(year, month, 1);
		end.add(Calendar.MONTH, 1);
		end.add(Calendar.DAY_OF_MONTH, -1);
		
		return new DatePeriod(start.getTime(), end.getTime());
	}
	
	
	/**
	 * Calculates the financial year from the given month and year of the calendar.
	 * 
	 * @param month
	 * @param calYear
	 * @return
	 */
	public static int getFinancialYear(int month, int calYear) {
		// The financial year runs July to June and is labelled by the calendar year it starts in.
		// March 2024 gives 2023 and August 2024 gives 2024. A month outside 0 to 11 throws
		// RuntimeException.
		if((month == Calendar.JANUARY) || (month == Calendar.FEBRUARY) || (month == Calendar.MARCH)
			|| (month == Calendar.APRIL) || (month == Calendar.MAY) || (month == Calendar.JUNE)) {
			// January to June is the earlier half of the year.
			return calYear - 1;
		} else if((month == Calendar.JULY) || (month == Calendar.AUGUST) || (month == Calendar.SEPTEMBER)
				   || (month == Calendar.OCTOBER) || (month == Calendar.NOVEMBER) || (month == Calendar.DECEMBER)) {
			return calYear;
		} else {
			throw new RuntimeException("Cannot determine financial year! Invalid month [" + month + "]");
		}
	}
	
	
	/**
	 * The isXxx checks ignore case but do not trim, so "Mon " is false. Each accepts only the full
	 * name or the three-letter form, so "thur" is false here even though dayToInt accepts it.
	 */
	public static boolean isMonday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("monday") || dayStr.equalsIgnoreCase("mon")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isTuesday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("tuesday") || dayStr.equalsIgnoreCase("tue")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isWednesday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("wednesday") || dayStr.equalsIgnoreCase("wed")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isThursday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("thursday") || dayStr.equalsIgnoreCase("thu")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isFriday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("friday") || dayStr.equalsIgnoreCase("fri")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isSaturday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("saturday") || dayStr.equalsIgnoreCase("sat")){
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isSunday(String dayStr){
		if(dayStr != null){
			if(dayStr.equalsIgnoreCase("sunday") || dayStr.equalsIgnoreCase("sun")){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * True for any of the seven day names, Saturday and Sunday included, in full or three-letter
	 * form.
	 */
	public static boolean isWeekDay(String dayStr){
		if(isMonday(dayStr) || isTuesday(dayStr) || isWednesday(dayStr) || isThursday(dayStr)
				|| isFriday(dayStr) || isSaturday(dayStr) || isSunday(dayStr)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 
	 * @return
	 */
	public static Date addDays(Date date, int days) {

		// A null date throws IllegalArgumentException. Adding to DAY_OF_MONTH through the calendar
		// keeps the wall-clock time in the default zone across daylight-saving changes, and a
		// negative count moves back.
		if (date == null) {
			throw new IllegalArgumentException("Input date is null!");
		}
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);

		return c.getTime();
	}
	
	
	public static Date add1Day(Date date) {
		return addDays(date, 1);
	}
	
	
	/**
	 * 
	 * @param date
	 * @return
	 */
	public static Date add1Week(Date date) {
		// Seven calendar days later, via addDays.
		return addDays(date, 7);
	}
	
	
	/**
	 * 
	 * @param date
	 * @param months
	 * @return
	 */
	public static Date addMonths(Date date, int months) {

		// Calendar.add caps the day at the end of a shorter month, so 31 January 2024 plus one
		// month gives 29 February 2024. A null date throws IllegalArgumentException.
		if (date == null) {
			throw new IllegalArgumentException("Input date is null!");
		}
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		c.add(Calendar.MONTH, months);

		return c.getTime();
	}
	
	
	/**
	 * Get description of frequency code
	 * D - daily
	 * W - weekly
	 * F - fortnightly
	 * M - monthly
	 * H - half yearly
	 * Y - yearly
	 * @param freqCode
	 * @return
	 */
	public static String getFrequencyText(String freqCode) {
		
		// Null or any unrecognised code gives "?".
		if (freqCode == null) {
			return "?";
		}
		
		if(FREQUENCY_CODE_DAILY.equals(freqCode)){
			return "daily";
		}
		if(FREQUENCY_CODE_WEEKLY.equals(freqCode)){
			return "weekly";
		}
		if(FREQUENCY_CODE_FORTNIGHTLY.equals(freqCode)){
			return "fortnightly";
		}
		if(FREQUENCY_CODE_MONTHLY.equals(freqCode)){
			return "monthly";
		}
		if(FREQUENCY_CODE_HALF_YEARLY.equals(freqCode)){
			return "half yearly";
		}
		if(FREQUENCY_CODE_YEARLY.equals(freqCode)){
			return "yearly";
		}
		
		return "?";
	}
	
	
	/**
	 * Return the extra items in the from list.
	 * 
	 * @param from
	 * @param compareTo
	 * @return
	 */
	public static List<WEEK_DAY> getExtraDays(List<WEEK_DAY> from, List<WEEK_DAY> compareTo) {
		// Returns the entries of from that are not found in compareTo, keeping from's order and
		// any duplicates. If either list is null the result is an empty list, not null.
		List<WEEK_DAY> result = new ArrayList<WEEK_DAY>();
		
		if((from == null) || (compareTo == null)){
			return result;
		}
		
		for(WEEK_DAY day : from){
			if(compareTo.contains(day)){
				// Do nothing.
			}else{
				result.add(day);
			}
		}
		
		return result;
	}
	

	/**
	 * Prints two sample parses: a 20-character UTC string ending in Z and a 24-character string
	 * with a +0800 offset. Date.toString shows both in the default time zone.
	 */
	public static void main(String[] args) {
		try {
			System.out.println(parseISO8601Full("2016-05-04T10:03:00Z"));
			System.out.println(parseISO8601Full("2016-05-04T18:03:00+0800"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
}
