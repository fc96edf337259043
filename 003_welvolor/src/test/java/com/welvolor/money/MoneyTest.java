/*
 * Covers Money's parsing, cent-level arithmetic, five-cent rounding and formatting, along with
 * MoneyUtil, CurrencyUtil's cash list, CreditCardUtil's number checks and masking, and
 * CreditCardExpiry. Default-format expectations use the $ symbol and USD code that CurrencyUtil
 * returns here, while the German case passes its locale explicitly. setCurrencySymbolsLookup
 * changes static state shared by every Money, so it is reset to null afterwards.
 */
package com.welvolor.money;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvolor.util.CurrencyUtil;
import com.welvolor.util.MoneyUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class MoneyTest {

	@Test
	void parsesSymbolSignAndRounding() {
		// Leading space and the $ symbol are dropped and the sign kept; the half cent in 12.345
		// rounds away from zero to -12.35, and toString pads to two decimals (1.5 becomes 1.50).
		assertEquals("-12.35", new Money(" -$12.345").toString());
		assertEquals("1.50", new Money("1.5").toString());
		// String and double construction give equal values with equal hash codes, so the HashSet
		// keeps only one.
		assertEquals(new Money("1.5"), new Money(1.5));
		assertEquals(1, new HashSet<Money>(Arrays.asList(new Money("1.5"), new Money(1.5))).size());
		// Thousands separators and letters are rejected; a symbol prefix is accepted.
		assertFalse(Money.isValidMoney("1,234"));
		assertFalse(Money.isValidMoney("abc"));
		assertTrue(Money.isValidMoney("$3"));
	}

	@Test
	void arithmeticStaysInCents() {
		Money m = new Money(10);
		// 10 × 0.333 = 3.33 kept to cents, and 10 ÷ 3 = 3.333… also settles at 3.33.
		m.multiply(0.333);
		assertEquals("3.33", m.toString());
		m = new Money(10);
		m.divide(3);
		assertEquals("3.33", m.toString());
		// 3.33 + 0.67 − 1.00 = 3.00, with the instance methods changing m in place.
		m.add(new Money("0.67"));
		m.subtract(1.0);
		assertEquals("3.00", m.toString());
		Money a = new Money(2);
		// The static add returns a new Money and leaves a at 2.00; the static subtract treats a
		// null left side as zero, so 0 − (−1) = 1.00.
		assertEquals("3.00", Money.add(a, new Money(1)).toString());
		assertEquals("2.00", a.toString());
		assertEquals("1.00", Money.subtract(null, new Money(-1)).toString());
		// sum takes Money, numbers and strings alike: 1 + 2 + 0.5 = 3.50, so the unparsable "x"
		// and the null add nothing.
		assertEquals("3.50", Money.sum(Arrays.asList(new Money(1), 2, 0.5, "x", null)).toString());
		// Division by zero throws ArithmeticException rather than producing an infinite or NaN
		// amount.
		assertThrows(ArithmeticException.class, () -> new Money(1).divide(0));
	}

	@Test
	void roundsToTheNearestFiveCents() {
		// Each pair is input then expected result: 0.12 becomes 0.10, 0.13 becomes 0.15, 1.76
		// becomes 1.75, 1.78 becomes 1.80, and negatives round by magnitude (−0.13 becomes −0.15).
		String[][] cases = { { "0.12", "0.10" }, { "0.13", "0.15" }, { "1.78", "1.80" }, { "1.76", "1.75" },
				{ "1.79", "1.80" }, { "-0.13", "-0.15" }, { "-0.12", "-0.10" }, { "2.05", "2.05" } };
		for (String[] c : cases) {
			Money m = new Money(c[0]);
			m.roundToNearest5Cent();
			// The input doubles as the assertion message, so a failure names its case.
			assertEquals(c[1], m.toString(), c[0]);
		}
		// The true flag rounds to five cents at construction: 0.14 becomes 0.15.
		assertEquals("0.15", new Money(0.14, true).toString());
	}

	@Test
	void formatsWithSymbolAndCode() {
		// The formatted form adds grouping, symbol and currency code;
		// toFormattedStringWithSymbol(false) prints 12 without decimals, while toStringWithSymbol
		// keeps them.
		assertEquals("$1,234.50 USD", new Money("1234.5").toFormattedStringWithSymbolAndCode());
		assertEquals("$12", new Money(12).toFormattedStringWithSymbol(false));
		assertEquals("$12.00", new Money(12).toStringWithSymbol());
		// With the German locale the symbol follows the amount and a comma marks the decimals; the
		// no-break space the JDK puts before € is replaced so the literal can use a plain space.
		assertEquals("12,00 € EUR", new Money(12).toFormattedStringWithSymbolAndCode(true, Locale.GERMANY).replace('\u00a0', ' '));
		// getCents gives the whole amount in cents as a string (12.34 gives "1234");
		// getCentsAsLong keeps the sign (−0.5 gives −50).
		assertEquals("1234", new Money(12.34).getCents());
		assertEquals(Long.valueOf(-50), Money.getCentsAsLong(-0.5));
		// The lookup maps a symbol to the one displayed, here $ to US$, in both plain and
		// formatted output.
		Money.setCurrencySymbolsLookup(Collections.singletonMap("$", "US$"));
		try {
			assertEquals("US$1.00", new Money(1).toStringWithSymbol());
			assertEquals("US$1.00", new Money(1).toFormattedStringWithSymbol());
		}
		finally {
			Money.setCurrencySymbolsLookup(null);
		}
		// createMoney returns a BigDecimal rounded to cents (2.345 gives 2.35), and
		// BigDecimal.equals also compares scale, so the result must have exactly two decimals.
		assertEquals(new BigDecimal("2.35"), MoneyUtil.createMoney("2.345"));
		assertFalse(MoneyUtil.isValidMoney(null));
		assertEquals("$2.50", MoneyUtil.getMoneyString(2.5));
	}

	@Test
	void currencyAndCashOfTheLocale() {
		assertEquals("$", CurrencyUtil.getCurrencySymbol());
		assertEquals("USD", CurrencyUtil.getCurrencyCode());
		List<Cash> cash = CurrencyUtil.getCashTypes();
		// The cash list holds eleven entries, starting with AU_NOTE_100_DOLLAR and ending with a
		// 0.05 value at index 10.
		assertEquals(11, cash.size());
		assertEquals(CurrencyUtil.AU_NOTE_100_DOLLAR, cash.get(0));
		assertEquals("0.05", cash.get(10).getValue().toString());
		// Equality goes by the first argument: a Cash built with the same name equals the constant
		// despite a Note type and a value of 9.
		assertEquals(CurrencyUtil.AU_COIN_5_CENT, new Cash("AU_COIN_5_CENT", "x", Cash.Type.Note, new Money(9), "NZ"));
		assertNotEquals(CurrencyUtil.AU_COIN_5_CENT, CurrencyUtil.AU_COIN_10_CENT);
	}

	@Test
	void creditCardChecksAndMasking() {
		// Changing the last digit of a number that passes makes it fail, as a check digit would;
		// card brands are recognised from the number itself.
		assertTrue(CreditCardUtil.isValidCC("4111111111111111"));
		assertFalse(CreditCardUtil.isValidCC("4111111111111112"));
		assertTrue(CreditCardUtil.isVisa("4111111111111111"));
		assertFalse(CreditCardUtil.isVisa("5555555555554444"));
		assertTrue(CreditCardUtil.isMasterCard("5555555555554444"));
		assertTrue(CreditCardUtil.isAmex("378282246310005"));
		assertFalse(CreditCardUtil.isAmex("4111111111111111"));
		// An 11-digit number keeps its first four and last four digits around "..."; a 10-digit
		// one is replaced entirely by "(masked)".
		assertEquals("0412...6781", CreditCardUtil.maskCreditCardNumber("04123456781"));
		assertEquals("(masked)", CreditCardUtil.maskCreditCardNumber("0412345678"));
	}

	@Test
	void creditCardExpiryRunsThroughTheLastDayOfItsMonth() {
		Calendar now = new GregorianCalendar();
		// Calendar months count from 0, hence +1 for the card's 1-based month; a card stays valid
		// through its current month and is expired once that month has passed.
		CreditCardExpiry thisMonth = new CreditCardExpiry(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
		assertFalse(thisMonth.isExpired());
		now.add(Calendar.MONTH, -1);
		assertTrue(new CreditCardExpiry(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)).isExpired());
		// The two-digit year 02 becomes 2002; month 13 and an empty month both throw
		// IllegalArgumentException.
		assertEquals(2002, new CreditCardExpiry("01", "02").getYear());
		assertThrows(IllegalArgumentException.class, () -> new CreditCardExpiry("13", "30"));
		assertThrows(IllegalArgumentException.class, () -> new CreditCardExpiry("", "30"));
	}
}
