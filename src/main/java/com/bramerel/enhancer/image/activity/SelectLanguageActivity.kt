/*
 * Lets the user pick the app language during onboarding or from settings. The list comes from a
 * JSON array in a raw resource, and the starting selection comes from the stored "Language"
 * preference, falling back to the device language. Taps update a local selection and the adapter's
 * highlight only; the tick button's ConfirmClickListener acts on the choice. For non-premium users
 * a native ad may be loaded into the container depending on config flags.
 */
package com.bramerel.enhancer.image.activity

import support.AnalyticsLogger
import support.ScopeHelper
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.enhancer.image.R
import platform.AlarmHelper
import prefs.PrefsHelper
import model.LanguageItem
import kotlinx.coroutines.launch
import config.AppConfig
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import viewcompat.ViewHelper
import org.json.JSONArray
import ui.BaseActivity
import ui.ConfirmClickListener
import ui.InsetsListener
import ui.LanguageBackClickListener
import ui.loadNativeAd
import adapter.LanguageAdapter

class SelectLanguageActivity : BaseActivity() {
    lateinit var languageList: RecyclerView
    var tickIcon: ImageView? = null
    lateinit var adContainer: RelativeLayout
    /**
     * Holds a language code; it may start empty but is replaced with a non-empty code before the
     * adapter is built.
     */
    var selectedLanguage:String? = ""
    lateinit var languageAdapter: LanguageAdapter
    var prefsHelper: PrefsHelper? = null
    /**
     * Device locales outside this list fall back to English.
     */
    val languageCodes: Array<String> = arrayOf("en", "pt", "fr", "es", "hi", "ja", "ko", "de")
    /**
     * True only when launched from SettingActivity; it controls whether the back arrow is shown.
     */
    var fromSetting:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        // Immersive sticky full screen with the navigation bar hidden
        window?.decorView?.systemUiVisibility = 5890
        ViewHelper.Insets.setOnApplyListener(window.decorView.rootView, InsetsListener(this))


        adContainer = findViewById(R.id.container_ads_native)
        val intent = intent
        fromSetting = intent?.extras?.getBoolean("from_setting", false) ?: false
        // For premium users the container's visibility is left as the layout defines it and no ad
        // is loaded.
        if (!AppConfig.isPremium()){
            if (AppConfig.isAdEnabled()){
                if (AppConfig.isLanguageNativeEnabled()){
                    findViewById<RelativeLayout>(R.id.container_ads_native).setVisibility(View.VISIBLE)
                    //load ads
                    ScopeHelper.scopeOf(this@SelectLanguageActivity).launch {
                        loadNativeAd(this@SelectLanguageActivity)
                    }
                } else
                    findViewById<RelativeLayout>(R.id.container_ads_native).setVisibility(View.GONE)
            } else
                findViewById<RelativeLayout>(R.id.container_ads_native).setVisibility(View.GONE)
        }
        val preferences = AlarmHelper.preferences
        // Writes an empty "Language" entry on first launch so the key exists; commit writes
        // synchronously.
        if(preferences == null || !preferences.contains("Language")){
            val preferences = AlarmHelper.preferences
            val edit = preferences!!.edit()
            edit.putString("Language", "")
            edit.commit()
        }
        selectedLanguage = AlarmHelper.preferences!!.getString("Language", "")
        // An empty stored value means no choice yet; e.g. a device set to "fr" preselects "fr",
        // while "it" is not in languageCodes and becomes "en".
        if (selectedLanguage == null || selectedLanguage == ""){
            val defaultLanguageCode: String? = Locale.getDefault().language
            selectedLanguage = if (languageCodes.contains(defaultLanguageCode)) defaultLanguageCode else "en"
        }
        languageList = findViewById(R.id.rlLanguage)
        tickIcon = findViewById(R.id.ivTick)
        val sources = mutableListOf<LanguageItem>()
        val rawResource: InputStream = resources.openRawResource(R.raw.language)
        val writer = ByteArrayOutputStream()
        try {
            // Copies the raw resource one byte at a time; on an IOException the partial buffer is
            // still parsed below.
            var readByte = rawResource.read()
            while (readByte != -1) {
                writer.write(readByte)
                readByte = rawResource.read()
            }
            rawResource.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // Get the contents of the resource as a string
            val jsonString = writer.toString()

            // Create a JSONArray from the string
            val jsonArray = JSONArray(jsonString)

            // Loop through the array and get each object

            for(i in 0 until jsonArray.length()) {

                // Each element must be an object with string "code" and "name" fields; an error
                // stops the loop, keeping the items added so far.
                val jsonObject = jsonArray.getJSONObject(i)
                val code = jsonObject.getString("code")
                val name = jsonObject.getString("name")
                sources.add(LanguageItem(code, name))

            }


        } catch (e: Exception) {

            e.printStackTrace()

        }
        // Safe to assert non-null here because the fallback above always assigns a code.
        languageAdapter = LanguageAdapter(this, sources, selectedLanguage!!)

        languageAdapter.listener = object : LanguageAdapter.OnLanguageSelectedListener {
            override fun onLanguageSelected(idx: LanguageItem) {
                // Only the in-memory selection changes here; nothing is written to preferences in
                // this listener.
                val code = idx.code.toString()
                selectedLanguage = code
                languageAdapter.selectedCode = selectedLanguage!!
                languageAdapter.refresh()
            }
        }
        languageList.adapter = languageAdapter
        languageList.setHasFixedSize(true)
        // During onboarding there is no previous screen to go back to, so the arrow is hidden.
        if(!fromSetting){
            findViewById<View>(R.id.ivBack).setVisibility(View.GONE)
        }
        tickIcon?.setOnClickListener(ConfirmClickListener(0, this@SelectLanguageActivity))
        findViewById<View>(R.id.ivBack).setOnClickListener(LanguageBackClickListener(this@SelectLanguageActivity))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("OnboardLanguageScreen", "SelectLanguageActivity")
    }
}
