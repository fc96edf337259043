/*
 * Holds a card expiry month and year, validated through the setters that both constructors call,
 * and tells whether that month has passed. The string constructor turns a parse failure into an
 * IllegalArgumentException naming the bad field. The month is parsed and checked before the year,
 * so a bad month is reported even when the year is bad too.
 */
package com.welvolor.money;

import com.welvolor.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CreditCardExpiry {

	private int month, year;

	public CreditCardExpiry(int month, int year) throws IllegalArgumentException {
		setMonth(month);
		setYear(year);
	}

	public CreditCardExpiry(String month, String year) throws IllegalArgumentException {
		try {
			setMonth(Integer.parseInt(month));
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid Expiry Month '"+month+"'!");
		}
		try {
			setYear(Integer.parseInt(year));
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid Expiry Year '"+year+"'!");
		}
	}
	
	public boolean isExpired() {
		// Calendar months count from 0, so the 1-based month lands on the first day of the
		// following month. For example, 3 and 2009 give 1 April 2009, and one day back is the last
		// day of the expiry month, through which the card is valid.
		Calendar e = new GregorianCalendar(year, month, 1);
		e.add(Calendar.DAY_OF_MONTH, -1);
		return DateUtil.isDayBefore(e.getTime(), new Date());
	}
	
	public int getMonth() {
		return month;
	}

	public void setMonth(int month) throws IllegalArgumentException {
		if (month < 1 || month > 12)
			throw new IllegalArgumentException("Expiry month must be between 1 and 12!");
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Two-digit years count from 2000: "09" gives 2009 and "00" gives 2000. Years of 100 and up
	 * are kept as given, and negative years throw.
	 */
	public void setYear(int year) throws IllegalArgumentException {
		if (year < 0)
			throw new IllegalArgumentException(year+" is not a valid expiry year!");
		else if (year < 100)
			year += 2000;
		this.year = year;
	}

	public String toString() {
		return "CreditCard Exp: " + month + "/" + year;
	}

	/**
	 * Exercises parsing: "01","02" prints 1/2002. The empty strings fail to parse, and "0" and
	 * "13" fail the month range, each printing a stack trace.
	 */
	public static void main(String[] args) {
		try{
			System.out.println(new CreditCardExpiry("01","02"));
		}catch(Exception e){e.printStackTrace();}
		try{
			System.out.println(new CreditCardExpiry("01","00"));
		}catch(Exception e){e.printStackTrace();}
		try{
			System.out.println(new CreditCardExpiry("","" ));
		}catch(Exception e){e.printStackTrace();}
		try{
			System.out.println(new CreditCardExpiry("0", "0"));
		}catch(Exception e){e.printStackTrace();}
		try{
			System.out.println(new CreditCardExpiry("13", "0"));
		}catch(Exception e){e.printStackTrace();}
		try{
			System.out.println(new CreditCardExpiry("03", "09").isExpired());
		}catch(Exception e){e.printStackTrace();}
	}

}
