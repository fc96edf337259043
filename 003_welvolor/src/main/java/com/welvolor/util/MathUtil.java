package com.welvolor.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Random;

public class MathUtil
{
    private MathUtil(){}

    /**
     * @return the number rounded to scale decimal places
     */
    public static double round(double d, int scale){

        if(scale < 0) scale = 0;
        return Math.round(d * Math.pow(10, scale)) / Math.pow(10, scale);
    }

    /**
     * formats a number to 2dp in String
     */
    public static String formatCurrency(double d)
    {
        // round leaves at most two decimals, so the string only ever needs padding, never
        // trimming.
        // toPlainString keeps large amounts out of scientific notation, e.g. 1.0E7 gives 10000000.
        String money = BigDecimal.valueOf(round(d, 2)).toPlainString();

        int decimalIndex = money.indexOf(".");

        if(decimalIndex == -1){

            return money + ".00";

        }else {

            // One digit after the point gets a trailing zero, e.g. "5.0" becomes "5.00" and "1.5"
            // becomes "1.50".
            if(decimalIndex == money.length() - 2){

                return money + "0";

            }else{

                return money;
            }
        }
    }

    /**
     * @return true if zDouble is an integer.
     *         false otherwise
     */
    public static boolean isInteger(Double zDouble)
    {
        if(zDouble != null){

            // Compares the int-truncated value with the original. Values outside the int range
            // clamp to the int limits, so they return false.
            int i = zDouble.intValue();

            if(i == zDouble.doubleValue()){

                return true;
            }
        }

        return false;
    }

    /**
     * @return empty string if zDouble is null,
     *         otherwise the number formatted without unneeded decimal places.
     */
    public static String decimalFormat(Double zDouble)
    {
        if(zDouble == null){

            return "";

        }else if(isInteger(zDouble)){

            // Whole numbers print without a decimal point, e.g. 1100000.0 gives "1100000".
            return String.valueOf(zDouble.intValue());

        }else{

            // Uses the default-locale pattern, which groups thousands and keeps at most three
            // fraction digits.
            DecimalFormat zDf = new DecimalFormat();

            return zDf.format(zDouble);
        }
    }

    /**
     * @param zStr a decimal or integer as a String
     * @return a double
     */
    public static double decimalParse(String zStr)

        throws ParseException
    {
        // After trimming, empty input returns 0 instead of throwing.
        zStr = StringUtil.trim(zStr);

        if(zStr.length() == 0){

            return 0;
        }

        // Parsing follows the default locale for grouping and decimal separators.
        DecimalFormat zDf = new DecimalFormat();

        return zDf.parse(zStr).doubleValue();
    }

    public static double getRandomDouble(double min, double max){

        return getRandomDouble(min, max, -1);
    }

    /**
     * @return a random double from min up to max, rounded to decimalPlaces if not negative
     */
    public static double getRandomDouble(double min, double max, int decimalPlaces)
        throws IllegalArgumentException
    {
        // Equal bounds return min, and min greater than max throws.
        if(min == max){

            return min;

        }else if(min > max){

            throw new IllegalArgumentException("Invalid range for random generation!");
        }

        // ok, get a random double between 0 and 1.
        double d = Math.random();

        // limit the random number generation range.
        // e.g 100 to 150 gives a range of 50.
        double range = max - min;

        // count the digits of the range, e.g 50 has 2
        double t = range;

        int i = 0;

        // i ends as the smallest power of ten greater than range. For example, range 50 gives i =
        // 2, so 10^i = 100. Range 100 gives i = 3.
        while(t >= 1){

            t /= 10;

            i++;
        }

        // e.g 100
        d *= Math.pow(10, i);

        // e.g now between 0 to 50 (excl)
        d %= range;

        // e.g now between 100 to 150 (excl)
        d += min;

        if(decimalPlaces >= 0){

            // e.g round to 2dp
            d = MathUtil.round(d, decimalPlaces);
        }

        return d;
    }

    /**
     * @return a random digit from 0 to 9
     */
    public static int getRandomDigit()
    {
        return getRandomDigit(null);
    }

    /**
     * @return a random digit from 0 to 9 excluding those inside inarray
     */
    public static int getRandomDigit(int[] inarray)
    {
        // Draws digits until one is not in inarray, and a null inarray accepts the first draw.
        // inarray must leave at least one of 0 to 9 free, or the loop never ends.
        Random zR = new Random();

        int i;
        boolean matched;

        while(true){

            // get a number between 0 and 9
            i = zR.nextInt(10);
            matched = false;

            // check for a match
            if(inarray != null){

                for(int x : inarray){

                    if(i == x){

                        matched = true;
                        break;
                    }
                }
            }

            if(matched == false){

                break;
            }
        }

        return i;
    }

    /**
     * test purposes
     */
    public static void main(String a[])
    {
        System.out.println(getRandomDigit());
        System.out.println(getRandomDigit(new int[]{0,1,6}));

        DecimalFormat zDF = new DecimalFormat();
        System.out.println("max.fraction=" + zDF.getMaximumFractionDigits());

        System.out.println(MathUtil.decimalFormat(1.0123123129823));
        System.out.println(MathUtil.decimalFormat(1.1));
        System.out.println(MathUtil.decimalFormat(1100000.0));
        System.out.println(MathUtil.decimalFormat(0.001));
        System.out.println(MathUtil.decimalFormat(12345678.9d));

        try{

            System.out.println(MathUtil.decimalParse("123456"));
            System.out.println(MathUtil.decimalParse("0"));
            System.out.println(MathUtil.decimalParse("-1"));
            System.out.println(MathUtil.decimalParse("1.0"));
            System.out.println(MathUtil.decimalParse("0.001"));
            System.out.println(MathUtil.decimalParse(".001"));
            System.out.println(MathUtil.decimalParse("-1,2345.6"));

        }catch(Exception e){

            e.printStackTrace();
        }
    }
}
