/*
 * Two static numeric helpers with no shared state.
 */
package net.ixdavel.pellatia.core;

public class Maths {

    /**
     * Dividing by the larger magnitude keeps r*r at most 1, which avoids overflow: a=3, b=4 gives
     * 4*sqrt(1.5625)=5.
     */
    public static double hypot(double a, double b) {
        double r;
        if (Math.abs(a) > Math.abs(b)) {
            r = b / a;
            r = Math.abs(a) * Math.sqrt(1 + r * r);
        } else if (b != 0) {
            r = a / b;
            r = Math.abs(b) * Math.sqrt(1 + r * r);
        } else {
            r = 0.0;
        }
        return r;
    }

    /**
     * Truncates after scaling, so 1.234 and 1.239 at precision 2 both give 123 and compare equal.
     */
    public static boolean equal(double a, double b, int precision) {
        return Math.floor(a * Math.pow(10, precision)) == Math.floor(b * Math.pow(10, precision));
    }
}
