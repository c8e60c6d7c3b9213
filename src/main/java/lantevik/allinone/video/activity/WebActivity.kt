/*
 * Shows a web page whose address comes from the "web_url" extra and whose title comes from
 * "page_title", together with a toolbar, a banner ad and an offline view. loadContent shows the
 * web view when the network is available. Otherwise it shows an empty-state message with a retry
 * that calls loadContent again. Toolbar navigation, the home menu item and the system back button
 * all go through goBackOrFinish, which steps back through the web view's history before it closes
 * the screen.
 */
package lantevik.allinone.video.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.nemosofts.AppCompatActivity
import com.adcolony.sdk.AppChromeClient
import app.actions.ActionHandler
import lantevik.allinone.video.R
import ui.ActivityUtils
import web.Client

class WebActivity : AppCompatActivity() {

    override fun j(): Int = R.layout.activity_web

    lateinit var connectionManager: ActionHandler

    lateinit var emptyContainer: FrameLayout
    lateinit var webView: WebView
    /**
     * webUrl is set from the intent in onCreate; loadContent uses !! on it, so the "web_url" extra
     * must be present.
     */
    var webUrl: String? = ""

    /**
     * The callback is enabled from creation and is registered in onCreate with this activity as
     * its owner, so it is removed when the activity is destroyed.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBackOrFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.configureTheme(this)
        ActivityUtils.configureWindow(this)

        webUrl = intent.getStringExtra("web_url")
        val pageTitle = intent.getStringExtra("page_title")

        val tb = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(tb)

        // supportActionBar may be null when the theme provides no action bar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        tb.setNavigationOnClickListener { goBackOrFinish() }
        title = pageTitle

        connectionManager = ActionHandler(this)

        val pbWeb = findViewById<ProgressBar>(R.id.pb_web)
        emptyContainer = findViewById<FrameLayout>(R.id.fl_empty)!!
        webView = findViewById<WebView>(R.id.web)!!
        webView.setWebViewClient(Client())
        webView.setWebChromeClient(AppChromeClient(pbWeb, 1))
        webView.getSettings().setJavaScriptEnabled(true)

        // loadContent needs connectionManager, emptyContainer and webView, so it runs only after
        // all three are set above.
        loadContent()

        val adView = findViewById<LinearLayout>(R.id.ll_adView)!!
        ActionHandler(this).loadBannerAd(adView, "")

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        backPressedCallback.isEnabled = true
    }

    fun loadContent() {
        // The network state is checked on each call, so a retry from the empty view loads the page
        // once a connection is back.
        if (connectionManager.isNetworkAvailable()) {
            webView.visibility = View.VISIBLE
            webView.loadUrl(webUrl!!)
            emptyContainer.visibility = View.GONE
        } else {
            webView.visibility = View.GONE
            emptyContainer.visibility = View.VISIBLE
            // Clearing the container first means repeated offline retries don't stack several
            // empty views.
            emptyContainer.removeAllViews()
            val emptyView = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_empty, null)
            (emptyView.findViewById<View>(R.id.tv_empty_msg) as TextView).text = getString(R.string.err_internet_not_connected)
            // The retry calls loadContent again, which either shows the page or rebuilds this
            // empty view.
            emptyView.findViewById<View>(R.id.ll_empty_try)!!.setOnClickListener { loadContent() }
            emptyContainer.addView(emptyView)
        }
    }

    fun goBackOrFinish() {
        // The isInitialized check covers back presses that arrive before onCreate has set webView;
        // in that case the activity just finishes.
        if (this::webView.isInitialized) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goBackOrFinish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
