/*
 * Stand-in for the Jacksum library (no registry serves it). Only what ChecksumUtil calls:
 * checksum instances for "md5" and "crc32", handing the work on to the JDK.
 */
package jonelo.jacksum;

import java.security.NoSuchAlgorithmException;

import jonelo.jacksum.algorithm.AbstractChecksum;

public class JacksumAPI
{
   public static AbstractChecksum getChecksumInstance (String algorithm) throws NoSuchAlgorithmException
   {
      return new AbstractChecksum (algorithm);
   }
}
