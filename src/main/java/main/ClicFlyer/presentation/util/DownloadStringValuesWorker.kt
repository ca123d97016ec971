package main.ClicFlyer.presentation.util

import android.content.Context

import androidx.room.Room
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.runBlocking

import main.ClicFlyer.business.datasource.cache.AppDatabase
import main.ClicFlyer.business.datasource.cache.stringresouce.LocalizedStringEntity
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class DownloadStringValuesWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val context: Context = applicationContext

    override fun doWork(): Result {
        // A new database instance is built on every run, and a schema change wipes the stored
        // strings rather than migrating them.
        val db  = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            AppDatabase.DATABASE_NAME
        ).fallbackToDestructiveMigration().build()

        // Run the suspend work and wait for it, so the result reflects its outcome
        val result = runBlocking {
            // Fetch localized string resources for the current language
            val currentLanguage = DefaultLocaleHelper.getInstance(context).getCurrentLocale()
            val stringsForCurrentLanguage = db.getLocalizedDao().getLocalizedStringsByLanguage(currentLanguage)
            // If the download yields nothing, this map falls back to the stored strings; with none
            // stored it stays empty and is still handed to the application then.
            val mapString : HashMap<String,String> = hashMapOf()


            val getFileSaveTime = MethodsUtils.getSharedPreferenceData(applicationContext, "userdetails1","fileSaveTime")
            val getAPIUpdateTime = MethodsUtils.getSharedPreferenceData(applicationContext, "userdetails1","apiUpdateTime")


                if (stringsForCurrentLanguage.isNotEmpty()) {
                    //Saved file is newer than the API update time
                    if (getFileSaveTime!! > getAPIUpdateTime!!) {
                        //Use the strings already stored in the Room DB
                        for(item in stringsForCurrentLanguage){
                            mapString[item.key] = item.value
                        }
                    } else {
                        //Data call Function Download File and Save Into Room DB then Save All Value in Map Key and Values
                        downloadAndInsertData(db, mapString, currentLanguage) // Suspend function inside coroutine
                    }
                } else {
                    //Data call Function Download File and Save Into Room DB then Save All Value in Map Key and Values
                    downloadAndInsertData(db, mapString, currentLanguage) // Suspend function inside coroutine
                }

            // An empty map here means the download yielded nothing: the stored strings are kept
            val downloadFailed = mapString.isEmpty()
            if (downloadFailed) {
                for(item in stringsForCurrentLanguage){
                    mapString[item.key] = item.value
                }
            }


            // Save All the Values to Global Variable to Access From All Classes
            BaseApplication.app?.setLocalStringValue(mapString)
            if (downloadFailed) Result.retry() else Result.success()
        }
        db.close()

        // WorkManager retries the work when the download yields nothing.
        return result
    }

    // Suspend function to download and insert data
    private suspend fun downloadAndInsertData(
        room: AppDatabase,
        mapString: HashMap<String, String>,
        currentLanguage: String
    ) {
        //Create Unique URL Each time Call
        val timeStamp = TimeUtil.getCurrentTimeFormatted()
        // The timestamp query value makes each request URL distinct.
        val zipUrl = "https://strings-cdn.example/localizations/android/languages.zip?v=$timeStamp"
        var xmlFilesMap = downloadAndUnzipInMemory(zipUrl)

        // A failed or empty download leaves mapString untouched and fileSaveTime unchanged.
        if (xmlFilesMap.isNullOrEmpty())
            return

        // Parse each XML file and store its strings
        for ((fileName, xmlContent) in xmlFilesMap) {
            if(!fileName.endsWith(".xml")){
                continue
            }

            // Only these two exact paths map to other languages. Every other XML file, including
            // values/strings.xml, is stored as English.
            var lang = "en"

            if(fileName == "values-ar/strings.xml"){
                lang = "ar"
            }
            else if(fileName == "values-id/strings.xml") {
                lang = "id"
            }

            val map = parseXml(xmlContent)
            for ((key, value) in map) {
                room.getLocalizedDao().deleteLocalizedString(key, lang)
                room.getLocalizedDao().insertLocalizedString(
                    LocalizedStringEntity(
                        key = key,
                        value = value,
                        language = lang
                    ))
            }

            // Update Current Download File Time
            val calendar: Calendar = Calendar.getInstance()
            // fileSaveTime is rewritten after each XML file, so it reflects the last file stored.
            val currentDate: Date = calendar.getTime()


            MethodsUtils.createPutSharedPreferenceData(
                applicationContext,
                "userdetails1",
                "fileSaveTime",
                MethodsUtils.exFormatTo(currentDate)
            )


            // After Save Data From ZIp File We Again Fetch from the Room DB and Save into the MapString Variable
            val newStringsForCurrentLanguage = room.getLocalizedDao().getLocalizedStringsByLanguage(currentLanguage)
            // The map is reloaded after every file, and the final pass holds everything stored for
            // currentLanguage.
            for(item in newStringsForCurrentLanguage){
                mapString[item.key] = item.value
            }
        }

    }


}
