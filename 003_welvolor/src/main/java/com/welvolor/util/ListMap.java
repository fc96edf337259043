package com.welvolor.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <PRE>
 * HashMap with value being a list.
 *
 * </PRE>
 */
public class ListMap<K,T> implements Serializable
{
    /**
     * Each key maps to a list that is created on the first add. A key that was never added has no
     * entry.
     */
    private Map<K,List<T>> map = new HashMap<K,List<T>>();

    /**
     * if key doesn't exist, will always return null
     */
    public List<T> getList(K key){

        return map.get(key);
    }

    /**
     * adds to the map
     */
    public void addToList(K key, T object)
    {
        List<T> list = getList(key);

        if(list == null){

            list = new ArrayList<T>();
            // The new list is stored before the add, so later adds for the same key append to this
            // list.
            map.put(key, list);
        }

        list.add(object);
    }

    /**
     * returns the map
     */
    public Map<K,List<T>> getMap()
    {
        // Returns the backing map itself, so changes made through it change this ListMap.
        return map;
    }

    public void clear()
    {
        map.clear();
    }

    /**
     * test purposes
     */
    public static void main(String a[])
    {
        ListMap<String, String> zLm = new ListMap<String, String>();

        System.out.println("list=" + zLm.getList("dummy key"));

        zLm.addToList("dummy key", "hello world");
        System.out.println("list=" + zLm.getList("dummy key"));

        zLm.addToList("dummy key", "2nd item");
        System.out.println("list=" + zLm.getList("dummy key"));
    }
}
