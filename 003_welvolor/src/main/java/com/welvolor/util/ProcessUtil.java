/*
 * Runs an external command and returns its output as one string. The varargs overloads copy their
 * arguments into a list and delegate to the list form. That form starts the process and hands both
 * of its streams, with one shared StringBuffer, to two StreamGobbler threads. It then waits for
 * the process to exit and for both gobblers to report stopped before returning the buffer. The
 * finally block destroys the process and stops the gobblers whether or not the run succeeded; main
 * calls CurlUtil.executeCurl instead.
 */
package com.welvolor.util;

import com.welvolor.io.StreamGobbler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtil
{
    public static String executeCommand(String... command)
        throws Exception
    {
        return executeCommand(null, command);
    }

    /**
     * @param workingFolder
     * @param command each elements of the array is passed to the application in order.  note. elements are not joined by space
     * @throws Exception
     */
    public static String executeCommand(File workingFolder, String... command)
        throws Exception
    {
        List<String> list = new ArrayList<String>();
        // A null command array gives an empty list; each element stays a separate argument and
        // none are joined or split on spaces.
        if(command != null) for(String s : command) list.add(s);

        return executeCommand(workingFolder, list);
    }

    /**
     * @throws Exception
     */
    public static String executeCommand(File workingFolder, List<String> command)
        throws Exception
    {
        Process process = null;
        StreamGobbler errorGobbler = null;
        StreamGobbler outputGobbler = null;

        try{

            System.out.println("executeCommand-->" + command);

            ProcessBuilder pb = new ProcessBuilder(command);

            if(workingFolder != null){

                // A working folder that is not an existing directory fails before anything starts;
                // a null folder keeps this process's current directory.
                if(workingFolder.isDirectory() == false) throw new Exception("Invalid working directory! " + workingFolder.getAbsolutePath());

                pb.directory(workingFolder);
            }

            // Stderr is merged into stdout, so the stream read by the error gobbler carries
            // nothing and all output arrives through getInputStream in the order it was written.
            pb.redirectErrorStream(true);

            process = pb.start();

            // StringBuffer is synchronized, which matters because two gobbler threads are given
            // this same buffer.
            StringBuffer sbfr = new StringBuffer();

            errorGobbler   = new StreamGobbler(process.getErrorStream(), sbfr);
            outputGobbler  = new StreamGobbler(process.getInputStream(), sbfr);

            errorGobbler.start();
            outputGobbler.start();

            // The exit code is only printed; a non-zero exit still returns the collected output
            // normally.
            int code = process.waitFor();
            System.out.println("Exited(" + code + ")");

            while(errorGobbler.hasStopped() == false) Thread.sleep(50);
            while(outputGobbler.hasStopped() == false) Thread.sleep(50);

            return sbfr.toString();
        
        }finally{

            if(process != null){

                try{

                    // Destroy runs even after a normal exit, and each cleanup step has its own try
                    // so one failure does not skip the rest.
                    process.destroy();

                }catch(Exception e){

                    e.printStackTrace();
                }
            }

            if(errorGobbler != null){

                try{

                    errorGobbler.stop();

                }catch(Exception e){

                    e.printStackTrace();
                }
            }

            if(outputGobbler != null){

                try{

                    outputGobbler.stop();

                }catch(Exception e){

                    e.printStackTrace();
                }
            }
        }
    }

    public static void main(String s[]) {

        try {
            
            List<String> command = new ArrayList();

            command.add("Content-Type: application/json");
            String output = CurlUtil.executeCurl("https://hooks.zapier.com/hooks/catch/YOUR_ACCOUNT_ID/YOUR_HOOK_ID/", "GET", true, true, true, command, "{\"test\": 'blah'}");
            System.out.println("output-->" + output);
            
            
        } catch (Exception e) {
            
            e.printStackTrace();
        } 
    }
}
