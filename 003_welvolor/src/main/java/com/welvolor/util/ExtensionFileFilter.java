/*
 * Filters java.io.File objects by filename suffix and offers the same test as a Swing file-chooser
 * filter. accept rejects null or missing files, answers directories with acceptDirectory, then
 * matches the name against each non-null extension, ignoring case unless setIgnoreCase(false) is
 * called. getFileChooserFileFilter wraps this instance rather than copying it, so later setter
 * calls change what the chooser accepts.
 */
package com.welvolor.util;

import java.io.File;
import java.io.FileFilter;

import javax.swing.JFileChooser;

public class ExtensionFileFilter implements FileFilter
{
   private String description = null;

   /**
    * Plain suffixes, not patterns: ".XmL" matches "a.xml" when case is ignored, and "xml" without
    * the dot would also match "fooxml".
    */
   private String [] extensions = null;

   /**
    * Defaults to true, which lets a chooser built from getFileChooserFileFilter list folders.
    */
   private boolean acceptDirectory = true;

   private boolean ignoreCase = true;

   public ExtensionFileFilter (String description, String [] extensions)
   {
      this.description = description;
      this.extensions = extensions;
   }

   public String getDescription()
   {
      return this.description;
   }

   public void setAcceptDirectory (boolean acceptDirectory)
   {
      this.acceptDirectory = acceptDirectory;
   }

   public void setIgnoreCase (boolean ignoreCase)
   {
      this.ignoreCase = ignoreCase;
   }

   @Override
   public boolean accept (File file)
   {
      if (file == null || !file.exists())
      {
         return false;
      }

      if (file.isDirectory())
      {
         return this.acceptDirectory;
      }

      // With no extensions, no regular file is accepted; only directories can pass, through the
      // check above.
      if (this.extensions == null || this.extensions.length == 0)
      {
         return false;
      }
      else
      {
         for (String ext : this.extensions)
         {
            if (ext == null)
            {
               continue;
            }

            if (this.ignoreCase)
            {
               if (file.getName().toLowerCase().endsWith (ext.toLowerCase()))
               {
                  return true; // Found, so accept...
               }
            }
            else
            {
               if (file.getName().endsWith (ext))
               {
                  return true; // Found, so accept...
               }
            }
         }
      }

      return false; // Nothing matched!
   }

   public javax.swing.filechooser.FileFilter getFileChooserFileFilter()
   {
      // Swing uses its own abstract FileFilter class, so this anonymous adapter passes accept and
      // getDescription through to the enclosing instance.
      return new javax.swing.filechooser.FileFilter() {
         @Override
         public final boolean accept (File file)
         {
            return ExtensionFileFilter.this.accept (file);
         }

         @Override
         public final String getDescription()
         {
            return ExtensionFileFilter.this.description;
         }
      };
   }

   public static void main (String [] args)
   {
      try
      {
         String description = "*.xml, *.txt";
         String [] extensions = new String [] { ".XmL", ".txt" };

         ExtensionFileFilter filter = new ExtensionFileFilter (description, extensions);

         JFileChooser chooser = new JFileChooser();
         chooser.setFileFilter (filter.getFileChooserFileFilter());
         chooser.showOpenDialog (null);

         // Waits for console input after the modal dialog returns, so the demo process keeps
         // running until input arrives.
         System.in.read();
      }
      catch (Exception e)
      {
         e.printStackTrace();
     }
   }
}
