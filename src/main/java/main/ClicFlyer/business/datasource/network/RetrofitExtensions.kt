/*
 * Converts exceptions from network calls into error DataStates that carry a locale-dependent
 * message and a UI component type. The public extension first sends a remote log line, then
 * classifies the exception. HTTP failures get a status-based string from convertErrorBody, and
 * other messages that parse as JSON are replaced by the general text through isJSONValid. The
 * application instance must exist, since the locale is read through !!.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.JsonParser
import kotlinx.coroutines.flow.FlowCollector

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils

import retrofit2.HttpException

/**
 * Turns any failure from an endpoint call into an error DataState. It logs the failure, then picks
 * a localized message and whether a dialog is shown. Called in a flow's catch block, whose
 * collector fixes T.
 */
fun <T> FlowCollector<DataState<T>>.handleUseCaseException(e: Throwable, endPoint: String): DataState<T> {
    // These defaults stay when no branch changes them; for example, a non-HTTP exception with a
    // null localizedMessage keeps the general text and a dialog.
    var uiComponentType: UIComponentType = UIComponentType.Dialog()
    val currentLocale = BaseApplication.getApp()!!.currentLocale
    var errorMessage: String = getGeneralErrorMessage()

    // This runs before classification, so every failure is logged; if the application or its
    // context is null, the id appears as the text null.
    sendDataToBetterStack("API_EXCEPTION:...ENDPOINT... $endPoint ...UNIQUE_ID... ${BaseApplication.getApp()?.applicationContext?.let {
        MethodsUtils.getUniqueId(
            it
        )
    }}...MESSAGE... ${e.message}")
    // ConnectException is a subclass of SocketException, so its branch must stay above that one;
    // of these four network errors, only a host lookup failure raises a dialog.
    when (e) {
        is UnknownHostException -> {
            //handle unknown host.
            errorMessage = getGeneralErrorMessage()
            uiComponentType = UIComponentType.Dialog()
        }
        is ConnectException -> {
            // Handle internet connection issues
            errorMessage = getGeneralErrorMessage()
            uiComponentType = UIComponentType.None()
        }
        is SocketException -> {
            // Handle SocketException (socket closed or other socket issues)
            errorMessage = getGeneralErrorMessage()
            uiComponentType = UIComponentType.None()
        }
        is SocketTimeoutException -> {
            // Handle SocketTimeoutException (timeout during read/write operations)
            errorMessage = getGeneralErrorMessage()
            uiComponentType = UIComponentType.None()
        }
        else -> {
            if (e is HttpException) {
                 // Status 400, 401 and 403 give fixed codes, for example 401 returns
                 // JWT_TOKEN_EXPIRED; any other status, such as 500, gives the general message.
                 errorMessage = convertErrorBody(e, currentLocale)

                uiComponentType = UIComponentType.Dialog()
            } else {
                e.localizedMessage?.let {
                    // A message that Gson can parse is swapped for the general text; other text is
                    // shown unchanged.
                    if (isJSONValid(it)) {
                        errorMessage = if (currentLocale == "en") "Something went wrong."
                        else "هناك خطأ ما"
                    } else {
                        errorMessage = it
                    }
                }
                // Handle other exceptions
                uiComponentType = UIComponentType.Dialog()
            }
        }
    }

    return DataState.error(
        response = Response(
            message = errorMessage,
            uiComponentType = uiComponentType,
            messageType = MessageType.Error()
        )
    )
}

/**
 * Reads the locale on every call; any value other than en, including null, selects the second
 * string.
 */
private fun getGeneralErrorMessage(): String {
    val currentLocale = BaseApplication.getApp()!!.currentLocale
    return if (currentLocale == "en") "Something went wrong."
    else "هناك خطأ ما"
}

private fun convertErrorBody(throwable: HttpException, currentLocale: String?): String {
    return try {
        if(throwable.code()==403){
            "HTTP 403 Forbidden"
        }
        else if (throwable.code()==400) {
            "JWT_REFRESH_TOKEN_EXPIRED"
        }
        else if (throwable.code()==401) {
            "JWT_TOKEN_EXPIRED"
        }
        else{
            if (currentLocale == "en") "Something went wrong."
            else "هناك خطأ ما"
        }
    } catch (exception: Exception) {

        "Unknown error"
    }
}
/**
 * Returns true when Gson parses the string; any Exception the parser throws is caught and gives
 * false.
 */
fun isJSONValid(jsonString: String): Boolean {
    return try {
        JsonParser().parse(jsonString)
        true
    } catch (ex: Exception) {

        false
    }
}
