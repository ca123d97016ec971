/*
 * Turns possibly-null boxed numbers into primitives, giving zero for null instead of throwing
 * NullPointerException on unboxing.
 */
package main.ClicFlyer.CleverTap;

public class DigitUtil {


    /*
     * IsNull return 0
     * */
    public static double safeDoubleZero(Double data) {
        // Unboxing happens only after this check, so a null Double yields 0.0.
        if (data != null)
            return data;
        else
            return 0;
    }


    /*
     * IsNull return 0
     * */
    public static float safeFloatZero(Float data) {
        if (data != null)
            return data;
        else
            return (float) 0.0;
    }


    /*
     * IsNull return 0
     * */
    public static int safeIntZero(Integer data) {
        if (data != null)
            return data;
        else
            return 0;
    }
}
