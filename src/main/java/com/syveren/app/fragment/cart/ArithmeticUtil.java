package com.syveren.app.fragment.cart;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact arithmetic on money amounts given as decimal strings. An empty or null amount counts as 0.
 */
public class ArithmeticUtil {

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    /**
     * a + b, rounded half up to scale decimal places.
     */
    public static String addDecimal(String a, String b, int scale) {
        return toDecimal(a).add(toDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * a - b.
     */
    public static String sub(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /**
     * a × b.
     */
    public static String mul(String a, String b) {
        return toDecimal(a).multiply(toDecimal(b)).toPlainString();
    }

    /**
     * True when a is greater than b.
     */
    public static boolean compareBig(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b)) > 0;
    }

    /**
     * True when a is greater than or equal to b.
     */
    public static boolean compare(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b)) >= 0;
    }
}
