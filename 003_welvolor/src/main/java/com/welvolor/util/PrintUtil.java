/*
 * Looks up printers through the Java Print Service API, either by exact, case-sensitive name among
 * all services or as the system default.
 */
package com.welvolor.util;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class PrintUtil {
    
    public static PrintService getPrintServiceByName(String name) {
        
        if (name == null) return null;

        // Null flavor and attributes ask for every service; the first one whose name matches is
        // returned, otherwise null.
        for (PrintService printService : PrintServiceLookup.lookupPrintServices(null, null)) {

            if (name.equals(printService.getName())) {

                return printService;
            }
        }

        return null;
    }

    public static PrintService getDefaultPrinter() {
        
        return PrintServiceLookup.lookupDefaultPrintService();
    }

    public static void main(String s[]) {

        System.out.println(getPrintServiceByName("HP"));
        System.out.println(getDefaultPrinter());
    }
}
