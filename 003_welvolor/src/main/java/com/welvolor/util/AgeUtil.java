/*
 * Parses a date-of-birth string with SimpleDateFormat and rejects input that is empty, outside 8
 * to 10 characters, unparseable, in the future, or older than an optional age limit.
 * validateDDMMYYYY is a preset entry into validate, every failure is thrown as an Exception with a
 * message, and the parsed Date is returned on success.
 */
package com.welvolor.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AgeUtil
{
   public static Date validateDDMMYYYY (String dob) throws Exception
   {
      // Strict parsing with a 100-year limit; a one- or two-digit day and month plus a four-digit
      // year give 8 to 10 characters, matching the length checks below.
      return validate (dob, "d/M/yyyy", false, 100);
   }

   public static Date validate (String dob, String dateFormat, boolean isLenient, int maxAgeYears) throws Exception
   {
      if (dateFormat == null)
      {
         throw new Exception ("Null dateFormat!");
      }

      dob = StringUtil.trim (dob);

      if (dob.length() == 0)
      {
         throw new Exception ("Empty dob input!");
      }

      if (dob.length() < 8)
      {
         throw new Exception ("DOB length too short! [" + dob + "]");
      }

      if (dob.length() > 10)
      {
         throw new Exception ("DOB length too long! [" + dob + "]");
      }

      SimpleDateFormat format = new SimpleDateFormat (dateFormat);
      format.setLenient (isLenient);

      Date parsedDOB = format.parse (dob);

      System.out.println ("Parsed DOB=[" + parsedDOB + "]");

      if (parsedDOB == null)
      {
         throw new Exception ("Parsed DOB is null!");
      }

      Date now = new Date();

      if (parsedDOB.after (now))
      {
         throw new Exception ("DOB cannot be in the future!");
      }

      // Zero or a negative maxAgeYears turns the age limit off; otherwise the cutoff is the start
      // of today moved back that many years, and a DOB one day before that cutoff fails.
      if (maxAgeYears > 0)
      {
         Calendar minimumDate = new GregorianCalendar();
         minimumDate.setTime (DateUtil.getDayBegin (now));
         minimumDate.add (Calendar.YEAR, -1 * maxAgeYears);

         if (parsedDOB.before (minimumDate.getTime()))
         {
            throw new Exception ("Very old age - wrong entry?");
         }
      }

      return parsedDOB;
   }
}
