package com.welvolor.util;

import com.welvolor.money.Money;

import java.math.BigDecimal;

public class MoneyUtil
{

    /**
     * Creates a Money obj (BigDecimal) properly
     */
    public static BigDecimal createMoney(String s)
    {
        BigDecimal x = new BigDecimal(s);
        return x.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * @return true if s is a valid money string.
     */
    public static boolean isValidMoney(String s)
    {
        // A string is valid only when createMoney accepts it. Null or unparsable input returns
        // false.
        try
        {
            createMoney(s);
        }
        catch (Exception ignored)
        {
            return false;
        }

        return true;
    }

    /**
     * @return String formatted version of zD, or empty string if zD is null
     */
    public static String getMoneyString(Double zD)
    {
        return zD == null ? "" : new Money(zD.doubleValue()).toStringWithSymbol();
    }

    public static void main(String s[])
    {
        BigDecimal x = MoneyUtil.createMoney("2.9");
        BigDecimal y = MoneyUtil.createMoney("1.1");
        BigDecimal zSum = x.add(y);
        System.out.println("sum=$" + zSum);

        System.out.println(x);
        System.out.println(y);
        System.out.println(x.subtract(y));
        System.out.println(MoneyUtil.createMoney(null));
    }
}
