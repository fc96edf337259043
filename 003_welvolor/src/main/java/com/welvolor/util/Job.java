/*
 * Generic unit of work whose run method returns a result of type T.
 */
package com.welvolor.util;

public interface Job<T> {
    
    T run();
}
