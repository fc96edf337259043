/*
 * Builds a background thread that refreshes a cache by calling its updateCache repeatedly,
 * sleeping between calls. The thread is returned unstarted and not marked daemon, so the caller
 * must call start() and decides how it ends.
 */
package com.welvolor.cache;

public class CacheUtil
{
   private CacheUtil()
   {
   }

   public static Thread createCacheUpdateThread(final Cache cache, final long loadInterval)
   {
      // A zero or negative interval falls back to 30000 ms, so the loop never spins without
      // pausing.
      final long delay = (loadInterval > 0) ? loadInterval : 30000;

      Thread t = new Thread()
      {
         public final void run()
         {
            for (;;)
            {
               try
               {
                  cache.updateCache();
               }
               catch(Exception e)
               {
                  // just catch it... we don't care what happened.
               }

               try
               {
                  // Interrupting the thread ends the loop here. An interrupt that arrives during
                  // updateCache leaves the flag set, so this sleep throws at once.
                  sleep(delay);
               }
               catch(InterruptedException e)
               {
                  // interrupted: stop updating
                  return;
               }
            }
         }
      };

      return t;
   }
}
