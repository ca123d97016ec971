/*
 * Sends a message as a JSON log entry by HTTP POST without waiting for the result. The send flag
 * and the bearer key come from shared preferences when the application object exists.
 */
package main.ClicFlyer.di.networking

import java.io.IOException
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

fun sendDataToBetterStack(message:String)
{

        var APIKEY:String
        var shouldSendToBetterStack:Boolean
    // When BaseApplication.app is null, the run branch assigns both vars and turns sending on, so
    // both are set before use.
    BaseApplication.app?.applicationContext?.apply {

        // toBoolean() is true only for the text true, ignoring case, so any other stored value
        // turns sending off.
        shouldSendToBetterStack = MethodsUtils.getSharedPreferenceData(BaseApplication.app!!.applicationContext,"userdetails1","IsBetterStack").toBoolean()
        APIKEY = MethodsUtils.getSharedPreferenceData(BaseApplication.app!!.applicationContext,"userdetails1","BetterStackKey")!!
    } ?: run {
        shouldSendToBetterStack=true
        APIKEY = ""
    }

    if(shouldSendToBetterStack)
    {
        val client = OkHttpClient()

        val mediaType = "application/json; charset=utf-8".toMediaType()
        // JSONObject.quote escapes the message and adds its quotes, so the body stays valid JSON.
        // dt is the current epoch time in milliseconds.
        val json = """
        {
            "dt": "${System.currentTimeMillis()}",
            "APK_VERSION": "v10.3.7",
            "message": ${JSONObject.quote(message)}
        }
    """.trimIndent()

        val body = json.toRequestBody(mediaType)

         var key = if(APIKEY == null || APIKEY.isEmpty()) "YOUR_BETTERSTACK_SOURCE_TOKEN" else APIKEY


        val request = Request.Builder()
            .url("https://in.logs.betterstack.com")
            .addHeader("Authorization", "Bearer $key")
            .addHeader("Content-Type", "application/json")
            .post(body)
            .build()

        // enqueue returns at once and runs the call on OkHttp's dispatcher. Failures are only
        // printed, and use closes each response.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { it.isSuccessful }
            }
        })
    }

}
