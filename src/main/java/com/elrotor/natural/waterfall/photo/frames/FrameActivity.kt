/*
 * Shows a two-column grid of remote frame or background images for one category and returns the
 * chosen image's path to the caller. The "type" extra selects one of three endpoints; the JSON
 * reply is parsed into the shared AppConfig.frameUrls list, which RemoteFrameAdapter displays
 * after notifyDataSetChanged. loadData runs the fetch and parse in a background coroutine while a
 * loading dialog is shown, then dismisses the dialog and refreshes the grid on the main thread.
 * Failures in setup or loading are sent through CrashReportTask instead of crashing.
 */
package com.elrotor.natural.waterfall.photo.frames

import androidx.appcompat.app.AppCompatActivity
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import java.net.URL
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.google.android.gms.ads.AdView
import helpers.AppConfig
import helpers.CrashReportTask
import helpers.AdLayoutListener

class FrameActivity : AppCompatActivity() {


    lateinit var frameRecyclerView : RecyclerView
    lateinit var frameAdapter : RemoteFrameAdapter
    lateinit var downLoadingDialog : AlertDialog

    private lateinit var adView: AdView
    private lateinit var adContainerView: FrameLayout

    var loaded = false
    lateinit var refreshBtn : ImageView

    /**
     * Defaults that onCreate replaces with the "count" and "category" extras; both are placed
     * unencoded into the request query string.
     */
    var count = 25
    var category = "Nature"

    /**
     * Given to RemoteFrameAdapter; a selection ends this activity with RESULT_OK and the path in
     * the "path" extra.
     */
    val pathListener = object: PathCallback{
        override fun onPathSelected(path: String) {
            try {
                val returnIntent = Intent()
                returnIntent.putExtra("path", path)
                setResult(RESULT_OK, returnIntent)
                finish()
            }catch (ex:Exception){
                return
            }
        }

    }

    @SuppressLint("InvalidAnalyticsName")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            setContentView(R.layout.activity_frame)
            adContainerView = findViewById(R.id.ad_view_container)

