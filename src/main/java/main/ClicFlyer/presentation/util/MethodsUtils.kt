package main.ClicFlyer.presentation.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.BottomSheetFragment
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

import org.json.JSONObject

object MethodsUtils {

    private var lastShareTimeMillis: Long = 0
    val sourceFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
    val originalFormat = SimpleDateFormat("dd MMM yyyy,  hh:mm a", Locale.ENGLISH)
    val fileSaveFormat = "yyyy-MM-dd'T'HH:mm:ss"
    private const val cooldownMillis = 1000L
    val discountRoundOffValue = ""


    fun onShare(context: Context, url: String) {
        val currentTimeMillis = System.currentTimeMillis()


        // Calls within 1000 ms of the last successful share are dropped silently. For example, a
        // share at 5000 ms blocks further calls until 6000 ms. This is a singleton object, so
        // every caller shares one cooldown.
        if (currentTimeMillis - lastShareTimeMillis >= cooldownMillis) {
            executeShare(context, url)
            // The timestamp is set only after executeShare returns, so a share that throws does
            // not start the cooldown.
            lastShareTimeMillis = currentTimeMillis
        }
    }

    private fun executeShare(context: Context, url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        // Without a referrer short link, the text ends with the base URL whose "api/" segment is
        // replaced by "shareapp".
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            context.resources.getString(R.string.ShareFrom) + "" + url + " " + context.resources.getString(
                R.string.shareapp
            ) + (if (Constants.referrerShortLink.isEmpty()) "https://flyers.example/api/".replace(
                "api/",
                "shareapp"
            ) else Constants.referrerShortLink)
        )
        context.startActivity(Intent.createChooser(
            shareIntent,
            BaseApplication.app?.getLocalStringValue("shareAppHeadertext", context)
        ))
    }

    /**
     * Copies the given text to the clipboard using the ClipboardManager.
     *
     * @param text The text to copy to the clipboard.
     */

    fun Context.copyToClipboard(text: CharSequence) {
        // Retrieve the ClipboardManager system service
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // Create a ClipData object to hold the text
        val clipData = android.content.ClipData.newPlainText("label", text)
        // Set the text to the clipboard
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * Sends an email using the default email application on the device.
     * Shows a toast if no email application is found.
     *
     * @param mContext Context - The context from which the method is called.
     * @param email    String - The email address to which the email will be sent.
     */

    fun emailAlert(mContext: Context, email: String) {
        try {
            val Email = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. The address goes
            // in EXTRA_EMAIL, which takes an array.
            Email.data = Uri.parse("mailto:")
            Email.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            mContext.startActivity(Email)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Toast.makeText(
                mContext, mContext.resources.getString(
                    R.string.no_email_installed
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Opens WhatsApp to send a message to a single number, or shows a bottom sheet
     * to pick one when several numbers are given.
     *
     * @param mActivity       Activity - The activity from which the method is called.
     * @param whatsAppArray   List<String>? - List of WhatsApp numbers.
     */

    fun whatsAppAlert(mActivity: Activity, whatsAppArray: List<String>?) {
        if (whatsAppArray?.size == 1) {
            val url = "https://api.whatsapp.com/send?phone=${whatsAppArray[0]}"


            try {
                val pm: PackageManager = mActivity.packageManager
                // getPackageInfo throws NameNotFoundException when WhatsApp is absent. That sends
                // control to the generic fallback instead of an intent pinned to a package that
                // cannot resolve it.
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)

                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                i.setPackage("com.whatsapp")
                mActivity.startActivity(i)
            } catch (e: PackageManager.NameNotFoundException) {
                // WhatsApp is not installed, open the link in any capable app
                mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

            }
        } else {

            // An empty list does nothing, and a single number is handled above.
            if (whatsAppArray != null && whatsAppArray.size > 1) {
                val bottomSheetFragment =
                    BottomSheetFragment(whatsAppArray, "WH", mActivity)
                bottomSheetFragment.show((mActivity as FragmentActivity).supportFragmentManager, "")
            }
        }

    }

    /**
     * Opens the dialer for a single number, or shows a bottom sheet to pick one
     * when several numbers are given.
     *
     * @param mContext     Context - The context from which the method is called.
     * @param numberArray   List<String> - to which the call will be made.
     */

    fun callAlert(mContext: Context, numberArray: List<String>?) {
        if (numberArray?.size == 1) {
            // A "+" is always prepended, so numbers are expected without their own leading plus.
            // ACTION_DIAL only opens the dialer and places no call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+" + numberArray[0], null))
            mContext.startActivity(intent)
        } else {
            if (numberArray != null && numberArray.size > 1) {
                val bottomSheetFragment =
                    BottomSheetFragment(numberArray, "PH", mContext)
                bottomSheetFragment.show((mContext as FragmentActivity).supportFragmentManager, "")
            }
        }

    }

    /**
     * Opens the given http or https URL, or shows a toast for any other URL.
     *
     * @param mContext Context - The context from which the method is called.
     * @param url      String - The URL to open.
     */

    fun webAlert(mContext: Context, url: String) {
        if (url.startsWith("https://") || url.startsWith("http://")) {

        } else {
            Toast.makeText(mContext, "Invalid Url", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        mContext.startActivity(intent)
    }

    fun shareOffer(context: Context, url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            BaseApplication.app?.getLocalStringValue(
                "ShareFrom",
                context
            )?.replace(
                "\\n", "\n"
            ) + "" + url + " " + context.resources.getString(
                R.string.shareapp
            ) + (if (Constants.referrerShortLink.isEmpty()) "https://flyers.example/api/".replace(
                "api/",
                "shareapp"
            ) else Constants.referrerShortLink)
        )
        context.startActivity(Intent.createChooser(
            shareIntent,
            BaseApplication.app?.getLocalStringValue("shareAppHeadertext", context)
        ))
    }

    /**
     * Hides the soft keyboard from the user's screen.
     * @param mContext Context - The context from which the method is called.
     * @param view View - The currently focused view.
     */
    fun hideSoftKeyboard(mContext: Context, view: View?) {
        val inputMethodManager =
            mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view leaves the keyboard unchanged.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shows the soft keyboard when the specified view is focused.
     * @param mContext Context - The context from which the method is called.
     * @param view View - The view to focus and show the keyboard for.
     */


    fun showKeyboard(mContext: Context, view: View?) {
        if (view != null) {
            // Focus is requested first, because the input method only shows for a focused view.
            view.requestFocus()
        }
        val inputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    /**
     * Converts a Kotlin object to a JSON string using Gson.
     *
     * @param T Any - The type of the object to be converted to JSON.
     * @param obj T - The Kotlin object to be converted to JSON.
     * @return String - The JSON representation of the input object.
     */

    fun <T> objectToString(obj: T): String {
        val gson = Gson()
        return gson.toJson(obj)
    }

    /**
     * Converts a JSON string to a Kotlin object using Gson and reified type parameter.
     *
     * @param T Any? - The type of the object to be created from JSON.
     * @param string String - The JSON representation of the object to be created.
     * @return T - The Kotlin object created from the input JSON string.
     */

    inline fun <reified T : Any?> stringToObject(string: String): T {
        val gson = Gson()
        // The reified T makes the class available at runtime, but generic arguments are erased. A
        // type like List<Foo> is therefore parsed with Gson's default element types.
        return gson.fromJson(string, T::class.java)
    }

    /** The onboarding country stored as JSON, or null for an empty one. */
    fun getCountryFromString(country: String): Country? = stringToObject<Country?>(country)

    /**
     * Shows a customized toast message near the bottom of the screen.
     *
     * @param activity The activity context.
     * @param toastMessage The message to be displayed in the toast.
     * @param specificLayout Currently unused.
     *
     */
    fun showToastOverLayout(activity: Activity, toastMessage: String, specificLayout: View) {
        // Inflate the custom toast layout
        val inflater = activity.layoutInflater
        val layout = inflater.inflate(R.layout.toast_layout, null)
        val toastTextView: TextView = layout.findViewById(R.id.toastMessage)
        toastTextView.text = toastMessage
        // Create the toast and set its properties
        val toast = Toast(activity)
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        // Show the toast
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.show()
    }


    fun getUniqueId(mContext: Context): String {
        val deviceId: String = Settings.Secure.getString(
            mContext.contentResolver, Settings.Secure.ANDROID_ID
        )
        return deviceId
    }


    fun createPutSharedPreferenceData(
        context: Context,
        sharedPrefName: String?,
        key: String?,
        value: String?
    ): Boolean {
        val prefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(key, value)
        // commit writes synchronously and returns whether the value was persisted.
        return editor.commit()
    }

    fun getSharedPreferenceData(
        context: Context,
        sharedPrefName: String?,
        key: String?
    ): String? {
        val prefs =
            context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
        // A missing key returns "" rather than null.
        return prefs.getString(key, "")
    }

    fun isEnglish(text: String): Boolean {
        val pattern = "^[a-zA-Z0-9\\s]*$"
        // An empty string matches, as does text of only digits and whitespace, while any
        // punctuation fails. isArabic follows the same rules with Arabic letters.
        return text.matches(pattern.toRegex())
    }

    fun isArabic(text: String): Boolean {
        val pattern = "^[\\p{InArabic}0-9\\s]*$"
        return text.matches(pattern.toRegex())
    }

    fun formattedDistance(distance: Double?): String {
        if (distance != null) {
            val value = distance.toDouble()

            // For example, 150.0 gives "--", 2.3 gives "3" because values from 1 up are rounded
            // up, and 0.46 gives "0.5". A null distance gives "0".
            val text = when {
                value >= 100.0 -> "--"
                value >= 1.0 -> ceil(value).toInt().toString()
                else -> roundTo(value, 1).toString()
            }
            return text

        }
        return "0"
    }

    private fun roundTo(x: Double, places: Int): Double {
        val pow = 10.0.pow(places)
        // Rounds half up to the given number of decimals: 0.46 * 10 = 4.6, which rounds to 5, and
        // 5 / 10 gives 0.5.
        return (x * pow).roundToInt() / pow
    }


    fun setLocalizedText(view: View, key: String, isHint: Boolean = false) {
        val context = view.context
        val localString =
            BaseApplication.app?.getLocalStringValue(key, context)?.replace("\\n", "<br>")
        val formattedText = localString?.toHtml()
        when (view) {
            is TextView -> if (isHint) view.hint = formattedText else view.text = formattedText
            is EditText -> if (isHint) view.hint = formattedText else view.setText(formattedText)
            is CheckBox -> view.text = formattedText
            is Button -> view.text = formattedText
            is RadioButton -> view.text = formattedText
        }
    }

    // The receiver form many screens use: view.setLocalizedText(key).
    @JvmName("setLocalizedTextOf")
    fun View.setLocalizedText(key: String, isHint: Boolean = false) = setLocalizedText(this, key, isHint)

    fun exFormatTo(date: Date?): String {
        // A null date gives an empty string.
        date?.let { return SimpleDateFormat(fileSaveFormat, Locale.ENGLISH).format(it) }
        return ""
    }

    @Throws(ParseException::class)
    fun exToDate(date: String?): Date? {
        val format = SimpleDateFormat(fileSaveFormat, Locale.ENGLISH)
        // A null input returns null, and a string not in fileSaveFormat throws ParseException.
        return date?.let { format.parse(it) }
    }


    /**
     * Opens a maps application to show directions to the specified destination.
     *
     * @param mContext  The context of the calling component.
     * @param latitude  The latitude of the destination.
     * @param longitude The longitude of the destination.
     *
     * If no application can handle the directions link, it shows a toast
     * indicating that the map application is not available.
     */

    fun openDirections(mContext: Context, latitude: Double, longitude: Double) {
        try {
            // Double.toString always uses a dot as the decimal separator, so the coordinates stay
            // parseable whatever the device locale.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?daddr=$latitude,$longitude")
            )
            mContext.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                mContext, mContext.getText(R.string.no_map_installed), Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun isMarkerVisible(googleMap: GoogleMap?, markerPosition: LatLng?): Boolean {
        // With no map or no position, the marker counts as not visible.
        if (googleMap == null || markerPosition == null) {
            return false
        }
        val projection = googleMap.projection
        val visibleRegion = projection.visibleRegion
        val visibleBounds = visibleRegion.latLngBounds
        return visibleBounds.contains(markerPosition!!)
    }

    fun isLocationPermissionGranted(context: Context): Boolean {
        val fineLocationPermissionCheck = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )

        val coarseLocationPermissionCheck = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Both fine and coarse permissions must be granted, so coarse alone returns false.
        return fineLocationPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermissionCheck == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.let {
            // Either the GPS or the network provider counts as enabled. A missing LocationManager
            // yields false.
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        } ?: false
    }

    fun extractHourAndMinute(timestamp: String): String? {
        return try {
            val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
            val date = dateFormat.parse(timestamp)
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Parses "MM/dd/yyyy HH:mm:ss" and keeps only "HH:mm". Any parse failure returns null.
            timeFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun distanceInMeter(
        startLat: Double,
        startLon: Double,
        endLat: Double,
        endLon: Double
    ): Float {
        val results = FloatArray(1)
        // distanceBetween writes the distance in meters to results[0]. A one-element array leaves
        // out the bearing outputs.
        Location.distanceBetween(startLat, startLon, endLat, endLon, results)
        return results[0]
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        // The intrinsic width and height must be positive. Drawables without an intrinsic size
        // report -1, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, otherwise the drawable draws into an empty rectangle.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }



    fun reverseFormattedText(input: String): String {
        val parts = input.split(Regex(" \\| ")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size != 2) {
            return input
        } else {
            // Swaps the two halves around " | " and reverses the words of the first half, so "A B
            // | C" becomes "C | B A". Input without exactly two parts around " | " is returned
            // unchanged.
            return "${parts[1].trim { it <= ' ' }} | ${reverseWords(parts[0].trim { it <= ' ' })}"
        }


    }

    private fun reverseWords(input: String): String {
        // Only the first two words are kept, swapped, so "a b c" becomes "b a". A single word is
        // returned as is.
        val words = input.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (words.size < 2) {
            return input
        } else {
            return "${words[1]} ${words[0]}"
        }

    }

    fun setAppLanguageIfNeeded(languageId: String) {
        val currentLocales = AppCompatDelegate.getApplicationLocales()
        if (!currentLocales.isEmpty) {
            val currentLocale = currentLocales[0]
            if (currentLocale?.toLanguageTag() == languageId) {
                // Avoid triggering activity recreation unnecessarily
                return
            }
        }

        val appLocale = LocaleListCompat.create(Locale.forLanguageTag(languageId))
        AppCompatDelegate.setApplicationLocales(appLocale)
    }

    fun changeLocale(context: Context, callingFunctionCount: String): Context {
        var currentLocale = DefaultLocaleHelper.getInstance(context).getCurrentLocale()
        var languageSelected = getSharedPreferenceData(
            context,
            "clicflyerpref",
            "language"
        )

        // A saved language preference overrides the helper's locale and is written back to the
        // helper. A missing or empty preference keeps the helper's value.
        if (languageSelected != null) {
            if (languageSelected.isNotEmpty()) {
                DefaultLocaleHelper.getInstance(context).setCurrentLocale(languageSelected)
                currentLocale = languageSelected
            }
        }
        setAppLanguageIfNeeded(currentLocale)

        return context
    }

    fun Map<String, Any>.toJsonObject(): JSONObject {
        return JSONObject(this)
    }

    fun buildAppReferralLink(
        baseUrl: String,
        systemName: String,
        systemId: String
    ): String {
        val encodedContent = URLEncoder.encode(
            """{"system_name":"$systemName","system_id":"$systemId"}""",
            "UTF-8"
        )
        // The "&_p=" separator assumes baseUrl already carries a query string. URLEncoder encodes
        // spaces as "+".
        return baseUrl + "&_p=" + encodedContent
    }

}
