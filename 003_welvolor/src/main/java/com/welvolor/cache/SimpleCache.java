package com.welvolor.cache;

import com.welvolor.util.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A very simple cache of objects kept in memory.
 * 
 * The default TTL for cached objects with an unspecified TTL setting is one week.
 * 
 * @see SimpleCache#setItem(String,Object, long).
 */
public class SimpleCache<T> implements Cache<T>
{
   private Map<String, T> items;
   private Map<String, Long> expiries;

   // ___________________________________________________________ Constructors

   /**
    * @param loadInterval
    *    The interval in milleseconds for the cache to validate itself.
    *    If this interval is not positive, then it is defaulted to THIRTY SECONDS.
    */
   public SimpleCache(final String name, final long loadInterval)
   {
      this(name, loadInterval, true);
   }

   public SimpleCache(final String name, final long loadInterval, final boolean killThreadWhenJVMExits)
   {
      items = new HashMap<String, T>();
      expiries = new HashMap<String, Long>();

      if(name == null) throw new RuntimeException("A name for the cache must be specified!");
      this.name = name;

      final long interval = (loadInterval > 0) ? loadInterval : 30000;

      Thread t = new Thread(SimpleCache.class.getSimpleName() + "(" + name + ")")
      {
         public final void run()
         {
            while(running)
            {
               try
               {
                  validateCache();
               }
               catch(final Exception e)
               {
                  // just catch it... we don't care what happened.
                  e.printStackTrace();
               }

               try
               {
                  sleep(interval);
               }
               catch(Exception e)
               {
                  // just catch it... we don't care what happened.
               }
            }

            System.out.println("SimpleCache(" + name + ") validator thread stopped.");
         }
      };
      // Only a daemon thread lets the JVM exit, and run the hook below, while the cache is open.
      t.setDaemon(killThreadWhenJVMExits);
      t.start();

      if(killThreadWhenJVMExits)
      {
         SysUtil.killThreadWhenJVMShutdown(t, "Validator thread for SimpleCache(" + name + ") terminated.");
      }
   }

   // __________________________________________________________ Lifecycle

   public void closeCache()
   {
      System.out.println("SimpleCache(" + name + ") flagged for TERMINATION!");
      running = false;
   }

   public synchronized T getItem(final String key)
   {
      if(isExpired(key))
      {
         System.out.println("Cache item [" + key + "] expired");
         removeItem(key);

         return null;

      }
      return items.get(key);
   }

   public synchronized void setItem(final String key, final T item)
   {
      final long TTL_ONE_WEEK = 604800000L;

      setItem(key, item, TTL_ONE_WEEK);
   }

   public synchronized void setItem(final String key, final T item, final long ttlMillis)
   {
      items.put(key, item);

      final long now = System.currentTimeMillis();
      final long expiry = now + ttlMillis;

      expiries.put(key, expiry);
   }

   public synchronized void removeItem(final String key)
   {
      System.out.println("Removing cache item [" + key + "]...");

      items.remove(key);
      expiries.remove(key);
   }

   // ___________________________________________________________ Implementation

   /** Does nothing by default; subclasses may override it.
    */
   public synchronized void updateCache() throws Exception
   {
   }

   public synchronized void validateCache() throws Exception
   {
      final Set<String> keys = items.keySet();
      if(keys == null) return;

      final List<String> expiredKeys = new ArrayList<String>(); // work around possible java.util.ConcurrentModificationException

      for(String key : keys)
      {
         if(isExpired(key)) expiredKeys.add(key);
      }

      for(String expiredKey : expiredKeys)
      {
         removeItem(expiredKey);
      }

      expiredKeys.clear();
   }

   public synchronized void clearCache() throws Exception
   {
      System.out.println("Clearing cache...");

      items.clear();
      expiries.clear();
   }

   private boolean isExpired(final String key)
   {
      if(key == null) return false;

      final Long longExpiryDate = expiries.get(key);
      if(longExpiryDate == null) return false;

      final long now = System.currentTimeMillis();

      // is the expiry date < now?
      if(longExpiryDate.longValue() < now) return true;

      return false;
   }

   /** The name by which this cache is known to the system. */
   private String name;
   private volatile boolean running = true;


   // ___________________________________________________________ Testing

   public static void main(String[] args)
   {
      Cache cache = new SimpleCache<String>("MyCache", 5000) // validate every five seconds
      {
         public final void updateCache() throws Exception
         {
            System.out.println("updateCache() called");
         }
      };

      cache.setItem("item", "hello", 3500);

      try
      {
         Thread.sleep(500);
      }
      catch(Exception e)
      {
         // just catch it... we don't care what happened.
      }

      System.out.println("item=" + cache.getItem("item"));

      try
      {
         cache.clearCache();
      }
      catch(Exception e)
      {
      }

      System.out.println("item=" + cache.getItem("item"));

      try
      {
         Thread.sleep(2000);
      }
      catch(Exception e)
      {
         // just catch it... we don't care what happened.
      }

      try
      {
         cache.validateCache();
      }
      catch(Exception e)
      {
      }

      System.out.println("item=" + cache.getItem("item"));
   }
}
