/*
 * Compares two file lists pair by pair, by index, using ChecksumUtil CRC32 values, and stops at
 * the first differing pair, which getMismatch then returns. The lists are held by reference from
 * the constructor or setLists, so each compare call sees their current contents. A compare that
 * returns true or throws leaves getMismatch null, because the result is reset first.
 */
package com.welvolor.util;

import java.io.File;
import java.util.List;

public class CRCComparator
{
   /**
    * Lists are matched by position, so the i-th file of files1 is only ever compared with the i-th
    * file of files2.
    */
   private List<File> files1 = null;

   private List<File> files2 = null;

   private File [] mismatch = null;

   public CRCComparator (List<File> files1, List<File> files2)
   {
      setLists (files1, files2);
   }

   public void setLists (List<File> files1, List<File> files2)
   {
      this.files1 = files1;
      this.files2 = files2;
   }

   /**
    * Perform the file-by-file comparison.
    * @return true if all match, false otherwise.
    * @throws Exception If lists are invalid, or an error occurred.
    */
   public boolean compare () throws Exception
   {
      // Reset outcome...
      mismatch = null;

      if (this.files1 == null)
      {
         throw new Exception ("Files list 1 is null!");
      }

      if (this.files2 == null)
      {
         throw new Exception ("Files list 2 is null!");
      }

      if (this.files1.size() != this.files2.size())
      {
         throw new Exception ("Different files count! " + this.files1.size() + " and " + this.files2.size());
      }

      for (int i = 0; i < this.files1.size(); i++)
      {
         File file1 = this.files1.get (i);
         File file2 = this.files2.get (i);

         if (file1 == null)
         {
            throw new Exception ("Null file found in list 1!");
         }

         if (file2 == null)
         {
            throw new Exception ("Null file found in list 2!");
         }

         // A pair of directories is skipped, while a directory paired with a regular file fails
         // the isFile checks below and throws.
         if (file1.isDirectory() && file2.isDirectory())
         {
            continue;
         }

         if (!file1.isFile())
         {
            throw new Exception ("Invalid file [" + file1 + "]!");
         }

         if (!file2.isFile())
         {
            throw new Exception ("Invalid file [" + file2 + "]!");
         }

         // If files are different...
         if (!ChecksumUtil.compareCRC32 (file1, file2))
         {
            // Stores the pair in list order, the list 1 file at index 0, before returning false.
            this.mismatch = new File [] {file1, file2};
            return false;
         }
      }

      // Otherwise, got here, and so no difference...
      return true;
   }

   public File [] getMismatch()
   {
      return this.mismatch;
   }
}
