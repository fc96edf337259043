/*
 * Stand-in for the Jacksum library's checksum class. "md5" hands on to java.security.MessageDigest
 * and gives lowercase hex; "crc32" hands on to java.util.zip.CRC32 and gives its value in decimal.
 */
package jonelo.jacksum.algorithm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.zip.CRC32;

public class AbstractChecksum
{
   private final MessageDigest digest;

   private final CRC32 crc;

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

   /**
    * ChecksumUtil asks only for "hex" on md5, which is the form md5 always takes here.
    */
   public void setEncoding (String encoding)
   {
   }

   public void readFile (String filename) throws IOException
   {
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
         }
      }
   }

   public String getFormattedValue ()
   {
      if (this.crc != null)
      {
         return Long.toString (this.crc.getValue ());
      }
      return HexFormat.of ().formatHex (this.digest.digest ());
   }
}