            adView = AdView(this)
            adContainerView.addView(adView)
            adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                AdLayoutListener(this)
            )

            frameRecyclerView = findViewById(R.id.frameRecyclerView)


            val title = findViewById<TextView>(R.id.titleName)
            title.text = intent.extras?.getString("name", "Frames")

            // With no extras at all, the ?. chain yields null and toString() turns it into the
            // text "null".
            category = intent.extras?.getString("category", "Nature").toString()
            // The !! throws when the intent has no extras, which sends control to the crash-report
            // catch below.
            count = intent.extras!!.getInt("count", 25)

            // Two columns per row.
            frameRecyclerView.layoutManager = GridLayoutManager(this, 2)
            frameAdapter = RemoteFrameAdapter(this, pathListener )
            frameRecyclerView.adapter = frameAdapter

            refreshBtn = findViewById(R.id.refreshBtn)

            // Refresh button is one eleventh of the screen width, e.g. 1100 / 11 = 100 px.
            refreshBtn.layoutParams.width = AppConfig.screenWidth/11
            refreshBtn.layoutParams.height = AppConfig.screenWidth/11

            refreshBtn.setOnClickListener {
                loadData()
            }

            // The dialog must exist before the first loadData call, because loadData shows it
            // immediately.
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(layoutInflater.inflate(R.layout.loadingdialoglayout, null))
            downLoadingDialog = dialogBuilder.create()
            loadData()
        }catch (e:Exception){
            val shortMessage = e.message.toString()
            try {
                // The report runs in a GlobalScope coroutine, and a Main-thread coroutine only
                // waits for it to finish; its result is not used.
                val report = GlobalScope.async {
                    CrashReportTask(this@FrameActivity,"FrameActivity-oncreate",shortMessage).execute()
                }
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            }catch (e:Exception){}
        }
    }

        /**
         * Being offline, an empty reply, or a failure inside fetchData or parseResponse still
         * yields true, because the inner catch absorbs it. The result is false only if something
         * outside that catch throws, such as the connectivity check.
         */
        private fun loadData() {
            try{
                downLoadingDialog.show()
                val data = GlobalScope.async {
                    try {
                        if (SharedData.isConnected(this@FrameActivity)) {
                            try {
                                val result = fetchData()
                                if (!TextUtils.isEmpty(result)) {
                                    parseResponse(result)
                                }
                            } catch (e: Exception) {}
                        }
                        return@async true
                    } catch (e: Exception) {
                        return@async false
                    }
                }
                lifecycleScope.launch(Dispatchers.Main) {
                val result = data.await()
                // Dismissed on Main only after the background work has finished, unless the
                // screen was destroyed first.
                downLoadingDialog.dismiss()
                // On true the grid is redrawn from whatever AppConfig.frameUrls now holds, which
                // is the previous list if nothing new was parsed.
                if (result) {
                    frameAdapter .notifyDataSetChanged()
                }
            }
        }catch (e:Exception){
            val shortMessage = e.message.toString()
            try {
                val report = GlobalScope.async {
                    CrashReportTask(this@FrameActivity,"FrameActivity-loadData",shortMessage).execute()
                }
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            }catch (e:Exception){}
        }
    }


    /**
     * All three branches differ only in the array key: type "frame" reads "Frames", while "bg" and
     * any other type read "Bgs". After the items at indexes 0, 6, 12 and so on, an empty string is
     * inserted. For example, 8 items give u0, "", u1 to u6, "", u7, which is 10 entries. A missing
     * key throws JSONException before the list is replaced, so the previous list stays; a failure
     * partway through the loop leaves a partly filled new list.
     */
    fun parseResponse(jsonResponse: String) {
        try {
            val jsonObject: JSONObject
            if (intent.getStringExtra("type") == "frame") {
                jsonObject = JSONObject(jsonResponse)
                val photoArray = jsonObject.getJSONArray("Frames")
                if (photoArray != null) {
                    AppConfig.frameUrls = ArrayList<String>()
                    for (i in 0..photoArray.length() - 1) {
                        val photoObj = photoArray.getJSONObject(i)
                        AppConfig.frameUrls.add(photoObj.getString("imgurl"))
                        if (i % 6 == 0) {
                            AppConfig.frameUrls.add("")
                        }
                    }
                }
            }else if (intent.getStringExtra("type") == "bg"){
                jsonObject = JSONObject(jsonResponse)
                val photoArray = jsonObject.getJSONArray("Bgs")
                if (photoArray != null) {
                    AppConfig.frameUrls = ArrayList<String>()
                    for (i in 0..photoArray.length() - 1) {
                        val photoObj = photoArray.getJSONObject(i)
                        AppConfig.frameUrls.add(photoObj.getString("imgurl"))
                        if (i % 6 == 0) {
                            AppConfig.frameUrls.add("")
                        }
                    }
                }
            }else{
                jsonObject = JSONObject(jsonResponse)
                val photoArray = jsonObject.getJSONArray("Bgs")
                if (photoArray != null) {
                    AppConfig.frameUrls = ArrayList<String>()
                    for (i in 0..photoArray.length() - 1) {
                        val photoObj = photoArray.getJSONObject(i)
                        AppConfig.frameUrls.add(photoObj.getString("imgurl"))
                        if (i % 6 == 0) {
                            AppConfig.frameUrls.add("")
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            return
        }
    }

    /**
     * The URL is chosen by the "type" extra, and readBytes downloads the whole body, which is
     * decoded as UTF-8. Any IOException yields "", and loadData skips parsing for that.
     */
    fun fetchData(): String {
        var response = ""
        try {
            response = String(
                when {
                    intent.getStringExtra("type") == "frame" -> {
                        URL("https://frames.example/AppsData/Frames/frames.php?cat=${category}&count=${count}")
                    }
                    intent.getStringExtra("type") == "bg" -> {
                        URL("https://frames.example/AppsData/Bgs/bgs.php?cat=${category}&count=${count}")
                    }
                    else -> {
                        URL("https://frames.example/AppsData/Bgs2/bgs.php?cat=${category}&count=${count}")
                    }
                }.readBytes(), StandardCharsets.UTF_8
            )
        } catch (ex: IOException) {
            response = ""
        }
        return response
    }

    /**
     * Implemented by pathListener and invoked by RemoteFrameAdapter with the selected image path.
     */
    interface PathCallback{
        fun onPathSelected(path:String)
    }
}
