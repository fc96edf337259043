/*
 * Holds the layout constants and helpers shared by activation code generation and checking. A
 * 14-digit code is assembled from interleaved pieces, and its check hash is the code's numeric
 * value modulo 997, left-padded with zeros to 3 digits.
 */
package com.welvolor.crypto.activation;

public class Common
{
   public static final int CUSTOMER_ID_LEN = 6;
   public static final int EXPIRY_DATE_LEN = 6;
   public static final int ACTIVATOR_ID_LEN = 2;
   public static final int HASH_LEN = 3;
   public static final int HASH_BY = 997;

   public static final int UNHASHED_CODE_LEN = 6 + 6 + 2;
   public static final int HASHED_CODE_LEN = UNHASHED_CODE_LEN + 3;

   public static String computeCode(String expiryDateLSD, String customerIdLSD, String activatorId, String expiryDate, String customerId, String expiryDateMSD, String customerIdMSD)
   {
      // Any piece of the wrong length makes the total differ from 14, which throws rather than
      // returning a misaligned code.
      String code = expiryDateLSD + expiryDate + activatorId + customerId + customerIdLSD + expiryDateMSD + customerIdMSD;
      if(code.length() != UNHASHED_CODE_LEN) throw new RuntimeException("Invalid code length!");;
      return code;

   }

   public static String computeCodeHash(final String origCode)
   {
      if(origCode == null) throw new RuntimeException("Invalid code input!");;
      if(origCode.length() != UNHASHED_CODE_LEN) throw new RuntimeException("Invalid code length!");

      // The code is read as a decimal number, so leading zeros do not matter, and a non-digit
      // throws NumberFormatException.
      final long origCodeAsLong = Long.parseLong(origCode);
      // The remainder is between 0 and 996, which always fits in HASH_LEN digits. For example,
      // 1000 % 997 = 3.
      final long computedHash = origCodeAsLong % HASH_BY;
      final String hash = String.valueOf(computedHash);
      // Left padding turns a short remainder into a fixed width, for example 3 into "003".
      final String paddedHash = pad(hash, "0", HASH_LEN);

      return paddedHash;
   }

   public static String trim(Object input)
   {
      if(input == null) return "";
      return input.toString().trim();
   }

   private static String pad(final String input, final String padChar, final int padToLength)
   {
      return pad(input, padChar, padToLength, PAD_LEFT);
   }
   private static String pad(final String input, final String padChar, final int padToLength, final int ls_or_lr)
   {
      if(input == null) return null;

      // Input that is already long enough is returned unchanged and never cut.
      if(padToLength <= input.length()) return input;

      StringBuffer x = new StringBuffer(input);
      for(;;)
      {
         if(x.length() >= padToLength) break;

         if(ls_or_lr == PAD_LEFT) x.insert(0, padChar);
         else x.append(padChar);
      }
      // The truncation matters only when padChar is longer than one character and overshoots the
      // target length.
      x.setLength(padToLength);

      return x.toString();
   }

   private static final int PAD_LEFT = 0;
}
