/*
 * Reflection helpers that call a public one-argument setter by name on an object, passing a
 * String, Long or Boolean. Each does nothing when the target is null. Otherwise getMethod needs a
 * public method whose parameter type is exactly that wrapper class, so a setter taking a primitive
 * long or boolean is not found and NoSuchMethodException propagates to the caller.
 */
package com.welvolor.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LangUtil
{
    private LangUtil() {}

    public static void setString(Object o, String methodName, String data)
        throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
    {
        if(o == null) return;
        Method m = o.getClass().getMethod(methodName, new Class[]{String.class});
        // A null data value is passed through unchanged as the setter's argument.
        m.invoke(o, new Object[]{data});
    }
    
    public static void setLong(Object o, String methodName, Long data)
        throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
    {
        if(o == null) return;
        Method m = o.getClass().getMethod(methodName, new Class[]{Long.class});
        m.invoke(o, new Object[]{data});
    }
    
    public static void setBoolean(Object o, String methodName, Boolean data)
        throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
    {
        if(o == null) return;
        Method m = o.getClass().getMethod(methodName, new Class[]{Boolean.class});
        m.invoke(o, new Object[]{data});
    }
}
