/*
 * Small collection helpers: callback interfaces for testing, mapping and reducing elements, a
 * factory for arrays filled with empty strings, and a list lookup that returns null instead of
 * throwing.
 */
package com.lorsato.utils;

import java.util.List;

public class CollectionUtils {

    public interface Tester<T> {
        boolean test(T value);
    }

    public interface Mapper<T, Result> {
        Result map(T value);
    }

    public interface Reducer<T, Result> {
        /**
         * Receives the value built so far, the current element, its index and the whole array, so
         * an implementation can tell when it is at the last element.
         */
        Result reduce(Result previousValue, T t, int location, T[] ts);
    }

    static {
        new Reducer<Integer, String>() {
            @Override
            public String reduce(String result, Integer ele, int location, Integer[] rateArray) {
                if(StringUtils.isEmpty(result)) {
                    return location == (rateArray.length - 1) ? "[" + ele + "]" : "[" + ele;
                } else {
                    return location == (rateArray.length - 1) ? (result + ", " + ele + "]"): (result + ", " + ele);
                }
            }
        };

        new Reducer<Long, String>() {
            @Override
            public String reduce(String result, Long ele, int location, Long[] elements) {
                if (StringUtils.isEmpty(result)) {
                    return location == (elements.length - 1) ? "[" + ele + "]" : "[" + ele;
                } else {
                    return location == (elements.length - 1) ? (result + ", " + ele + "]") : (result + ", " + ele);
                }
            }
        };
    }

    /**
     * An answer's blank slots: size empty texts.
     */
    public static String[] createList(int size) {
        String[] list = new String[size];
        // Filling replaces the default nulls: createList(3) gives {"", "", ""}, and a negative
        // size throws NegativeArraySizeException.
        java.util.Arrays.fill(list, "");
        return list;
    }

    public static <E> E getItem(List<E> result, int index) {
        // A null list, an empty list or an index outside 0..size-1 gives null; with size 2, index
        // 2 or -1 returns null, and a stored null looks the same as a miss.
        if (result != null && !result.isEmpty() && index < result.size() && index >= 0) {
            return result.get(index);
        } else {
            return null;
        }
    }

}
