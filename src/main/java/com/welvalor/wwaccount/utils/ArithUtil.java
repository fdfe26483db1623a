/*
 * Static helpers that do double arithmetic through BigDecimal values built from each operand's
 * Double.toString form, so decimal inputs such as 0.1 are used as written rather than as their
 * binary expansion. Each operation converts both arguments, applies the BigDecimal operation, and
 * returns either a double or, in the string-returning variants, text that drops the fraction when
 * the value is whole. No state is shared between calls.
 */
package com.welvalor.wwaccount.utils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的浮点数运算，包括加减乘除和四舍五入。
 */
public class ArithUtil {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;
    
    //提供精确的加法运算。
    public static double add(double v1, double v2) {
        // Example: 0.1 plus 0.2 gives 0.3 here, while plain double addition yields
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static String addWithStringReturn(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            // longValueExact throws when the sum has a nonzero fraction or is outside the long
            // range, and the decimal form is returned instead. So 1.5 + 2.5 gives "4", and 1.2 +
            // 2.5 gives "3.7".
            return String.valueOf(b1.add(b2).longValueExact());
        } catch (Exception e) {
            return b1.add(b2).toString();
        }
    }
    
    
    //提供（相对）精确的除法运算。当发生除不尽的情况时，精确到
    //小数点以后10位，以后的数字四舍五入。
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }


    //提供精确的乘法运算。
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    //提供精确的小数位四舍五入处理，由scale参数指定保留的小数位数。
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only rescales the value. With half-up rounding, 2.345 at scale 2 becomes
        // 2.35, because the string form keeps 2.345 exact.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //提供精确的减法运算。
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static String subWithStringReturn(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            return String.valueOf(b1.subtract(b2).longValueExact());
        } catch (Exception e) {
            return b1.subtract(b2).toString();
        }
    }

    /**
     * Money always shown with two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String toMoneyString(double v) {
        // toPlainString keeps large values out of exponent notation, so 1.0E10 gives
        // "10000000000.00".
        return new BigDecimal(Double.toString(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String toStringReturn(double v) {
        BigDecimal b = new BigDecimal(Double.toString(v));
        try {
            return String.valueOf(b.longValueExact());
        } catch (Exception e) {
            return b.toString();
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后位数。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException. Example: div(1, 3)
        // with the default scale of 10 gives 0.3333333333.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
