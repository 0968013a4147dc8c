package com.caltalor.framework.math;

/**
 * Simple fixed point math class.
 */
public class FixedPoint {

    // Fixed point precision.
    public static final int PRECISION = 1000;

    // Table of values for sine and cosine for angles 0..90
    private static final long sinTable[] = {
        0, 173, 342, 500, 643,
        766, 866, 940, 985, 1000
    };

    /**
     * Both tables are scaled by PRECISION, and index i stands for i*10 degrees.
     */
    private static final long cosTable[] = {
        1000, 985, 940, 866, 766,
        643, 500, 342, 173, 0
    };

    /**
     * Convert the given integer to a fixed-point representation.
     *
     * @param value to be converted
     * @return converted value as a fixed number.
     */
    public static long toFixed(long value) {
        // Only large positive values are rejected. Negative inputs are multiplied unchecked.
        if (value > Long.MAX_VALUE / 1000) {
            throw new RuntimeException("Integer too large.");
        } else {
            return value * PRECISION;
        }
    }

    /**
     * Convert the given fixed point to an integral representation.
     *
     * @param value to be converted
     * @return converted value as a non-fixed point number.
     */
    public static long fromFixed(long value) {
        // Truncates toward zero: 2999 gives 2 and -1500 gives -1.
        return value / PRECISION;
    }

    /**
     * Multiply two fixed point numbers together.
     *
     * @param value value to multiply
     * @param other value to multiply
     * @return product of 'value' and 'other'
     */
    public static long multiply(long value, long other) {
        // Example: 1500 * 2000 / 1000 = 3000, that is 1.5 * 2 = 3. The product is formed before
        // the division, so it can overflow first.
        return value * other / PRECISION;
    }

    /**
     * Divide the value by the divisor. Order is important.
     *
     * @param value dividend
     * @param divisor divisor
     * @return quotient
     */
    public static long divide(long value, long divisor) {
        // The dividend is scaled first to keep the fraction: 1000 / 3000 gives 333 (0.333). A zero
        // divisor throws ArithmeticException.
        return (value * PRECISION) / divisor;
    }
    
}
