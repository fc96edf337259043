package com.welvolor.util;

public class EmailUtil
{
   private EmailUtil()
   {
      // Nothing to do here...
   }

   /**
    * Sanitiser for email address fields, removing textual names and retrieving just the true
    * email address.  Such as ‘Firstname Surname &lt;email address&gt;’ uncommonly
    * used in the likes of PDFs to text recognition.
    * @param address The address including textual names around it, or not, as input.
    * @return The email address value.
    */
   public static String extractEmailAddress (String address)
   {
      if (address == null)
      {
         return "";
      }

      int start = address.indexOf ('\u003C'); // <

      if (start < 0)
      {
         return address;
      }

      int end = address.indexOf ('\u003E'); // >

      if (end < 0)
      {
         return address;
      }

      int at = address.indexOf ('\u0040', start); // @ from the < on, so "x@y <a@b>" gives a@b

      if (at < 0)
      {
         return address;
      }

      if (at < start || at > end)
      {
         return address;
      }

      if (end < start)
      {
         return address;
      }

      address = address.substring (start + 1, end); // Excluding position of < and >...

      return address;
   }
}
