/*
 * Computes file checksums through the Jacksum library, choosing the algorithm by name and reading
 * the file from its absolute path. compareCRC32 builds on getCRC32, and a null file throws before
 * any reading.
 */
package com.welvolor.util;

import java.io.File;

import jonelo.jacksum.JacksumAPI;
import jonelo.jacksum.algorithm.AbstractChecksum;

public class ChecksumUtil
{
   public static String getMD5 (File file) throws Exception
   {
      if (file == null)
      {
         throw new Exception ("Null input file!");
      }

      AbstractChecksum checksum = JacksumAPI.getChecksumInstance ("md5");

      // e.g. 4ff89edd426e17247eccb2a3e2d530a0
      checksum.setEncoding ("hex");

      // Each call reads the whole file again, so compareCRC32 reads both files once on every call.
      checksum.readFile (file.getAbsolutePath());

      return checksum.getFormattedValue ();
   }

   public static String getCRC32 (File file) throws Exception
   {
      if (file == null)
      {
         throw new Exception ("Null input file!");
      }

      AbstractChecksum checksum = JacksumAPI.getChecksumInstance ("crc32");

      checksum.readFile (file.getAbsolutePath());

      return checksum.getFormattedValue ();
   }

   public static boolean compareCRC32 (File file1, File file2) throws Exception
   {
      // Equal CRC32 strings mean equal checksums, which files with different contents can still
      // share.
      return getCRC32 (file1).equals (getCRC32 (file2));
   }

   public static void main (String [] args)
   {
      try
      {
         System.out.println (getMD5 (new File ("d:/workarea/welvolor/lib.3rd.party/jacksum-1.7.0.zip")));
         System.out.println (getCRC32 (new File ("d:/workarea/welvolor/lib.3rd.party/jacksum-1.7.0.zip")));
      }
      catch (Exception e)
      {
         e.printStackTrace();
     }
   }
}
