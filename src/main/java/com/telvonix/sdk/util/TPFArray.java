/*
 * Linear membership test that compares each array element with equals; a null or empty array
 * yields false.
 */
package com.telvonix.sdk.util;

public class TPFArray {

    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (Object ele : array) {
            if (ele.equals(element)) {
                return true;
            }
        }
        return false;
    }

}
