/*
 * Wraps java.security.MessageDigest to hash byte arrays, strings and files, returning raw digests
 * or Base64 text from Apache Commons Codec, plus an MD5 hex helper. The String and File variants
 * feed into digestSHA or digestSHA256 on bytes, and the validate methods recompute a hash and
 * compare strings. Null byte or String input returns null, while a null or non-regular File
 * throws.
 */
package com.welvolor.util;

import java.io.File;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

public class DigestUtil
{
   private DigestUtil()
   {
      // Nothing to do here...
   }

   public static byte [] digestSHA (byte [] input) throws Exception
   {
      if (input == null) return null;

      // "SHA" is the JCA name for SHA-1, giving a 20-byte digest that Base64 encodes to 28
      // characters.
      MessageDigest md = MessageDigest.getInstance ("SHA");

      md.update (input);

      return md.digest();
   }

   public static byte [] digestSHA256 (byte [] input) throws Exception
   {
      if (input == null) return null;

      // SHA-256 gives 32 bytes, which encode to 44 Base64 characters ending in one '='.
      MessageDigest md = MessageDigest.getInstance ("SHA-256");

      md.update (input);

      return md.digest();
   }

   public static byte [] digestSHA256 (File file) throws Exception
   {
      if (file == null)
      {
         throw new Exception ("Null File input!");
      }

      if (!file.isFile())
      {
         throw new Exception ("Invalid file input!");
      }

      // The whole file is loaded into one array before hashing.
      byte [] data = FileUtil.read (file);

      return digestSHA256 (data);
   }

   public static String digestSHA (String inputText) throws Exception
   {
      if (inputText == null) return null;

      // getBytes here uses the platform default charset, unlike SHA below, so the two hash the
      // same bytes only where the default charset encodes the text as UTF-8 does.
      byte [] SHAbytes = digestSHA (inputText.getBytes());

      // One char per digest byte, so getBytes ("ISO-8859-1") gives the digest back.
      return new String (SHAbytes, "ISO-8859-1");
   }

   public static String SHA (String inputText) throws Exception
   {
      if (inputText == null) return null;

      byte [] SHAbytes = digestSHA (inputText.getBytes ("UTF-8"));

      byte [] b64Bytes = Base64.encodeBase64 (SHAbytes);

      return new String (b64Bytes, "UTF-8");
   }

   public static String SHA256 (String inputText) throws Exception
   {
      if (inputText == null) return null;

      byte [] SHAbytes = digestSHA256 (inputText.getBytes ("UTF-8"));

      byte [] b64Bytes = Base64.encodeBase64 (SHAbytes);

      return new String (b64Bytes, "UTF-8");
   }

   public static String SHA256 (byte [] input) throws Exception
   {
      if (input == null) return null;

      byte [] SHAbytes = digestSHA256 (input);

      byte [] b64Bytes = Base64.encodeBase64 (SHAbytes);

      return new String (b64Bytes, "UTF-8");
   }

   public static String SHA256 (File file) throws Exception
   {
      byte [] SHAbytes = digestSHA256 (file);

      byte [] b64Bytes = Base64.encodeBase64 (SHAbytes);

      return new String (b64Bytes, "UTF-8");
   }

   public static boolean validateSHA (String plainText, String sha) throws Exception
   {
      if (plainText == null || sha == null) return false;

      // The expected value must be in the Base64 SHA-1 form that SHA produces from UTF-8 input.
      String hash = SHA (plainText);

      String shaUTF8 = new String (sha.getBytes ("UTF-8"));

      if (hash != null && hash.equals (shaUTF8)) return true;

      return false;
   }

   public static boolean validateSHA256 (File f1, File f2)
   {
      try
      {
         // Missing or non-regular files, and any exception while hashing, all give false instead
         // of propagating.
         if (f1 != null && f2 != null && f1.isFile() && f2.isFile())
         {
            String hash1 = SHA256 (f1);
            String hash2 = SHA256 (f2);

            if (hash1.equals (hash2))
            {
               return true;
            }
         }
      }
      catch (Exception e)
      {
         // Expected in this method...
      }

      return false;
   }

   public static String MD5 (String inputText) throws Exception
   {
      if (inputText == null) return null;

      MessageDigest md = MessageDigest.getInstance ("MD5");

      md.update (inputText.getBytes());

      byte [] mdbytes = md.digest();

      // Convert the byte to hex format method...
      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < mdbytes.length; i++)
      {
         // Adding 0x100 forces three hex digits, and substring(1) keeps the last two: byte 0x0a
         // gives 266, "10a", then "0a". Sixteen digest bytes give 32 characters.
         sb.append (Integer.toString ((mdbytes [i] & 0xff) + 0x100, 16).substring (1));
      }

      return sb.toString();
   }

   public static void main (String [] args)
   {
      try
      {
         String s = "blah_blah 123";

         System.out.println ("md5=" + MD5 (s));
         System.out.println ("SHA: " + SHA (s));
         System.out.println ("SHA256: " + SHA256 (s));

         // main writes the sample text to a temporary file so that its file hash is printed beside
         // the string hashes.
         File f1 = File.createTempFile ("tmp.", ".txt");
         f1.deleteOnExit();

         FileUtil.saveTextFile (s, f1);
         System.out.println ("SHA256 [" + f1 + "]: " + SHA256 (f1));
         System.out.println (SHA256 (new File ("/Users/someuser/workarea/support/TeamViewerQS_en.exe")));

         f1.delete();
      }
      catch (Exception e)
      {
         e.printStackTrace();
     }
   }
}
