/*
 * Picks distinct random ints by shuffling every candidate and taking a prefix of the shuffled
 * list.
 */
package com.lorlanex.android.platform.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Random picks.
 */
public class RandomUtils {

    /** count different numbers from 0 to bound - 1, in random order (all of them if count > bound). */
    public static int[] getRandomNumbers(int bound, int count) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < bound; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        // The size is clamped: bound 5 and count 3 give the first 3 of a shuffled 0 to 4, while a
        // negative count or bound gives an empty array.
        int size = Math.max(0, Math.min(count, bound));
        int[] picked = new int[size];
        for (int i = 0; i < size; i++) {
            picked[i] = numbers.get(i);
        }
        return picked;
    }
}
