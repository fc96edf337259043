package com.welvolor.util;

public class CSVUtil
{
   private CSVUtil()
   {
      // Nothing to do here...
   }

   /**
    * Utility method to convert a string to safely handle CSV charcteristics.  Can be used on a per-value basis
    * before assembling a larger CSV value, or for a row or file line, etc.
    * @param value The basic value, can be null.
    * @return Empty string if invalid input, otherwise a safe CSV string.
    */
   public static String csvSafe (String value)
   {
      if (value == null || value.length() == 0)
      {
         // Just return a safe, empty string.
         return "";
      }

      // Quoting is only needed when the value holds a comma, quote or line break. Any other value
      // is returned unchanged.
      boolean doEncoding = (value.contains (",") ||
                            value.contains ("\"") ||
                            value.contains ("\r") ||
                            value.contains ("\n"));

      if (doEncoding)
      {
         // Embedded quotes are doubled before wrapping, so a"b becomes "a""b".
         value = StringUtil.replace (value, "\"", "\"\"");
      }

      if (doEncoding)
      {
         return "\"" + value + "\"";
      }

      // Ok
      return value;
   }

   /**
    * Each result is printed in brackets so empty results stay visible.
    */
   public static void main (String [] args)
   {
      System.out.println ("[" + csvSafe (null) + "]");

      System.out.println ("[" + csvSafe ("") + "]");

      System.out.println ("[" + csvSafe ("a") + "]");

      System.out.println ("[" + csvSafe ("\"a") + "]");

      System.out.println ("[" + csvSafe ("\"a\"") + "]");

      System.out.println ("[" + csvSafe ("a,b") + "]");

      System.out.println ("[" + csvSafe (",b") + "]");

      System.out.println ("[" + csvSafe ("a,") + "]");

      System.out.println ("[" + csvSafe (",") + "]");
   }
}
