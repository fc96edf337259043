package com.welvolor.crypto.algorithm;

/**
 * A very simple PIN generator.
 * This is a simple algorithm for generating PINs.
 */
public class SimplePin
{
   /** @return true if the pin is valid for the specified args, false otherwise. */
   public static boolean verifyPin(final long pin, final long birthDay, final long birthMonth, final long birthYear)
   {
      if(pin == generatePin(birthDay, birthMonth, birthYear)) return true;
      return false;
   }

   public static long generatePin(final long birthDay, final long birthMonth, final long birthYear)
   {
      long x = birthDay + birthMonth + birthYear;
      return x * 11 * 13 * 17 *19;
   }

   public static void main(String[] args)
   {
      System.out.println(generatePin(60217L, 0, 1L));
   }
}
