/*
 * Runs the curl command-line tool as a child process through ProcessUtil.executeCommand in the
 * current directory and returns the String that call yields. executeCurl turns its arguments into
 * separate list entries in a fixed order: option flags, headers, method, optional data, then the
 * URL last.
 */
package com.welvolor.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CurlUtil
{
   private CurlUtil()
   {
      // Nothing to do here...
   }

   public static String executeCurl (String url, String method, boolean silent, boolean followRedirects, boolean verbose,
                                     List<String> headers, String postData) throws Exception
   {
      List<String> execParams = new ArrayList<String>();

      execParams.add ("curl");

      if (silent) execParams.add ("-s");
      if (followRedirects) execParams.add ("-L");
      if (verbose) execParams.add ("-v");

      if (headers != null)
      {
         for (String headerValue : headers)
         {
            // No shell runs curl, so each header is passed trimmed and unquoted. Empty headers are
            // skipped.
            headerValue = headerValue.trim();

            if (headerValue.length() == 0)
            {
               continue;
            }

            execParams.add ("-H");
            execParams.add (headerValue);
         }
      }

      // The method is always passed with -X, so the request uses exactly the verb given, including
      // GET.
      execParams.add ("-X");
      execParams.add (method);

      // Data is added only when postData is non-empty. --data-ascii sends it as given, so form
      // values such as "action=blah" must already be encoded by the caller.
      if (StringUtil.isNotEmpty (postData))
      {
         execParams.add ("--data-ascii");
         execParams.add (postData);
      }

      execParams.add (url);

      return ProcessUtil.executeCommand (new File ("."), execParams);
   }

   public static void main (String [] args)
   {
      try
      {
         String url = "https://hooks.zapier.com/hooks/catch/000000/placeholder/";

         String output = executeCurl (url, "POST", true, true, true, new ArrayList<String>(), "action=blah");

         System.out.println ("output-->" + output);
      }
      catch (Exception e)
      {
         e.printStackTrace();
     }
   }
}
