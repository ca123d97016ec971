package main.ClicFlyer.presentation.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * UTC time stamps as stored in the session, always with English digits.
 */
private fun utcFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

object DateTimeUtils {

    /**
     * Whole days from a time stamp written by getCurrentDateUTC until now. An empty or unreadable
     * one gives 0.
     */
    fun getDateDifferenceInDaysFromCurrent(dateUTC: String): Long {
        val date = try { utcFormat().parse(dateUTC) } catch (e: Exception) { null } ?: return 0
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.time)
    }
}

fun getCurrentDateUTC(): String = utcFormat().format(Date())

fun String?.safeString(): String = this ?: ""
