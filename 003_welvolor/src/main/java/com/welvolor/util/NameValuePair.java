package com.welvolor.util;

import java.io.Serializable;

/**
 * Serializable holder of a name and a value. Either may be null.
 */
public class NameValuePair implements Serializable
{
    private String name;
    private String value;
    
    /**
     * zero arg constructor
     */
    public NameValuePair(){}

    /**
     * constructor
     */
    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    // getters setters
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints as name=value, and null parts appear as "null".
     */
    public String toString()
    {
        return name + "=" + value;
    }
}
