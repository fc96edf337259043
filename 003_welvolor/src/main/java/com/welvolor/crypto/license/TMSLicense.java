/*
 * Derives and checks license keys from arbitrary text. The text is split into overlapping suffixes
 * every 5 characters, and each suffix is reduced to a 27-bit number by a shift-and-xor hash. The
 * decimal numbers are concatenated and hashed with SHA-256, and the digest is Base64-encoded.
 * validate regenerates the key from the text and compares it with the given key.
 */
package com.welvolor.crypto.license;

import com.welvolor.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/**
 * General license generator/validator functionality.
 */
public class TMSLicense
{
   public static String generateLicenseKey(String input)
   {
      StringBuffer buffMD5Input = new StringBuffer();

      // Suffixes start at 0, 5, 10 and so on. A 12-character input hashes the substrings from 0, 5
      // and 10, appending three numbers. Empty input appends nothing and digests an empty string.
      // Null input throws.
      int startIndex = 0;
      for (; startIndex < input.length(); startIndex += 5)
      {
         buffMD5Input.append(rotationalHash(input.substring(startIndex)));
      }

      String digest = null;

      try
      {
         // Both the hashed text and the Base64 output use UTF-8. On an exception the method prints
         // it and returns null.
         InputStream is = new ByteArrayInputStream(buffMD5Input.toString().getBytes(encoding));
         digest = digestStream(is);

         if (debug)
            System.out.println(input);
         if (debug)
            System.out.println("length = " + digest.length() + ", digest = " + digest);
      }
      catch (UnsupportedEncodingException uex)
      {
         uex.printStackTrace();

         if (debug)
            System.out.println(uex);
      }
      catch (NoSuchAlgorithmException nsex)
      {
         nsex.printStackTrace();

         if (debug)
            System.out.println(nsex);
      }
      catch (java.io.IOException ioex)
      {
         ioex.printStackTrace();

         if (debug)
            System.out.println(ioex);
      }

      return digest;
   }

   /**
    * Returns true if the specified TMS key matches the specified string key.
    */
   public static boolean validate(String input, String key)
   {
      // A SHA-256 digest is 32 bytes, and Base64 encodes 32 bytes as 44 characters, so any other
      // length is rejected without hashing.
      if (key.length() != 44)
         return false;

      String generatedKey = generateLicenseKey(input);
      return generatedKey.equals(key);
   }

   private static long rotationalHash(String input)
   {
      String key = "This is a" + input + "rotational hash";

      final int BigPrime = 198491317;
      // The seed is the suffix length, so inputs differing only in length diverge from the start.
      int hash = input.length();

      for (int i = 0; i < key.length(); i++)
      {
         // Int arithmetic wraps silently. Because >> is an arithmetic shift, a negative hash fills
         // the low bits with ones before the xor.
         hash = (hash << 5) ^ (hash >> 27) ^ key.charAt(i);
      }

      // The remainder can be negative, and masking keeps the low 27 bits, so the result lies in 0
      // to 134217727.
      return (hash % BigPrime) & 0x07FFFFFF;
   }

   private static String digestStream(java.io.InputStream mbytes) throws java.security.NoSuchAlgorithmException,
      java.io.IOException
   {
      byte[] buf = new byte[1024];
      int len;

      java.security.MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

      // The stream is read in 1024-byte chunks until read returns -1, and a zero-length read is
      // skipped.
      do
      {
         if ((len = mbytes.read(buf)) > 0)
            messageDigest.update(buf, 0, len);
      }
      while (len != -1);

      mbytes.close();

      // Base64 output is pure ASCII, so decoding it as UTF-8 gives the same characters.
      byte abyte[] = Base64.encodeBase64(messageDigest.digest());
      return new String(abyte, encoding);
   }

   private static boolean debug = false;
   private static String encoding = "UTF-8";

   public static void main(String[] args)
   {
      try
      {
         // The license text is read from license.xml in the working directory.
         String input = com.welvolor.util.FileUtil.readTextFile(new File("license.xml"));
         System.out.println("'" + generateLicenseKey(input) + "'");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
