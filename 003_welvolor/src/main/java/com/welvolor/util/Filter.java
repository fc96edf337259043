package com.welvolor.util;

/**
 * A predicate that can also consult an optional context string.
 */
public interface Filter<T> {
	/**
	 * Determine whether to include the input item during the execution of some function.
	 * @param item
	 * @param contextInfo Optional additional context, e.g., filename
	 * @return true if the item should be included
	 */
	public abstract boolean include(T item, String contextInfo);
}
