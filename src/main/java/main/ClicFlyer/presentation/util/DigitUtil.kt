/*
 * Holds numeric helpers: display formatting of doubles, zero defaults for nullable numbers,
 * dp-to-pixel conversion, digit checks on strings and a progress-to-distance mapping.
 */
package main.ClicFlyer.presentation.util

import android.content.Context

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

object DigitUtil {

    fun formatTheDouble(value: Double): String {
        // An English-locale NumberFormat groups thousands and keeps at most three fraction digits,
        // so 1234.5678 becomes "1,234.568" and 2.0 becomes "2".
        val nf = NumberFormat.getInstance(Locale.ENGLISH)
        val df = DecimalFormat()
        df.setDecimalSeparatorAlwaysShown(false)
        return nf.format(value)
    }

    fun Int?.safeIntZero(): Int {
        return (this ?: 0)
    }

    fun Double?.safeDoubleZero(): Double {
        return (this ?: 0.0)
    }

    fun Float?.safeFloatZero(): Float {
        return (this ?: 0f)
    }

    // The plain forms most callers use: DigitUtil.safeIntZero(value).
    @JvmName("safeIntZeroOf") fun safeIntZero(value: Int?): Int = value.safeIntZero()
    @JvmName("safeDoubleZeroOf") fun safeDoubleZero(value: Double?): Double = value.safeDoubleZero()
    @JvmName("safeFloatZeroOf") fun safeFloatZero(value: Float?): Float = value.safeFloatZero()

    // Function to convert dp to px
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (dp * density).toInt()
    }

    fun extractNumericPart(input: String): String {
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(input)

        // Only the first run of digits is returned, so "ab12cd34" yields "12"; with no digits the
        // result is an empty string.
        return if (matcher.find()) {
            matcher.group() // Extract the first numeric sequence
        } else {
            ""
        }
    }

    fun isNumeric(input: String): Boolean {
        return input.matches(Regex("\\d+"))
    }

    fun isValidDouble(str: String): Boolean {
        return str.toDoubleOrNull() != null
    }

    fun isValidInteger(str: String): Boolean {
        return str.toIntOrNull() != null
    }

    fun calculateDistance(progress: Int): Double {
        return when {
            // Progress 1..10 maps to 0.2..1.1 in steps of 0.1, then 11 maps to 2.0 and each step
            // above adds 1.0; zero or negative progress gives 0.1.
            progress in 1..10 -> (progress + 1) / 10.0
            progress >= 11 -> (progress - 9).toDouble()
            else -> 0.1
        }
    }
}
