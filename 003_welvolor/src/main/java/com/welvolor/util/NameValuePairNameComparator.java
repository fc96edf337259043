/*
 * Orders NameValuePair objects by name, ignoring case; a null pair or a null name sorts as an
 * empty string, ahead of any non-empty name.
 */
package com.welvolor.util;

import java.util.Comparator;

public class NameValuePairNameComparator implements Comparator<NameValuePair>
{
    public int compare(NameValuePair o1, NameValuePair o2)
    {
        String n1 = o1 == null ? null : o1.getName();
        if(n1 == null) n1 = "";

        String n2 = o2 == null ? null : o2.getName();
        if(n2 == null) n2 = "";

        return n1.compareToIgnoreCase(n2);
    }
}
