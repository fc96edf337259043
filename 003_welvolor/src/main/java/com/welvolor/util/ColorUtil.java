/*
 * Named java.awt.Color constants given as RGB triples; the private constructor prevents
 * instantiation.
 */
package com.welvolor.util;

import java.awt.Color;

public class ColorUtil
{
   public static final Color DodgerBlue = new Color (30, 144, 255);
   public static final Color RoyalBlue = new Color (65, 105, 225);
   public static final Color SteelBlue = new Color (70, 130, 180);

   public static final Color LightGray230 = new Color (230, 230, 230);

   private ColorUtil() { /* Nothing to do here... */ }
}
