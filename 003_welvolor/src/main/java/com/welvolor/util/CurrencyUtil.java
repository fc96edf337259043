/*
 * Defines fixed Australian banknote and coin denominations as Cash constants, indexes them by
 * country code in KNOWN_CASH, and answers currency questions from the JVM default Locale. The
 * static block fills the map once at class load, after the constants above it are built, so
 * getCashTypes can rely on the AU entry.
 */
package com.welvolor.util;

import com.welvolor.money.Cash;
import com.welvolor.money.Money;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CurrencyUtil
{
   public static final Cash AU_NOTE_100_DOLLAR = new Cash ("AU_NOTE_100_DOLLAR", "$100",
                                                           Cash.Type.Note, new Money (100), "AU");
   public static final Cash AU_NOTE_50_DOLLAR = new Cash ("AU_NOTE_50_DOLLAR", "$50",
                                                          Cash.Type.Note, new Money (50), "AU");
   public static final Cash AU_NOTE_20_DOLLAR = new Cash ("AU_NOTE_20_DOLLAR", "$20",
                                                          Cash.Type.Note, new Money (20), "AU");
   public static final Cash AU_NOTE_10_DOLLAR = new Cash ("AU_NOTE_10_DOLLAR", "$10",
                                                          Cash.Type.Note, new Money (10), "AU");
   public static final Cash AU_NOTE_5_DOLLAR = new Cash ("AU_NOTE_5_DOLLAR", "$5",
                                                         Cash.Type.Note, new Money (5), "AU");

   public static final Cash AU_COIN_2_DOLLAR = new Cash ("AU_COIN_2_DOLLAR", "$2",
                                                         Cash.Type.Coin, new Money (2), "AU");
   public static final Cash AU_COIN_1_DOLLAR = new Cash ("AU_COIN_1_DOLLAR", "$1",
                                                         Cash.Type.Coin, new Money (1), "AU");
   public static final Cash AU_COIN_50_CENT = new Cash ("AU_COIN_50_CENT", "50c",
                                                        Cash.Type.Coin, new Money (0.5), "AU");
   public static final Cash AU_COIN_20_CENT = new Cash ("AU_COIN_20_CENT", "20c",
                                                        Cash.Type.Coin, new Money (0.2), "AU");
   public static final Cash AU_COIN_10_CENT = new Cash ("AU_COIN_10_CENT", "10c",
                                                        Cash.Type.Coin, new Money (0.1), "AU");
   public static final Cash AU_COIN_5_CENT = new Cash ("AU_COIN_5_CENT", "5c",
                                                       Cash.Type.Coin, new Money (0.05), "AU");

   /**
    * Keyed by the two-letter country code that Locale.getCountry returns. The map is public and
    * mutable, so entries added elsewhere are found by getCashTypes.
    */
   public static final Map<String, List<Cash>> KNOWN_CASH = new HashMap();

   static
   {
      // Denominations go in from largest to smallest, and getCashTypes returns them in that order.
      List<Cash> tempCash = new ArrayList<Cash>();
      tempCash.add (AU_NOTE_100_DOLLAR);
      tempCash.add (AU_NOTE_50_DOLLAR);
      tempCash.add (AU_NOTE_20_DOLLAR);
      tempCash.add (AU_NOTE_10_DOLLAR);
      tempCash.add (AU_NOTE_5_DOLLAR);
      tempCash.add (AU_COIN_2_DOLLAR);
      tempCash.add (AU_COIN_1_DOLLAR);
      tempCash.add (AU_COIN_50_CENT);
      tempCash.add (AU_COIN_20_CENT);
      tempCash.add (AU_COIN_10_CENT);
      tempCash.add (AU_COIN_5_CENT);
      KNOWN_CASH.put ("AU", tempCash);
   }

   /**
    * Prevents instantiation.
    */
   private CurrencyUtil()
   {
      // Nothing to do here...
   }

   public static String getCurrencySymbol()
   {
      // Currency.getInstance throws IllegalArgumentException when the default locale has no
      // supported country, for example a language-only locale.
      return Currency.getInstance (Locale.getDefault()).getSymbol();
   }

   public static String getCurrencyCode()
   {
      return Currency.getInstance (Locale.getDefault()).getCurrencyCode();
   }

   public static List<Cash> getCashTypes()
   {
      // An empty or unlisted country falls back to the AU list, so a US default locale yields USD
      // from getCurrencyCode but Australian cash here. The list stored in the map is returned
      // itself, so a caller's changes alter KNOWN_CASH.
      String country = Locale.getDefault().getCountry();
      List<Cash> knownCash = KNOWN_CASH.get (country);

      if (knownCash == null)
      {
         knownCash = KNOWN_CASH.get ("AU");
      }

      return knownCash;
   }
}
