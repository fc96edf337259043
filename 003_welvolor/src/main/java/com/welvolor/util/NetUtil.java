package com.welvolor.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.Security;

public class NetUtil
{
    private NetUtil() {}

    /**
     * @return the host name of the local machine
     */
    public static String getLocalHostName()
        throws UnknownHostException
    {
        return InetAddress.getLocalHost().getHostName();
    }

    /**
     * @return IP address
     */
    public static String getIP(String hostname)
        throws UnknownHostException
    {
        InetAddress ia = InetAddress.getByName(hostname);
        return ia.getHostAddress();
    }

    /**
     * @return s encoded as UTF-8 for use in a URL, or empty string if s is null
     */
    public static String encodeUrl(String s)
        throws Exception
    {
        if(s == null) return "";

        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * @return my ip using aws
     */
    public static String getMyIpUsingAWS()

            throws Exception
    {
        BufferedReader br = null;

        try{

            // Queries the AWS check-ip service, which replies with the caller's public IP on the
            // first line. This needs outbound network access.
            URL url = new URL("http://checkip.amazonaws.com/");
            br = new BufferedReader(new InputStreamReader(url.openStream()));

            return br.readLine();

        }finally{

            // Errors while closing are ignored, including when the reader was never opened.
            try{br.close();}catch(Exception ignored){}
        }
    }

    /**
     * set dns cache ttl in seconds
     */
    public static void setNameServiceCacheTTL(final int seconds)
        throws Exception
    {
        // The JVM reads this security property to decide how long successful lookups stay cached.
        // A negative value caches them forever.
        Security.setProperty("networkaddress.cache.ttl", String.valueOf(seconds));
    }

    /**
     * this uses reflection to get sun.net.InetAddressCachePolicy.get()
     * @return current time to live setting in seconds.
     */
    public static Integer getNameServiceCacheTTL()
    {
        // Reads the value by reflection on an internal JDK class. Any failure prints the trace and
        // returns null.
        try{

            Class zClass = Class.forName("sun.net.InetAddressCachePolicy");
            Method zMethod = zClass.getMethod("get");

            return (Integer) zMethod.invoke(null);

        }catch(Exception e){

            e.printStackTrace();
        }

        return null;
    }

    public static void main(String s[])
    {
        try{

            System.out.println(getMyIpUsingAWS());

        }catch(Exception e){

            e.printStackTrace();
        }
    }
}
