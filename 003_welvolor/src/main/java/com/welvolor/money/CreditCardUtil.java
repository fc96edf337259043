/*
 * Static checks for card numbers: a checksum test, three brand tests that combine length, prefix
 * and that checksum, and a masker for display.
 */
package com.welvolor.money;

public class CreditCardUtil {

	private CreditCardUtil() {}

	/**
	 * Expects a non-null string of decimal digits only.
	 */
	public static boolean isValidCC(String number) {
		// From the rightmost digit, every second digit is doubled and the digits of the product
		// are added (row 1 maps 7 to 14, counted as 5). For "18", 8 adds 8 and 1 adds 2, so the
		// total of 10 passes.
		int[][] sumTable = { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 } };
		int sum = 0, flip = 0;
		for (int i = number.length() - 1; i >= 0; i--) {
			sum += sumTable[flip++ & 0x1][Character.digit(number.charAt(i), 10)];
		}
		if ((sum % 10) == 0)
			return true;
		return false;
	}

	public static boolean isMasterCard(String cardNumber) {
		if (cardNumber != null && cardNumber.length() == 16 && isValidCC(cardNumber)) {
			if (cardNumber.startsWith("51") || cardNumber.startsWith("52") ||
			        cardNumber.startsWith("53") || cardNumber.startsWith("54") ||
			        cardNumber.startsWith("55"))
				return true;
		}
		return false;
	}

	public static boolean isVisa(String cardNumber) {
		if (cardNumber != null && cardNumber.length() == 16 && isValidCC(cardNumber))
			return cardNumber.startsWith("4");
		return false;
	}

	public static boolean isAmex(String cardNumber) {
		if (cardNumber != null && cardNumber.length() == 15 && isValidCC(cardNumber)) {
			if (cardNumber.startsWith("34") || cardNumber.startsWith("37"))
				return true;
		}
		return false;
	}

	public static String maskCreditCardNumber(String cardNumber) {
		if (cardNumber==null)return null;
		int lcn=0;
		// Input longer than ten characters keeps the first and last four, so "04123456781" gives
		// "0412...6781". Shorter input shows none of its digits.
		if ((lcn = cardNumber.length()) > 10) {
			String pfx = cardNumber.substring(0,4);
			String sfx = cardNumber.substring(lcn-4,lcn);
			return pfx+"..."+sfx;
		} else {
			return "(masked)";
		}
	}

	public static void main(String[] args) {
		System.out.println(maskCreditCardNumber("04123456781"));
	}

}
