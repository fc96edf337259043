package com.welvolor.util;

import com.welvolor.money.Money;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil
{
   private CollectionUtil()
   {
      // Nothing to do here...
   }

   /**
    * A null collection counts as empty.
    */
   public static boolean isEmpty (Collection c)
   {
      return (c == null || c.size() == 0);
   }

   public static boolean isAllEmpty (Collection c1, Collection c2, Collection c3)
   {
      return isEmpty (c1) && isEmpty (c2) && isEmpty (c3);
   }

   /**
    * Get a list that is a subset of the original list from tail to end of list.  Safe to call with any input
    * values (i.e. won't throw IndexOutOfBounds exceptions).
    * @param original The original list to get the list from.
    * @param tailSize The number of entires to subset.
    * @return List, possibly empty, containing the entries, or null if supplied original list is null.
    */
   public static List getTail (List original, int tailSize)
   {
      if (original == null)
      {
         return null;
      }

      if (tailSize < 0)
      {
         tailSize = 0;
      }

      // With size 5 and tailSize 2 this returns entries 3 and 4 as a subList view backed by the
      // original. When tailSize is at least the size, the original list itself is returned.
      if (original.size() > tailSize)
      {
         return original.subList (original.size() - tailSize, original.size());
      }

      return original;
   }

   /**
    * Check if value is in list of objects.  Use the values' .equals() method for matching.
    * @param objects The objects to search.
    * @param value The value to look for.
    * @return True if object was found, otherwise false.
    */
   public static boolean contains (Object [] objects, Object value)
   {
      if (objects == null || value == null)
      {
         return false;
      }

      for (Object obj : objects)
      {
         // Entries must not be null, because equals is called on each entry.
         if (obj.equals (value))
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Adds amt to the Integer stored under key, treating a missing key as 0. Values already in the
    * map must be Integer, or the cast throws.
    */
   public static void incrementInt (Map map, Object key, int amt)
   {
      if (map == null || key == null)
      {
         return;
      }

      Integer val = (Integer)map.get (key);

      if (val == null)
      {
         val = 0;
      }

      map.put (key, val + amt);
   }

   /**
    * Check if value is in collection.  Use the values' .equals() method for matching.
    * @return True if object was found, otherwise false.
    */
   public static boolean contains (Collection objects, Object value)
   {
      if (objects == null || value == null)
      {
         return false;
      }

      for (Object obj : objects)
      {
         if (obj.equals (value))
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Check if string value is in collection.  Uses .equalsIgnoreCase() as matching criterion.
    * @return True if object was found, otherwise false.
    */
   public static boolean containsIgnoreCase (Collection<String> objects, String value)
   {
      if (objects == null || objects.size() == 0)
      {
         return false;
      }

      for (String obj : objects)
      {
         if (StringUtil.trim (obj).equalsIgnoreCase (StringUtil.trim (value)))
         {
            return true;
         }
      }

      return false;
   }

   public static Map<String,Double> convertToMapOfStringDouble (Map<String,Money> mapOfIdMoney)
   {
      Map<String,Double> map = new HashMap<String,Double>();

      if (mapOfIdMoney == null)
      {
         return map;
      }

      for (String key : mapOfIdMoney.keySet())
      {
         // Every Money value must be non-null, or doubleValue throws.
         map.put (key, mapOfIdMoney.get (key).doubleValue());
      }

      return map;
   }

   public static Map<String,Money> convertToMapOfStringMoney (Map<String,Double> mapOfIdDouble)
   {
      Map<String,Money> map = new HashMap<String,Money>();

      if (mapOfIdDouble == null)
      {
         return map;
      }

      for (String key : mapOfIdDouble.keySet())
      {
         // Every Double value must be non-null, or doubleValue throws.
         map.put (key, new Money (mapOfIdDouble.get (key).doubleValue()));
      }

      return map;
   }

   /**
    * Move the given object safely up the list by the given amount of positions.  Tolerant of
    * out-of-bounds array index values.
    * @param list The list to act on.
    * @param currentPosition The current position.
    * @param moveAmount The number of positions to move the object.  Positive moves forward;
    * negative moves backwards.
    * @return The new position, or −1 if operation failed and no manipulation occurred.
    */
   public static int movePosition (List list, int currentPosition, int moveAmount)
   {
      if (list == null || list.size() == 0)
      {
         return -1;
      }

      if (currentPosition < 0 || currentPosition >= list.size())
      {
         return -1;
      }

      // Removing first shrinks the list, so list.size() below is the end of the list. With 4
      // entries, position 1 and move +10, the size after removal is 3 and the entry lands at index
      // 3, the last slot.
      Object obj = list.remove (currentPosition);

      int newPosition = currentPosition + moveAmount;

      if (newPosition < 0)
      {
         newPosition = 0;
      }
      else if (newPosition > list.size())
      {
         newPosition = list.size();
      }

      list.add (newPosition, obj);

      return newPosition;
   }

   /**
    * Split a list into multiple, smaller lists based on some grouping size.
    * @param originalList Original list to take values from.
    * @param amount Maximum number of entries to allow in each new select list.
    * @return A list of new List objects containing up to the supplied amount of entries.  Or null
    * when original list is null or empty, or when supplied amount is less than one.
    */
   public static List<List> splitList (List originalList, int amount)
   {
      if (originalList == null || originalList.size() == 0 || amount <= 0)
      {
         return null;
      }

      List<List> selects = new ArrayList<List>();

      List newSelect = new ArrayList();

      for (int i = 0; i < originalList.size(); i++)
      {
         // The bucket is closed before the next entry is added, so no bucket exceeds amount. Six
         // entries with amount 4 give [0,1,2,3] and [4,5].
         if (newSelect.size() >= amount)
         {
            selects.add (newSelect);
            newSelect = new ArrayList();
         }

         Object obj = originalList.get (i);
         newSelect.add (obj);
      }

      if (newSelect.size() > 0)
      {
         selects.add (newSelect);
      }

      return selects;
   }

   /**
    * A null array returns null. Null elements inside the array are kept as null entries.
    */
   public static List toList (Object... args)
   {
      if (args == null)
      {
         return null;
      }

      List list = new ArrayList();

      for (Object o : args)
      {
         list.add (o);
      }

      return list;
   }

   public static void main (String [] args)
   {
      List x = new ArrayList();
      
      x.add ("0");
      x.add ("1");
      x.add ("2");
      x.add ("3");
      x.add ("4");
      x.add ("5");

      // When i is 0 this prints null, because an amount below one is rejected.
      for (int i = 0; i < 10; i++)
      {
         System.out.println (splitList (x, i));
      }
   }
}
