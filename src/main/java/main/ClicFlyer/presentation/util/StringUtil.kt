/*
 * Groups string helpers: word capitalization, null-safe trimming with fallbacks, and building the
 * terms-and-conditions text with a tappable, styled span that opens a browser.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import java.util.Locale

object StringUtil {

    /**
     * Upper-cases the first letter after the start or after any whitespace and leaves other
     * characters untouched. For example, "hello  world-x" gives "Hello  World-x". A leading digit
     * keeps the flag set until a letter appears, so "1st place" gives "1St Place".
     */
    fun capitalize(str: String): String {
        if (TextUtils.isEmpty(str)) return str
        val arr = str.toCharArray()
        var capitalizeNext = true
        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }
        return phrase.toString()
    }

    fun setStringOnTermsCondition(mContext: Context): SpannableString {

        // Prefers the localized string held by the application instance and falls back to the
        // bundled resource when that string is missing or empty.
        var sampleText = BaseApplication.app?.getLocalStringValue("agreetermsandcondition", mContext)?.toString().orEmpty()
        if (sampleText.isEmpty()) {
            sampleText = mContext.resources.getString(R.string.agreetermsandcondition)
        }
        val ss = SpannableString(sampleText)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val browserIntent =
                    Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/Home/terms_of_service"))
                mContext.startActivity(browserIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // no underline
                ds.color = ContextCompat.getColor(mContext, R.color.color_016299)
                ds.typeface = ResourcesCompat.getFont(mContext, R.font.roboto_bold_700)
            }
        }

        // The span covers everything from the ninth character to the end, so the first eight
        // characters stay plain text.
        ss.setSpan(clickableSpan, 8, sampleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    fun safeTrim(input: String?): String = input?.trim().orEmpty()

    /**
     * Whitespace-only input trims to empty and so also yields the fallback; for example, "  "
     * gives "NA".
     */
    fun safeTrimAndNA(input: String?): String =
    input?.trim().takeUnless { it.isNullOrEmpty() } ?: "NA"

    fun safeTrimAndZero(input: String?): String =
    input?.trim().takeUnless { it.isNullOrEmpty() } ?: "0"

    fun capitalizeFirstLetter(input: String): String {
        if (input.isEmpty()) return input
        return input.substring(0, 1).uppercase(Locale.getDefault()) + input.substring(1)
    }

}
