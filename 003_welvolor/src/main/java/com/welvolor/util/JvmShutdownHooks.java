/*
 * Collects Runnables in a lazily created single instance and runs them, in the order added, from
 * one JVM shutdown thread that is registered when that instance is built.
 * addShutdownHookTokillThread wraps a given thread in such a hook, which prints a notice,
 * interrupts the thread, then stops it, and finally prints the optional message.
 */
package com.welvolor.util;

import java.util.ArrayList;
import java.util.List;

public class JvmShutdownHooks
{
    private static JvmShutdownHooks instance;
        
    private List<Runnable> hooks = new ArrayList<Runnable>();
    
    private JvmShutdownHooks() {
        
        Runtime.getRuntime().addShutdownHook(new Thread(JvmShutdownHooks.class.getSimpleName()){
            
            public final void run() {
                
                if(hooks == null) return;
                
                // Each hook runs inside its own try, so an exception from one is printed and the
                // later hooks still run.
                for(Runnable r : hooks) {    
                    
                    try {
                        r.run();
                        
                    }catch(Exception e) {
                        
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    public static JvmShutdownHooks getInstance() {
        
        if(instance == null) {
            
            instance = new JvmShutdownHooks();
        }
        
        return instance;
    }
    
    public void addShutdownHook(Runnable r){
        
        // Null hooks are dropped here, so the shutdown loop never calls run on null.
        if(r == null) return;
        
        hooks.add(r);
    }
    
    public void addShutdownHookTokillThread(final Thread t, final String msg) {

        this.addShutdownHook(new Runnable() {

            public final void run() {

                System.out.println("Terminating thread " + t);

                try {
                    
                    t.interrupt();
                
                }catch(Exception e) {
                    
                    e.printStackTrace();
                }

                // Stop is attempted even when interrupt succeeded, and a failure in either is only
                // printed.
                try {
                    
                    t.stop();
                
                }catch(Exception e) {
                    
                    e.printStackTrace();
                }

                if(msg != null) System.out.println("==>" + msg);
            }
        });
    }
}
