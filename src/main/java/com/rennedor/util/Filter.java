package com.rennedor.util;

/**
 * Chooses elements while a tree is walked.
 */
public interface Filter {

    /**
     * True when the element is chosen.
     */
    boolean accept(Object element);
}
