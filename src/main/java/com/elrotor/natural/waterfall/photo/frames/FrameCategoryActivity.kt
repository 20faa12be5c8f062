/*
 * Shows a two-column grid of categories downloaded as JSON from one of three endpoints, chosen by
 * the "type" intent extra. onCreate builds the views, ad container and loading dialog, then calls
 * loadData. loadData fetches and parses on a background coroutine and, back on the main thread,
 * dismisses the dialog and refreshes the adapter. Parsed items go into the shared
 * AppConfig.categoryList rather than a field of this activity. Tapping a category opens
 * FrameActivity through a result launcher, and setup failures are handed to a crash-report
 * coroutine.
 */
package com.elrotor.natural.waterfall.photo.frames

import androidx.appcompat.app.AppCompatActivity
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
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import helpers.RetryClickListener
import kotlinx.coroutines.Dispatchers
import com.google.android.gms.ads.AdView
import org.json.JSONException
import org.json.JSONObject
import helpers.AppConfig
import helpers.AwaitReportCoroutine
import helpers.CategoryItem
import helpers.CrashReportTask
import helpers.ExtraResultCallback
import helpers.AdLayoutListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.URL
import java.nio.charset.StandardCharsets

class FrameCategoryActivity : AppCompatActivity() {

    lateinit var categoryRecyclerView: RecyclerView
    lateinit var downLoadingDialog: AlertDialog
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var titleName: TextView
    lateinit var refreshBtn: ImageView
    lateinit var adView: AdView

    lateinit var adContainerView: FrameLayout

    var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_frame_category)
            adContainerView = findViewById(R.id.ad_view_container)
            adView = AdView(this)

            adContainerView.addView(adView)

            adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                AdLayoutListener(this)
            )
            titleName = findViewById(R.id.titleName)
            // Only "frame" gives the frames title; any other value, including a missing extra,
            // gives the backgrounds title.
            if(intent.getStringExtra("type")=="frame"){
                titleName.text = "New Frames"
            }
            else{
                titleName.text = "New Backgrounds"
            }
            categoryRecyclerView = findViewById(R.id.categoryRecyclerView)
            categoryRecyclerView.layoutManager = GridLayoutManager(this, 2)

            categoryAdapter = CategoryAdapter(this, categoryClickListener)
            categoryRecyclerView.adapter = categoryAdapter

            refreshBtn = findViewById(R.id.refreshBtn)
            // The button is a square one eleventh of the screen width, using integer division, so
            // a 1080 px wide screen gives 98 px per side.
            refreshBtn.layoutParams.width = AppConfig.screenWidth/11
            refreshBtn.layoutParams.height = AppConfig.screenWidth/11
            refreshBtn.setOnClickListener(RetryClickListener(this))
            // The dialog is built once here and reused by every loadData call, so it must exist
            // before loadData runs, since loadData shows it first.
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(layoutInflater.inflate(R.layout.loadingdialoglayout, null))
            downLoadingDialog = dialogBuilder.create()
            loadData()
        }
        catch (bEx: Exception){
            val message = bEx.message.toString()
            try {
                // The crash report runs asynchronously, and its Deferred is then awaited on the
                // main thread by AwaitReportCoroutine.
                val report = GlobalScope.async(
                    block = CrashReportTask(
                        this@FrameCategoryActivity,
                        "FrameCategoryActivity-OnCreate",
                        message
                    )
                )
                GlobalScope.launch(Dispatchers.Main, block = AwaitReportCoroutine(report))
            }
            catch (ex: Exception){

            }
        }
    }
    fun loadData() {
        try {
            downLoadingDialog.show()
            // The block yields true whether or not data arrived, because fetch and parse errors
            // are caught inside it; false comes only from the outer catch.
            val image = GlobalScope.async {
                try {
                    val result = true
                    // Without a connection the list is left as it is
                    if (!SharedData.isConnected(this@FrameCategoryActivity))
                        return@async result
                    try {
                        val data = fetchCategoryJson()
                        // fetchCategoryJson returns an empty string after an IOException, so
                        // parsing is skipped and the previous list is kept.
                        if (!TextUtils.isEmpty(data)) {
                            parseCategories(data)
                        }
                    } catch (e: Exception) {
                    }
                    result
                } catch (ex: Exception) {
                    false
                }
            }
            // Cancelled when the screen is destroyed, so a gone window's dialog is not dismissed.
            lifecycleScope.launch(Dispatchers.Main) {
                val result = image.await()
                downLoadingDialog.dismiss()
                if(result){
                    categoryAdapter.notifyDataSetChanged()
                }
            }
        }
        catch (bEx: Exception)
        {

        }

    }
    fun parseCategories(sJson: String) {
        try {
            val rootObj = JSONObject(sJson)
            val categories = rootObj.getJSONArray("Categorys")

            if (categories != null) {
                // A fresh list replaces the old one, so a successful parse replaces earlier
                // categories instead of appending to them. Each element needs string fields
                // imgurl, category and name and an integer count. A missing field throws
                // JSONException, which stops the loop and leaves only the entries added so far.
                AppConfig.categoryList = ArrayList()
                for (i in 0 until categories.length()) {
                    val category = categories.getJSONObject(i)
                    AppConfig.categoryList.add(
                        CategoryItem(
                            category.getString("imgurl"),
                            category.getString("category"),
                            category.getString("name"),
                            category.getInt("count")
                        )
                    )
                }
            }
        } catch (e: JSONException) {
        }
    }
    /**
     * Reads the whole response body and decodes it as UTF-8. The read blocks, so it is called only
     * from the background coroutine in loadData.
     */
    fun fetchCategoryJson(): String {
        try {
            var url = URL("https://content.example/app/AppsData/Frames/category.php")
            // "frame" selects the Frames endpoint, "bg" selects Bgs, and any other value or a
            // missing extra selects Bgs2.
            if(intent.getStringExtra("type")=="frame")
                url = URL("https://content.example/app/AppsData/Frames/category.php")
            else if(intent.getStringExtra("type")=="bg")
                url = URL("https://content.example/app/AppsData/Bgs/category.php")
            else
                url = URL("https://content.example/app/AppsData/Bgs2/category.php")
            return String(url.readBytes(), StandardCharsets.UTF_8)
        } catch (e: IOException) {
            return ""
        }
    }
    /**
     * Property initializers run before onCreate, so this listener already exists when onCreate
     * passes it to the adapter.
     */
    val categoryClickListener = object : CategoryClickListener {
        override fun onCategoryClick(item: CategoryItem?) {
            try {
                val intent = Intent(this@FrameCategoryActivity, FrameActivity::class.java)
                // A null item throws here inside the try, so no screen is opened.
                intent.putExtra("name", item!!.name)
                intent.putExtra("category", item.category)
                intent.putExtra("count", item.count)
                // Forwards this screen's own type extra, so the next screen works with the same
                // kind of content.
                intent.putExtra("type", getIntent().getStringExtra("type"))
                frameLauncher.launch(intent)
            } catch (ex: Exception) {

            }
        }
    }
    /**
     * Registered as a property initializer, so registration happens when the activity is
     * constructed, before it is started.
     */
    val frameLauncher = registerForActivityResult(StartActivityForResult(), ExtraResultCallback(this, 0))
    companion object {
        const val ZERO = 0
    }
    /**
     * Implemented by categoryClickListener and passed to CategoryAdapter so a tapped item can be
     * reported back to this activity.
     */
    interface CategoryClickListener {
        fun onCategoryClick(item: CategoryItem?)
    }
}
