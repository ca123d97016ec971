/*
 * Helpers that parse, format and compare dates and times for display and for expiry checks. They
 * use both the legacy SimpleDateFormat API and java.time. The pattern "MM/dd/yyyy" is shared by
 * getCurrentDate and isDateComparison, so the output of one can be passed to the other. Two
 * methods turn a day count into a localized label: daysLeftOffer reads the text from
 * BaseApplication, and DaysLeftOffer reads it from Android resources.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtil {
    /**
     * Returns the absolute gap in seconds between the given time and the current UTC time, or 100
     * if parsing throws ParseException.
     */
    fun calculateTimeModifiedDiff(timeModified: String): Long {
        val formatter = "yyyy-MM-dd'T'HH:mm:ss"
        var timeDifference: Long = 100
        try {
            val modifiedOn = SimpleDateFormat(formatter).parse(timeModified)

            // The ISO text of the current UTC time is parsed with a pattern that has no fraction
            // or offset; SimpleDateFormat stops after the seconds and ignores the rest.
            val currentTime = SimpleDateFormat(formatter).parse(getCurrentUtcTime().toString())

            // The two dates are ordered so the result is not negative.
            timeDifference = if (modifiedOn.before(currentTime)) {
                getTimeDiff(modifiedOn, currentTime)
            } else {
                getTimeDiff(currentTime, modifiedOn)
            }
        } catch (e: ParseException) {
        }
        return timeDifference
    }
    fun getTimeDiff(modifiedOn: Date, currentTime: Date): Long {
        // Whole seconds, truncated toward zero; the result is negative if currentTime is earlier
        // than modifiedOn.
        val diffInMs = currentTime.time - modifiedOn.time
        val diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs)
        return diffInSec
    }
    fun getCurrentUtcTime(): OffsetDateTime {
        return OffsetDateTime.now(ZoneOffset.UTC)
    }
    fun formattingTime(date: String): String{
        var formattedDate = date
        // Every "00:00" is removed; "23:59" is removed only when no "00:00" is present.
        if(date.contains("00:00")){
            formattedDate = date.replace("00:00","")
        }
        else if(date.contains("23:59")){
            formattedDate = date.replace("23:59","")
        }
        return formattedDate
    }
    fun convertDateFormat(
        targetFormatString: String,
        originalFormatString: String,
        dateString: String,
        language: String): String {
        // The language code supplies both the language and the country, so "ar" gives the locale
        // ar_AR.
        val targetFormat = SimpleDateFormat(targetFormatString,     Locale(language.lowercase(),language.uppercase()))
        val originalFormat = SimpleDateFormat(originalFormatString,Locale(language.lowercase(),language.uppercase()))
        // A ParseException is not caught here and reaches the caller.
        val date = originalFormat.parse(dateString)
        var formattedDate = targetFormat.format(date)
        formattedDate = formattingTime(formattedDate)
        return formattedDate
    }

    fun daysLeftOffer(days: Int, mContext: Context):String{
        val timeLeftToExpired: String
        // Shifting by one makes 0 remaining days read as the last day. For example, -1 gives
        // "expired", 0 gives "lastday" and 4 gives "5" plus the DaysLeft text.
        val time = days + 1
        if(time <= 0){
            timeLeftToExpired = BaseApplication.app?.getLocalStringValue("expired",mContext).toString()
        }
        else if (  time == 1){
            timeLeftToExpired = BaseApplication.app?.getLocalStringValue("lastday",mContext).toString()
        }
        else {
            timeLeftToExpired = time.toString() +" " + BaseApplication.app?.getLocalStringValue("DaysLeft",mContext).toString()
        }
        return timeLeftToExpired
    }
    /**
     * Returns false only when the current date is strictly before the expiry date. It returns true
     * when the dates are equal, when the current date is later, or when parsing fails.
     */
    fun isDateComparison(currentDateString: String?, expiryDateString: String?): Boolean {
        try {
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            val f1 = simpleDateFormat.parse(currentDateString)
            val f2 = simpleDateFormat.parse(expiryDateString)
            val result = f1.compareTo(f2)
            if (result < 0){
                return false
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return true
    }
    fun getCurrentDate():String{
        // Uses the device's default time zone and the same pattern that isDateComparison parses.
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        return sdf.format(Calendar.getInstance().time)
    }
     fun getCurrentTimeFormatted(): String{
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(System.currentTimeMillis()))
    }

    fun getCurrentTimeLong():Long{
        return System.currentTimeMillis()
    }
    fun isTimeDifferenceGreaterThan(previousTimeMillis:Long,timeDifferenceInMin:Int):Boolean{
        val currentTimeMillis =  getCurrentTimeLong()
        val differenceMillis = currentTimeMillis - previousTimeMillis
        // The comparison is inclusive: with 5 minutes the threshold is 300000 ms, and a gap of
        // exactly 300000 ms returns true.
        return differenceMillis >= (timeDifferenceInMin*60*1000)
    }

    fun getFormattedDate(date: String): String {
        var s = date
        val arMap: Map<String, String> = mapOf(
            "jan" to "يناير",
            "feb" to "فبراير",
            "mar" to "مارس",
            "apr" to "إبريل",
            "may" to "مايو",
            "jun" to "يونيو",
            "jul" to "يوليو",
            "aug" to "أغسطس",
            "sep" to "سبتمبر",
            "oct" to "أكتوبر",
            "nov" to "نوفمبر",
            "dec" to "ديسمبر"
        )
        for ((en, ar) in arMap) {
            // When a month abbreviation matches, the whole string is lowercased before the
            // replacement. Text with no match is returned in its original case.
            if (s.lowercase(Locale.getDefault()).contains(en)) {
                s =  s.lowercase(Locale.getDefault()).replace(en, ar)
            }
        }
        return s
    }

    fun formatDate(userDate:String):String?{
        val sourceFormat = SimpleDateFormat("MMM dd, yyyy")
        val targetFormat = SimpleDateFormat("MM/dd/yyyy")
        return try {
            // Converts numeric "MM/dd/yyyy" input to an abbreviated month name, a padded day and
            // the year, in the default locale; returns null if the input cannot be parsed.
            sourceFormat.format(targetFormat.parse(userDate))
        }catch (e:ParseException){
        null
    }
    }

    fun DaysLeftOffer(value:Int,mContext: Context):String{
        val timeLeftToExpired: String
        val time = value +1 //to show the lastday as last day in the remaining days
        if(time <= 0)
            // Same day shift as daysLeftOffer, but the text comes from Android string resources.
            timeLeftToExpired = mContext.resources.getString(R.string.Expired)
        else if (time == 1)
            timeLeftToExpired = mContext.resources.getString(R.string.lastday)
        else timeLeftToExpired = time.toString()+" "+mContext.resources.getString(R.string.DaysLeft)
        return timeLeftToExpired
    }

    fun getTimestamp(isoDate: String?): Long {
        return try {
            // Null or blank input returns 0 without attempting a parse.
            if (isoDate.isNullOrBlank()) return 0L

            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            // The input must carry an offset such as "Z" or "+03:00"; any exception makes the
            // method return 0.
            val odt = OffsetDateTime.parse(isoDate, formatter)
            odt.toInstant().toEpochMilli()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
