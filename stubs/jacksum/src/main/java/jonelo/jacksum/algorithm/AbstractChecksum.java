/*
 * Stand-in for the Jacksum library's checksum class. "md5" hands on to java.security.MessageDigest,
 * "crc32" to java.util.zip.CRC32. With the "hex" encoding the value is lowercase hex; with none set,
 * md5 is lowercase hex and crc32 is its value in decimal.
 */
package jonelo.jacksum.algorithm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.zip.CRC32;

public class AbstractChecksum
{
   private final MessageDigest digest;

   private final CRC32 crc;

   private String encoding = "";

   public AbstractChecksum (String algorithm) throws NoSuchAlgorithmException
   {
      if ("crc32".equalsIgnoreCase (algorithm))
      {
         this.digest = null;
         this.crc = new CRC32 ();
      }
      else if ("md5".equalsIgnoreCase (algorithm))
      {
         this.digest = MessageDigest.getInstance ("MD5");
         this.crc = null;
      }
      else
      {
         throw new NoSuchAlgorithmException (algorithm + " is an unknown algorithm.");
      }
   }

   public void setEncoding (String encoding)
   {
      this.encoding = encoding;
   }

   public long readFile (String filename) throws IOException
   {
      long length = 0;
      try (InputStream in = new FileInputStream (filename))
      {
         byte [] buffer = new byte [8192];
         int n;
         while ((n = in.read (buffer)) > 0)
         {
            if (this.crc != null)
            {
               this.crc.update (buffer, 0, n);
            }
            else
            {
               this.digest.update (buffer, 0, n);
            }
            length += n;
         }
      }
      return length;
   }

   public String getFormattedValue ()
   {
      if (this.crc != null)
      {
         long value = this.crc.getValue ();
         return "hex".equals (this.encoding) ? String.format ("%08x", value) : Long.toString (value);
      }
      return HexFormat.of ().formatHex (this.digest.digest ());
   }
}
