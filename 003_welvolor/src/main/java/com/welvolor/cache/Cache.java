package com.welvolor.cache;

/**
 * An interface that provides a standard contract
 * between caches. A cache is a repository of
 * objects for better performance over actually retrieving the data
 * from some external source such as a database or filesystem.
 * 
 */
public interface Cache<T>
{
   public T getItem(final String key);

   public void setItem(final String key, final T item, final long ttlMillis);

   public void removeItem(final String key);

   // _______________________________________________________________ Lifecycle

   /** Forces the cache to update itself. Perhaps from an external data source. */
   public void updateCache() throws Exception;

   /** Forces the cache to validate itself. */
   public void validateCache() throws Exception;

   /** Forces the cache to clear itself. */
   public void clearCache() throws Exception;

   /** Closes the cache. */
   public void closeCache() throws Exception;
}
