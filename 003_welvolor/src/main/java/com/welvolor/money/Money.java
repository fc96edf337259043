package com.welvolor.money;

import com.welvolor.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * Money.
 */
public class Money  implements Serializable {
    private static Map<String, String> currencySymbolsLookup;
    private static String currencyCode;
    /**
     * Every path that sets this value leaves it at scale 2. That matters because equals compares
     * the BigDecimal scale as well as the value, so 1.5 and 1.50 would differ otherwise.
     */
    private BigDecimal amount;

    public Money() {
        this(new BigDecimal(0));
    }
    public Money(String value) throws IllegalArgumentException {
        // Spaces, then a leading minus, then the currency symbol are stripped, in that order. Text
        // BigDecimal cannot parse throws NumberFormatException, which is an
        // IllegalArgumentException.
        this(new BigDecimal(StringUtil.removePrefix(getCurrencySymbol(), StringUtil.removePrefix("-", StringUtil.removeSpaces(value)))));
        // The sign is read from the trimmed original text, because the minus has already been
        // stripped from what was parsed.
        boolean neg = StringUtil.trim(value).startsWith("-");
        if (neg) {
            // new BigDecimal(-1) has scale 0, so the product keeps scale 2.
            this.amount = this.amount.multiply(new BigDecimal(-1));
        }
    }
    public Money(int value) {
        this(new BigDecimal(value));
    }
    public Money(double value) {
        this(value, false);
    }
    public Money(double amount, boolean round5Cent) {
        // new BigDecimal(double) takes the exact binary value. So 1.005 becomes 1.00499999… and
        // rounds to 1.00, not 1.01.
        this(new BigDecimal(amount));
        if (round5Cent)
            this.roundToNearest5Cent();
    }
    public Money(BigDecimal value) {
        this.amount = scaleToCents(value);
    }
    public Money(Money money) throws IllegalArgumentException {
        if (money == null)
            throw new IllegalArgumentException("Null money input!");
        // BigDecimal is immutable, so sharing the instance lets later arithmetic on either Money
        // leave the other unchanged.
        this.amount = money.amount;
    }
    /**
     * Check if the string is a valid money.
     * @param value
     * @return truth
     */
    public static boolean isValidMoney(String value) {
        try {
            // Any exception from the constructor counts as not valid.
            new Money(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public void add(Money value) {
        if (value == null)
            return;
        this.amount = scaleToCents(this.amount.add(value.amount));
    }
    /**
     * A null Double throws on unboxing here, whereas add(Money) ignores null.
     */
    public void add(Double value) {
        this.add(new Money(value));
    }
    public void subtract(Money value) {
        if (value == null)
            return;
        this.amount = scaleToCents(this.amount.subtract(value.amount));
    }
    public void subtract(Double value) {
        this.subtract(new Money(value));
    }
    public void multiply(int value) {
        this.multiply((double) value);
    }
    public void multiply(double value) {
        // The factor is converted from its exact binary value and the product is rounded half up
        // to cents: 10.00 × 0.333 gives 3.33.
        this.amount = scaleToCents(this.amount.multiply(new BigDecimal(value)));
    }
    public void divide(double value) {
        // Rounds half up to 2 places: 10.00 / 3 gives 3.33. A divisor of 0 throws
        // ArithmeticException.
        this.amount = this.amount.divide(new BigDecimal(value), 2, BigDecimal.ROUND_HALF_UP);
    }
    public double doubleValue() {
        return this.amount.doubleValue();
    }
    /**
     * @see #getCurrencyCode(boolean)
     */
    public static String getCurrencyCode() {
        return getCurrencyCode(true);
    }
    /**
     * @param cached if true, the currency code found first is kept and returned on later calls.
     * @see #getCurrencyCode()
     */
    public static String getCurrencyCode(boolean cached) {
        return getCurrencyCode(cached, null);
    }
    /**
     * With cached true, the first code found is kept in a static field for the JVM's lifetime.
     * Later calls then ignore both forLocale and changes to the default locale.
     * Currency.getInstance throws IllegalArgumentException when the locale's country is not a
     * supported ISO 3166 code.
     */
    public static String getCurrencyCode(boolean cached, Locale forLocale) {
        if (forLocale == null)
            forLocale = Locale.getDefault();
        if (cached) {
            if (currencyCode == null)
                currencyCode = Currency.getInstance(forLocale).getCurrencyCode();
            return currencyCode;
        } else {
            return Currency.getInstance(forLocale).getCurrencyCode();
        }
    }
    /**
     * Get the currency character symbol e.g. $ or £ for the currency of the current default locale,
     * as given by Currency.getInstance(currentDefaultLoc).getSymbol().
     * It will not return an accurate symbol if that symbol is shared by
     * multiple currencies and is therefore ambiguous.
     * <br/>See doc on {@link #setCurrencySymbolsLookup} which provides a way to assign your own custom reference.
     */
    public static String getCurrencySymbol() {
        // Always uses the default locale. The lookup is keyed by symbol, not by currency code.
        String symbol = Currency.getInstance(Locale.getDefault()).getSymbol();
        if (currencySymbolsLookup != null && currencySymbolsLookup.containsKey(symbol))
            return currencySymbolsLookup.get(symbol);
        return symbol;
    }
    static public Money add(Money a, Money b) {
        // Works on a copy, so neither argument changes. A null first argument counts as zero.
        Money result = (a == null) ? new Money(0) : (Money)a.clone();
        if (b != null)
            result.add(b);
        return result;
    }
    static public Money subtract(Money a, Money b) {
        Money result = (a == null) ? new Money(0) : (Money)a.clone();
        if (b != null)
            result.subtract(b);
        return result;
    }
    static public Money multiple(Money a, double factor) {
        Money result = (a == null) ? new Money(0) : (Money)a.clone();
        result.multiply(factor);
        return result;
    }
    public Object clone() {
        // Built through the no-arg constructor rather than super.clone(). The immutable amount is
        // shared.
        Money newObj = new Money();
        newObj.amount = this.amount;
        return newObj;
    }
    public boolean equals(Object obj) {
        if (!(obj instanceof Money))
            return false;
        Money other = (Money) obj;
        return this.amount.equals(other.amount);
    }
    public int hashCode() {
        return this.amount.hashCode();
    }
    public String toString() {
        return this.amount.toString();
    }
    /**
     * @return the string representation of this money and the currency symbol.
     * e.g. $23.11
     */
    public String toStringWithSymbol() {
        return StringUtil.addPrefix(getCurrencySymbol(), this.toString());
    }
    public String toFormattedStringWithSymbol() {
        return this.toFormattedStringWithSymbol(true);
    }
    /**
     * @param showZeroCents truth indicate if show .00 portion if money has no component at cents place.
     * @return String.
     */
    public String toFormattedStringWithSymbol(boolean showZeroCents) {
        return toFormattedStringWithSymbol(showZeroCents, null);
    }
    public String toFormattedStringWithSymbol(boolean showZeroCents, Locale locale) {
        NumberFormat format = getCurrencyFormat(locale);
        String result  = format.format(this.amount.doubleValue());
        // Only a literal ".00" suffix is removed: "$12.00" becomes "$12". A format with a comma
        // decimal or a trailing symbol keeps its cents.
        if (!showZeroCents && result.endsWith(".00"))
            result = result.substring(0, result.length() - 3);
        return result;
    }
    public String toFormattedStringWithSymbolAndCode() {
        return this.toFormattedStringWithSymbolAndCode(true);
    }
    /**
     * @see #toFormattedStringWithSymbol(boolean)
     * @param showZeroCents
     * @return String.
     */
    public String toFormattedStringWithSymbolAndCode(boolean showZeroCents) {
        return toFormattedStringWithSymbolAndCode(showZeroCents, null);
    }
    public String toFormattedStringWithSymbolAndCode(boolean showZeroCents, Locale locale) {
        // Looks up the code uncached for the given locale, while the static Double variant uses
        // the cached code.
        return toFormattedStringWithSymbol(showZeroCents, locale) + " " + getCurrencyCode(false, locale);
    }
    /**
     * Convenience method. Similar to {@link #toStringWithSymbol()} but
     * accepts one as input and handles null.
     * @param value
     */
    public static String toStringWithSymbol(BigDecimal value) {
        return (value == null) ? "" : new Money(value).toStringWithSymbol();
    }
    /**
     * Convenience method. Similar to {@link #toStringWithSymbol()} but
     * accepts one as input and handles null.
     * @param value
     */
    public static String toStringWithSymbol(Double value) {
        return (value == null) ? "" : new Money(value.doubleValue()).toStringWithSymbol();
    }
    /**
     * Convenience method. Similar to {@link #toFormattedStringWithSymbol()} but
     * accepts one as input and handles null.
     * @param value
     */
    public static String toFormattedStringWithSymbol(Double value) {
        return (value == null) ? "" : new Money(value.doubleValue()).toFormattedStringWithSymbol();
    }
    public static String toFormattedStringWithSymbol(Double value, boolean showCent) {
        return (value == null) ? "" : new Money(value.doubleValue()).toFormattedStringWithSymbol(showCent);
    }
    public static String toFormattedStringWithSymbol(Double value, boolean showCent, Locale locale) {
        return (value == null) ? "" : new Money(value.doubleValue()).toFormattedStringWithSymbol(showCent, locale);
    }
    /**
     * Convenience method. Similar to {@link #toFormattedStringWithSymbol()} but
     * accepts one as input and handles null.
     * @param value
     */
    public static String toFormattedStringWithSymbolAndCode(Double value) {
        // Uses the cached code with the default-locale format, so after the default locale changes
        // it can disagree with the instance method.
        return (value == null) ? "" : toFormattedStringWithSymbol(value) + " " + getCurrencyCode();
    }
    private static BigDecimal scaleToCents(BigDecimal value) {
        // Rounds half up to 2 places: 2.345 gives 2.35 and -2.345 gives -2.35.
        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
    /**
     * Get the amount in cents as String.
     * @return Empty string if the amount is null;
     * cents as string otherwise.
     */
    public String getCents() {
        if (this.amount == null) {
            return "";
        }
        return getCents(this.amount.doubleValue());
    }
    /**
     * @return cents as string. empty string is d is null.
     */
    public static String getCents(Double d) {
        if (d == null) {
            return "";
        }
        Long cents = getCentsAsLong(d);
        return (cents == null) ? "" : String.valueOf(cents);
    }
    /**
     * Get cents as a Long.
     * @return the whole amount in cents; as a {@link Long}. Null if value is null.
     */
    public Long getCentsAsLong() {
        if (this.amount == null) {
            return null;
        }
        return getCentsAsLong(this.amount.doubleValue());
    }
    /**
     * @return the amount represented by a double value, in cents.
     * null if input is null.
     */
    public static Long getCentsAsLong(Double d) {
        if (d == null) {
            return null;
        }
        // Math.round absorbs binary error in d * 100, so 12.34 gives 1234. Halves round toward
        // positive infinity.
        return Math.round(d.doubleValue() * 100);
    }
    /**
     * Round the money value to its nearest 5 cents
     * <br/>Example: 0.12 -&gt; 0.10
     *               1.785 -&gt; 1.80
     */
    public void roundToNearest5Cent() {
        // Cents ending in 1–2 or 6–7 round down, and 3–4 or 8–9 round up; 0 and 5 are unchanged.
        // Java % keeps the dividend's sign, so negative amounts give -1..-9 and are mirrored by
        // magnitude: -0.13 becomes -0.15 and -0.12 becomes -0.10.
        int centValue = (int) (Math.round(this.doubleValue() * 100) % 10);
        switch (centValue) {
            case 1 :
            case 6 : subtract(0.01); break;
            case -1 :
            case -6 : add(0.01); break;
            case 2: 
            case 7 : subtract(0.02); break;
            case -2:
            case -7 : add(0.02); break;
            case 3: 
            case 8 : add(0.02); break;
            case -3:
            case -8 : subtract(0.02); break;
            case -4:
            case -9 : subtract(0.01); break;
            case 4 : 
            case 9: add(0.01); break;
        }
    }
    /**
     * Set the currency lookup lib. The key is the symbol as returned
     * by a Java default currency retrieval algorithm (typically with {@link java.util.Currency#getSymbol()}).
     * The value is the desired symbol to display.
     * <pre>Examples:
     * $ -&gt; CA$ (Canadian Dollar)
     * $ -&gt; NZ$ (New Zealand Dollar)</pre>
     * Initialize the lookup if you wish to guarantee the correct currency symbol for
     * currency codes with overloaded symbols (e.g. $, dollar),
     * or if you want a different rendering of the symbol.
     */
    public static void setCurrencySymbolsLookup(Map<String, String> lookup) {
        // Stored by reference and shared by every Money, for both getCurrencySymbol and
        // getCurrencyFormat. A null map turns substitution off.
        currencySymbolsLookup = lookup;
    }
    public static Map<String, String> getCurrencySymbolsLookup() {
        return currencySymbolsLookup;
    }
    /**
     * @see #getCurrencyFormat(Locale)
     */
    public static NumberFormat getCurrencyFormat() {
        return getCurrencyFormat(null);
    }
    /**
     * get a currency formatter with symbol and cents format.
     * e.g. $ or AUD 55.34 or AUD 6,000.01
     * Default Locale will be assumed if locale is null.
     * @param locale Locale
     * @return NumberFormat.
     */
    public static NumberFormat getCurrencyFormat(Locale locale) {
        // A new formatter is built on each call. The symbol is replaced only when it is a
        // DecimalFormat and the lookup holds its symbol.
        NumberFormat format = (locale == null) ? NumberFormat.getCurrencyInstance() : NumberFormat.getCurrencyInstance(locale);
        if (format instanceof DecimalFormat) {
            DecimalFormat moneyFormat = (DecimalFormat) format;
            DecimalFormatSymbols symbols = moneyFormat.getDecimalFormatSymbols();
            String symbol = symbols.getCurrencySymbol();
            if (currencySymbolsLookup != null && currencySymbolsLookup.containsKey(symbol)) {
                symbols.setCurrencySymbol(currencySymbolsLookup.get(symbol));
                // getDecimalFormatSymbols returns a copy, so the changed symbols have to be set
                // back.
                moneyFormat.setDecimalFormatSymbols(symbols);
                return moneyFormat;
            }
        }
        return format;
    }
    /**
     * @param values A collection with objects of {@link Money}, {@link Integer} or
     * {@link Double} types.
     * @return Money result of all money in the collection;
     * 0.00 Money if collection is null.
     */
    public static Money sum(Collection values) {
        Money total = new Money();
        if (values == null)
            return total;
        // Null elements and elements of any other type are skipped. Integer values pass through
        // double before being added.
        for (Object obj : values) {
            if (obj instanceof Money) {
                total.add((Money)obj);
            } else if (obj instanceof Integer) {
                Integer value = (Integer) obj;
                total.add(value.doubleValue());
            } else if (obj instanceof Double) {
                Double value = (Double) obj;
                total.add(value);
            }
        }
        return total;
    }
    /**
     *
     * @param m1 Money.
     * @param m2 Money.
     * @return truth. m1.equals(m2) if both args are not null.
     */
    public static boolean equals (Money m1, Money m2) {
        // Two nulls are not equal here.
        if(m1 == null || m2 == null)
            return false;
            return m1.equals(m2);
    }
    public static void main(String [] args) {
        System.out.println(getCents(1.345));

        Locale.setDefault(new Locale("en", "NZ"));
        System.out.println("currency symbol '" + Money.getCurrencySymbol() + "'");
        System.out.println("currency code=[" + Money.getCurrencyCode(false) + "]");
        System.out.println(new Money(123.45).toFormattedStringWithSymbolAndCode());
        System.out.println(toFormattedStringWithSymbolAndCode(123.45));
    }
}
