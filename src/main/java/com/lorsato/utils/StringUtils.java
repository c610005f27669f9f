/*
 * Renders doubles as decimal text through a BigDecimal parsed from String.valueOf, so rounding
 * starts from the shortest decimal form of the double rather than from its binary value. isEmpty
 * is a plain null-or-zero-length test.
 */
package com.lorsato.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats prices for display.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Two decimals, rounded half up: 12.5 gives "12.50". */
    public static String formatDecimal(double value) {
        // 1.005 is read as "1.005" and gives "1.01"; NaN or infinity make the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The price with two decimals, as formatDecimal. */
    public static String b(double price) {
        return formatDecimal(price);
    }

    /** The price without needless zeros: 12.0 gives "12", 12.50 gives "12.5". */
    public static String formatPrice(double price) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // A whole price such as 1200.0 strips to scale -2, and setScale(0) keeps it printed as
        // "1200".
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
