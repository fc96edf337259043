package com.welvolor.util;

/**
 * Helpers for composing filters.
 */
public class Filters<T> {
	/**
	 * Compose a single filter which combines the input filters using an 'and'
	 */
	public Filter<T> combineFilters(final Filter... filters) {
		return new Filter<T>() {
			@Override
			public boolean include(T item, String contextInfo) {
				// A null array accepts everything. An empty array does too, since the loop never
				// rejects.
				if (filters == null) {
					return true;
				}
				
				// Stops at the first filter that rejects the item.
				for (Filter filter : filters) {
					if (!filter.include(item, contextInfo)) {
						return false;
					}
				}
				return true;
			}
		};
	}
}
