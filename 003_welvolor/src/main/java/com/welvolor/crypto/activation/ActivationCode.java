/*
 * Parses and checks a 17-digit activation code. The first 14 digits carry the data and the last 3
 * are a check hash, which Common recomputes and compares. On a match, the customer id and the
 * ddMMyy expiry date are taken from interleaved two-character slices of the code. isExpired later
 * turns that date into a moment at the end of the expiry day.
 */
package com.welvolor.crypto.activation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivationCode
{
   private String activationCode;
   private String customerId;
   private String expiryDate;
   private String hash;
   private String activatorId;

   /** @return null if the activation code is not valid; otherwise returns an object
    * that can be used to work with the code.
    */
   public static ActivationCode parseActivationCode(String activationCode)
   {
      // Common.trim turns null into "" and strips surrounding whitespace, so null input ends in
      // the length check below.
      final String code = Common.trim(activationCode);
      // HASHED_CODE_LEN is 17: 14 data digits plus a 3-digit hash.
      if(code.length() != Common.HASHED_CODE_LEN) return null;

      String one = code.substring(0,2);
      String two = code.substring(2,4);
      String three = code.substring(4,6);
      String four = code.substring(6,8);
      String five = code.substring(8,10);
      String six = code.substring(10,12);
      String activatorId = code.substring(12,14);

      String hash = code.substring(14);
      // computeCode concatenates its arguments in an order that puts the slices back as one, two,
      // three, four, five, six, activatorId. So origCode equals the first 14 characters of the
      // code. A non-numeric code of the right length makes computeCodeHash throw
      // NumberFormatException instead of returning null.
      final String origCode = Common.computeCode(one,five,three,two,four,six,activatorId);
      final String newHash = Common.computeCodeHash(origCode);

      if(!hash.equals(newHash)) return null;

      // The customer id is the 2nd, 4th and 6th slices. The expiry date below is the 1st, 5th and
      // 3rd slices.
      String customerId = two + four +  six;
      if(customerId.length() == Common.CUSTOMER_ID_LEN)
      {
         String expiryDate = one + five + three;
         if(expiryDate.length() == Common.EXPIRY_DATE_LEN)
         {
            ActivationCode info = new ActivationCode();
            info.setActivationCode(code);
            info.setCustomerId(customerId);
            info.setActivatorId(activatorId);
            info.setExpiryDate(expiryDate);
            info.setHash(hash);

            return info;
         }
      }

      return null;
   }

   public String getActivatorId()
   {
      return activatorId;
   }
   public void setActivatorId(final String activatorId)
   {
      this.activatorId = activatorId;
   }

   public String getActivationCode()
   {
      return activationCode;
   }
   public void setActivationCode(String activationCode)
   {
      this.activationCode = activationCode;
   }

   public String getCustomerId()
   {
      return customerId;
   }
   public void setCustomerId(String customerId)
   {
      this.customerId = customerId;
   }

   public String getExpiryDate()
   {
      return expiryDate;
   }
   public void setExpiryDate(String expiryDate)
   {
      this.expiryDate = expiryDate;
   }

   public boolean isExpired() throws Exception
   {
      DateFormat df = new SimpleDateFormat("HHmmssddMMyy");
      // Prefixing 235959 makes the code valid until 23:59:59 on the expiry day in the default time
      // zone. It is expired only once that moment has passed.
      java.util.Date expiry = df.parse("235959" + expiryDate);

      java.util.Date now = new java.util.Date();
      if(now.after(expiry)) return true;
      return false;
   }

   public String getHash()
   {
      return hash;
   }
   public void setHash(String hash)
   {
      this.hash = hash;
   }

   public String toString()
   {
      return "ActivationCode '" + getActivationCode() + "'.";
   }

   public static void main(String[] args)
   {
      ActivationCode ac = parseActivationCode("01990699109901432");
      System.out.println(ac);

      try
      {
         if(ac != null) System.out.println(ac.isExpired());
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      if(ac != null) System.out.println("Activation Code is valid. Expires " + ac.getExpiryDate());

   }

}
