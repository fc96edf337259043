package com.welvolor.util;

/**
 * Interface for text formatting,
 * 
 * 
 */
public interface TextFormatter
{
	/**
	 * Format the given text, and return the formatted result.
	 * 
	 * @param text The text to be formatted.
	 * @return The formatted text.
	 * 
	 * @throws Exception
	 */
	String format(String text) throws Exception;
}
