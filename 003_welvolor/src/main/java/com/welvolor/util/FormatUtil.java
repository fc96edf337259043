/*
 * Builds the default-locale number format with exactly the given number of fraction digits.
 */
package com.welvolor.util;

import java.text.DecimalFormat;

public class FormatUtil {
	private FormatUtil() {
	}

	public static DecimalFormat getDecimalFormat(int digits) {
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		df.setMinimumFractionDigits(digits);
		df.setMaximumFractionDigits(digits);
		return df;
	}

	public static void main(String[] args) {
		// With 0 digits, 1.5 prints as a whole number.
		DecimalFormat df = FormatUtil.getDecimalFormat(0);
		System.out.println(df.format(1.5));
	}
}
