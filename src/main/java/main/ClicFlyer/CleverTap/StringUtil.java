/*
 * Normalises strings before use: null or whitespace-only input becomes a placeholder ("NA" or
 * "0"), and anything else comes back trimmed.
 */
package main.ClicFlyer.CleverTap;

public class StringUtil {


    /*
     * safeTrim prevents null, empty String
     * */
    public static String safeTrimAndNA(String data) {
        // For example, "  abc " returns "abc", while "   " returns "NA".
        if (data == null)
            return "NA";
        else if (data.trim().isEmpty())
            return "NA";
        else
            return data.trim();

    }


    /*
     * safeTrim prevents null, empty String
     * */
    public static String safeTrimAndZero(String data) {

        // Same rule with "0" as the placeholder: null returns "0", and " 5 " returns "5".
        if (data == null)
            return "0";
        else if (data.trim().isEmpty())
            return "0";
        else
            return data.trim();
    }
}
