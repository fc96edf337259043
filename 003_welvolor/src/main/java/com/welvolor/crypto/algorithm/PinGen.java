/*
 * Derives a PIN as the input times five fixed constants, taken modulo 100000.
 */
package com.welvolor.crypto.algorithm;

public class PinGen
{
   public static long getPin(final long input)
   {
      long x = input * 11 * 17 * 21 * 19 * 23;

      return x % 100000;
   }

   public static void main(String[] args)
   {
      System.out.println(getPin(43520106));
   }
}
