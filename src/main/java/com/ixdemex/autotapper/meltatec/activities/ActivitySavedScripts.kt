/*
 * Lists the scripts stored in the "script" table, lets the user add, start or delete them, and
 * fills the screen with native and interstitial ads from AdMob, Facebook or AppLovin. onCreate
 * reads the "adsOrder" preference, loads the native and interstitial ad of that first provider,
 * and builds the list through refreshScripts. A failed load moves on to the next provider through
 * handleNativeFailure or handleInterstitialFailure. The entries list is shared with
 * SavedScriptsAdapter, so refreshScripts refills it in place and callers then notify the adapter.
 * Leaving goes through onBackPressed, which shows a ready interstitial first and finishes when it
 * closes, or at once when none is ready.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.app.ActivityManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.nativead.NativeAdView

import androidx.appcompat.app.AppCompatActivity

import n4.j_2
import n4.q_2

import app.listeners.DelayedActionRunnable
import app.listeners.SaveScriptClickListener
import app.listeners.SavedScriptsAdRunnable
import app.listeners.ScriptDialogCancelClick
import app.listeners.ScriptNameFocusListener
import app.listeners.ScriptsDismissListener

import ui.lists.SavedScriptsAdapter

import t4.m3_2

import t5.ca0
import t5.tt

import models.ItemEntry
import models.ScriptItem

import app.data.ActionStore

class ActivitySavedScripts : AppCompatActivity(), View.OnClickListener {

    /**
     * Runs on each "quick_data_refresh" broadcast; the adapter check skips broadcasts that arrive
     * after registration in onCreate but before the adapter is built. Reassigning scripts points
     * the adapter at the same entries list that refreshScripts has just refilled.
     */
    val scriptsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (adapter != null) {
                refreshScripts()
                adapter!!.scripts = entries
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    lateinit var activity: ActivitySavedScripts
    lateinit var actionStore: ActionStore
    lateinit var scriptsRecycler: RecyclerView
    lateinit var addNewScriptButton: Button
    lateinit var noDataText: AppCompatTextView
    /**
     * Handed to SavedScriptsAdapter by reference, so it is cleared and refilled rather than
     * replaced; a new list would leave the adapter showing the old one until scripts is
     * reassigned.
     */
    lateinit var entries: ArrayList<ItemEntry>
    @JvmField
    var adapter: SavedScriptsAdapter? = null
    lateinit var addScriptDialog: Dialog
    lateinit var saveButton: TextView
    lateinit var cancelButton: TextView
    lateinit var nameInput: EditText
    lateinit var backButton: AppCompatImageView
    /**
     * admobRequest and admobLoadCallback are kept in fields so loadInterstitialByType can repeat
     * the same AdMob load after an ad closes.
     */
    var admobRequest: n4.d? = null
    var admobLoadCallback: d5.b_2? = null
    var admobFullScreenCallback: androidx.activity.result.c_2? = null
    var applovinNativeLoader: MaxNativeAdLoader? = null
    var applovinNativeAd: MaxAd? = null
    var facebookNativeAd: NativeAd? = null
    lateinit var facebookAdLayout: NativeAdLayout
    lateinit var facebookAdView: ConstraintLayout
    lateinit var nativeAdFrame: FrameLayout
    lateinit var nativeAdLabel: TextView
    @JvmField
    var admobInterstitialAd: w4.a_2? = null
    @JvmField
    var facebookInterstitial: InterstitialAd? = null
    var facebookInterstitialListener: InterstitialAdListener? = null
    @JvmField
    var applovinInterstitial: MaxInterstitialAd? = null
    lateinit var incomingAdText: AppCompatTextView
    lateinit var savedScriptsAdRunnable: SavedScriptsAdRunnable
    lateinit var handler: Handler
    /**
     * The interstitial last queued for display: 0 AdMob, 1 Facebook, 2 AppLovin, and -1 while none
     * has been queued; loadInterstitialByType reloads only that provider.
     */
    @JvmField
    var pendingAdType: Int = -1
    /**
     * Set to 1 only by onBackPressed; while it is 1, a closing interstitial finishes the activity
     * instead of loading another ad.
     */
    var finishAfterAd: Int = 0
    @JvmField
    var canClick: Boolean = true
    /**
     * Primary ad provider read from preferences; both failure handlers read it again to choose the
     * next provider.
     */
    var adsOrder: String = "ADMOB"

    /**
     * Rebuilds entries from every row of the script table and switches between the list and the
     * "no data" text. With a null cursor or no rows, the text is shown, the list is hidden and the
     * method returns early. Each row becomes an ItemEntry of title, data and id; because of the ""
     * + concatenation, a null column becomes the text "null". Only a non-empty result reaches the
     * last two lines, which show the list.
     */
    fun refreshScripts() {
        entries.clear()
        // open() is called before the static ActionStore.database is used, here and again on the
        // delete path in onCreate.
        actionStore.open()
        val cursor: Cursor? = ActionStore.database.rawQuery(" Select * from script", null)

        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            // entries was cleared at the top, so this check always holds when the table is empty.
            if (entries.size == 0) {
                noDataText.visibility = View.VISIBLE
                scriptsRecycler.visibility = View.GONE
                return
            }
        } else {
            // A fresh cursor sits before the first row, so moveToFirst is needed; the do-while
            // then reads that row before moveToNext returns false after the last one.
            cursor.moveToFirst()

            do {
                entries.add(
                    ItemEntry(
                        "" + cursor.getString(cursor.getColumnIndexOrThrow("script_title")),
                        "" + cursor.getString(cursor.getColumnIndexOrThrow("script_data")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("script_id"))
                    )
                )
            } while (cursor.moveToNext())
            cursor.close()

            if (entries.size == 0) return
        }

        noDataText.visibility = View.GONE
        scriptsRecycler.visibility = View.VISIBLE
    }

    /**
     * Builds a fresh request and both callbacks, then starts the load with the
     * interstitial_saved_admob unit. The object passed to m is stored in admobInterstitialAd and
     * given admobFullScreenCallback, while k clears the field and calls handleInterstitialFailure.
     * A non-null admobInterstitialAd is what showInterstitialOrFinish counts as ready.
     */
    fun loadAdmobInterstitial() {
        admobRequest = n4.d(n4.d.a_2())
        admobFullScreenCallback = object : androidx.activity.result.c_2() {
            // g clears the stored ad, then finishes if back was pressed or otherwise reloads
            // through loadInterstitialByType, the same as the Facebook and AppLovin dismiss
            // handlers.
            override fun g() {
                admobInterstitialAd = null
                if (finishAfterAd == 1) finish() else loadInterstitialByType(this@ActivitySavedScripts)
            }

            override fun f() {}

            // h only clears the field, so showInterstitialOrFinish stops treating an AdMob ad as
            // ready, and no reload starts from here.
            override fun h(adError: n4.a_2) {
                admobInterstitialAd = null
            }

            override fun i() {}
            override fun j() {}
        }
        admobLoadCallback = object : d5.b_2() {
            override fun k(loadAdError: j_2) {
                admobInterstitialAd = null
                handleInterstitialFailure(this@ActivitySavedScripts, "AD_PROVIDER_ADMOB")
            }

            override fun m(interstitialAd: Any) {
                val loadedAd = interstitialAd as w4.a_2
                admobInterstitialAd = loadedAd
                loadedAd.c(admobFullScreenCallback)
            }
        }
        w4.a_2.b(activity, activity.resources.getString(R.string.interstitial_saved_admob), admobRequest, admobLoadCallback)
    }

    /**
     * Any exception while building or starting the loader is caught and printed; no other provider
     * is tried then, because only the failure callback calls handleNativeFailure.
     */
    fun loadAdmobNative() {
        try {
            val builder = n4.c_2.a_2(activity, activity.resources.getString(R.string.native_saved_admob))
            builder.b { ad ->
                // Shown as NativeAdLoadedListener shows it: the assets are bound to a
                // native_saved_admob view, which replaces the label and the Facebook layout.
                val nativeAdView = layoutInflater.inflate(R.layout.native_saved_admob, null) as NativeAdView
                nativeAdView.headlineView = nativeAdView.findViewById<View?>(R.id.adHeadline)
                nativeAdView.bodyView = nativeAdView.findViewById<View?>(R.id.adBody)
                nativeAdView.callToActionView = nativeAdView.findViewById<View?>(R.id.adCallToAction)
                nativeAdView.iconView = nativeAdView.findViewById<View?>(R.id.adAppIcon)
                if (nativeAdView.headlineView != null) {
                    (nativeAdView.headlineView as TextView).text = ad.c()
                }
                if (ad.a() != null && nativeAdView.bodyView != null) {
                    (nativeAdView.bodyView as TextView).text = ad.a()
                }
                if (ad.b() != null && nativeAdView.callToActionView != null) {
                    (nativeAdView.callToActionView as Button).text = ad.b()
                }
                // When the icon view exists but the ad's c field is null, the icon is set to GONE
                // so it takes no space in the layout.
                if (nativeAdView.iconView != null) {
                    if (ad.c != null) {
                        (nativeAdView.iconView as ImageView).setImageDrawable(ad.c.b)
                        nativeAdView.iconView.visibility = View.VISIBLE
                    } else {
                        nativeAdView.iconView.visibility = View.GONE
                    }
                }
                nativeAdView.setNativeAd(ad)
                // Clearing the frame before adding keeps at most one ad view in it, even if a
                // later load succeeds again.
                nativeAdFrame.removeAllViews()
                nativeAdFrame.addView(nativeAdView)
                nativeAdLabel.visibility = View.GONE
                facebookAdLayout.visibility = View.GONE
            }
            val videoOptions = q_2(q_2.a_2())
            // Native ad options carrying the video options
            try {
                builder.b.l3(tt(4, false, -1, false, 1, m3_2(videoOptions), false, 0))
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            // A failed AdMob native load hands over to handleNativeFailure, which picks the next
            // provider from adsOrder.
            builder.c(object : n4.b_2() {
                override fun e(loadAdError: j_2) {
                    handleNativeFailure(this@ActivitySavedScripts, "AD_PROVIDER_ADMOB")
                }
            })
            try {
                builder.b.l3(tt(4, false, -1, false, 1, null, true, 0))
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            val adLoader = builder.a()
            adLoader.a(n4.d(n4.d.a_2()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one AppLovin native ad rendered into native_saved_applovin through the binder
     * below. On success its view replaces whatever the frame held, and the label and Facebook
     * layout are hidden; a failure hands over to handleNativeFailure.
     */
    fun loadApplovinNative() {
        applovinNativeLoader = MaxNativeAdLoader(activity.resources.getString(R.string.native_saved_applovin), activity)
        applovinNativeLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                nativeAdLabel.visibility = View.GONE
                facebookAdLayout.visibility = View.GONE
                // The previous ad is destroyed before the new one is stored, so at most one live
                // ad is held, and onDestroy frees that one.
                val previousAd = applovinNativeAd
                if (previousAd != null) applovinNativeLoader!!.destroy(previousAd)
                applovinNativeAd = ad
                nativeAdFrame.removeAllViews()
                nativeAdFrame.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                handleNativeFailure(this@ActivitySavedScripts, "AD_PROVIDER_APPLOVIN")
            }
        })
        applovinNativeLoader!!.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.native_saved_applovin)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build(),
                activity
            )
        )
    }

    /**
     * The add button opens the reused add-script dialog with fresh listeners and a default name.
     * The back icon calls onBackPressed, so it takes the same show-ad-then-finish path as the
     * system back key.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btnAddNewScript) {
            if (canClick) {
                canClick = false
                Handler().postDelayed(DelayedActionRunnable(activity, 1), 300L)
                isOverlayServiceRunning()
                saveButton = addScriptDialog.findViewById(R.id.tvSave)
                cancelButton = addScriptDialog.findViewById(R.id.tvCancel)
                nameInput = addScriptDialog.findViewById(R.id.etConfigName)
                // The default name is "Script_" followed by the millisecond clock, so two taps a
                // moment apart still get different names.
                nameInput.setText("Script_" + System.currentTimeMillis())
                nameInput.onFocusChangeListener = ScriptNameFocusListener(activity)
                nameInput.requestFocus()
                saveButton.setOnClickListener(SaveScriptClickListener(activity))
                cancelButton.setOnClickListener(ScriptDialogCancelClick(activity))
                addScriptDialog.setOnDismissListener(ScriptsDismissListener(activity))
                // The action and extra key are matched by literal text, so a receiver reacts only
                // if it uses exactly the same strings.
                sendBroadcast(Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_hide"))
                addScriptDialog.show()
            }
        } else if (view.id == R.id.ivBack && canClick) {
            canClick = false
            Handler().postDelayed(DelayedActionRunnable(activity, 1), 300L)
            onBackPressed()
        }
    }

    /**
     * Order matters: views and the receiver are set up before the ads load, refreshScripts needs
     * noDataText and scriptsRecycler from findViewById, and the adapter is built after
     * refreshScripts so it starts with the filled list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_script_data)
        activity = this
        entries = ArrayList()
        backButton = findViewById(R.id.ivBack)
        // One dialog is built here and reused for every tap on the add button. ColorDrawable(0)
        // gives the window a transparent background, and setCancelable(false) keeps back presses
        // and outside taps from dismissing it.
        addScriptDialog = Dialog(activity, R.style.ThemeDialog)
        addScriptDialog.setContentView(R.layout.dialog_add_new_script)
        addScriptDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        addScriptDialog.setCancelable(false)
        actionStore = ActionStore(activity)
        val intentFilter = IntentFilter()
        intentFilter.addAction("quick_data_refresh")
        // Each registration must be paired with the unregisterReceiver call in onDestroy;
        // unregistering a receiver that is not registered throws.
        registerReceiver(scriptsReceiver, intentFilter)
        scriptsRecycler = findViewById(R.id.rvSavedScripts)
        addNewScriptButton = findViewById(R.id.btnAddNewScript)
        noDataText = findViewById(R.id.tvNoData)
        nativeAdLabel = findViewById(R.id.tvNative)
        nativeAdFrame = findViewById(R.id.frameNative)
        facebookAdLayout = findViewById(R.id.nativeAdLayoutFacebook)
        // Native ads are hidden when there is no cellular, wifi or VPN transport
        val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities == null || !(networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(4))) {
            nativeAdLabel.setVisibility(View.GONE)
            nativeAdFrame.setVisibility(View.GONE)
            facebookAdLayout.setVisibility(View.GONE)
        }
        incomingAdText = findViewById(R.id.tvIncomingAd)
        handler = Handler()
        savedScriptsAdRunnable = SavedScriptsAdRunnable(activity)
        // The !! throws if the stored value is null. Any value other than the three names below
        // loads no ads, and both failure handlers map it to -1 and start no fallback.
        adsOrder = c1.a_2.a(activity).getString("adsOrder", "ADMOB")!!
        when (adsOrder) {
            "ADMOB" -> {
                loadAdmobNative()
                loadAdmobInterstitial()
            }
            "FACEBOOK" -> {
                loadFacebookNative()
                loadFacebookInterstitial()
            }
            "APPLOVIN" -> {
                loadApplovinNative()
                loadApplovinInterstitial()
            }
        }
        addNewScriptButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        refreshScripts()
        // The callback gets a row position and a flag; the position indexes entries directly,
        // which holds because the adapter shows that same list.
        adapter = SavedScriptsAdapter(activity, entries) { pos, start ->
            // start loads the script into the running overlay; otherwise the row is deleted
            if (start) MeltaTecOverlay.instance!!.loadScript(entries[pos].data)
            else {
                // Deleting by script_id and then refreshing keeps entries in step with the table;
                // notifyDataSetChanged redraws every row, since each position after the removed
                // one shifts.
                actionStore.open()
                ActionStore.database.delete("script", "script_id=?", arrayOf(entries[pos].id.toString()))
                refreshScripts()
                adapter!!.notifyDataSetChanged()
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        scriptsRecycler.layoutManager = linearLayoutManager
        // With reverse layout, the last entry in entries is drawn first, at the top of the list.
        linearLayoutManager.setReverseLayout(true)
        linearLayoutManager.setStackFromEnd(true)
        scriptsRecycler.adapter = adapter
    }

    /**
     * Scans the running services (Int.MAX_VALUE removes the count limit) and compares each class
     * name with MeltaTecOverlay. On newer Android versions getRunningServices reports only the
     * caller's own services.
     */
    fun isOverlayServiceRunning(): Boolean {
        for (runningServiceInfo in (getSystemService("activity") as ActivityManager).getRunningServices(Int.MAX_VALUE)) {
            if (MeltaTecOverlay::class.java.name == runningServiceInfo.service.className) return true
        }
        return false
    }

    /**
     * Loads one AppLovin interstitial; readiness is read later through isReady, so onAdLoaded has
     * no body. Hiding the ad finishes or reloads, as with the other providers, and a failed load
     * hands over to handleInterstitialFailure.
     */
    fun loadApplovinInterstitial() {
        applovinInterstitial = MaxInterstitialAd(activity.resources.getString(R.string.interstitial_saved_applovin), this)
        applovinInterstitial!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) { if (finishAfterAd == 1) finish() else loadInterstitialByType(this@ActivitySavedScripts) }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) { handleInterstitialFailure(this@ActivitySavedScripts, "AD_PROVIDER_APPLOVIN") }
        })
        applovinInterstitial!!.loadAd()
    }

    /**
     * The listener is kept in a field because loadInterstitialByType reloads the same
     * InterstitialAd with it after a dismissal.
     */
    fun loadFacebookInterstitial() {
        facebookInterstitial = InterstitialAd(activity, activity.resources.getString(R.string.interstitial_saved_facebook))
        facebookInterstitialListener = object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) { handleInterstitialFailure(this@ActivitySavedScripts, "AD_PROVIDER_FACEBOOK") }
            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) { if (finishAfterAd == 1) finish() else loadInterstitialByType(this@ActivitySavedScripts) }
        }
        facebookInterstitial!!.loadAd(facebookInterstitial!!.buildLoadAdConfig().withAdListener(facebookInterstitialListener).build())
    }

    /**
     * onError logs and then moves to the next native provider. On load, the ad is shown only when
     * it is the object currently held in facebookNativeAd, so a reply for an older NativeAd is
     * ignored.
     */
    fun loadFacebookNative() {
        facebookNativeAd = NativeAd(this, activity.resources.getString(R.string.native_saved_facebook))
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("erd", "Error " + adError.errorMessage)
                handleNativeFailure(this@ActivitySavedScripts, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {
                nativeAdLabel.setVisibility(View.GONE)
                // The label and the frame used by AdMob and AppLovin are hidden, so only the
                // Facebook layout shows.
                nativeAdFrame.setVisibility(View.GONE)
                val nativeAd = facebookNativeAd
                if (nativeAd != null && nativeAd === ad) {
                    // unregisterView drops any earlier registration before the new view is
                    // registered below.
                    nativeAd.unregisterView()
                    facebookAdView = LayoutInflater.from(activity).inflate(R.layout.native_saved_facebook, facebookAdLayout, false) as ConstraintLayout
                    facebookAdLayout.addView(facebookAdView)
                    // Looked up on the whole activity, which finds the container inside the view
                    // just added to facebookAdLayout.
                    val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
                    val adOptionsView = AdOptionsView(activity, nativeAd, facebookAdLayout)
                    adChoicesContainer.removeAllViews()
                    adChoicesContainer.addView(adOptionsView, 0)
                    val nativeAdIcon = facebookAdView.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = facebookAdView.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdBody = facebookAdView.findViewById<TextView>(R.id.native_ad_body)
                    val nativeAdCallToAction = facebookAdView.findViewById<Button>(R.id.native_ad_call_to_action)
                    nativeAdTitle.text = nativeAd.advertiserName
                    nativeAdBody.text = nativeAd.adBodyText
                    // INVISIBLE keeps the button's space in the layout when the ad has no call to
                    // action.
                    nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    nativeAdCallToAction.text = nativeAd.adCallToAction
                    // Only the title and the call-to-action button respond to taps; the icon
                    // MediaView is passed to registerViewForInteraction as its own argument.
                    val clickableViews = ArrayList<View>().apply {
                        add(nativeAdTitle)
                        add(nativeAdCallToAction)
                    }
                    nativeAd.registerViewForInteraction(facebookAdView, nativeAdIcon, clickableViews)
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        facebookNativeAd!!.loadAd(facebookNativeAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }

    /**
     * Records which provider to display and shows the "Showing Ad" notice; SavedScriptsAdRunnable
     * is posted on the activity's handler to run 700 ms later.
     */
    fun showAdPlaceholder(adType: Int) {
        pendingAdType = adType
        incomingAdText.text = "Showing Ad . . ."
        incomingAdText.visibility = View.VISIBLE
        handler.postDelayed(savedScriptsAdRunnable, 700L)
    }

    /**
     * Providers are checked in the fixed order AdMob, Facebook, AppLovin, whatever adsOrder says.
     * For example, with admobInterstitialAd null and a Facebook ad loaded, type 1 is queued. If
     * none is ready, the activity finishes only when finishAfterAd is 1, so a call from
     * onBackPressed then finishes at once.
     */
    fun showInterstitialOrFinish() {
        when {
            admobInterstitialAd != null -> showAdPlaceholder(0)
            facebookInterstitial != null && facebookInterstitial!!.isAdLoaded -> showAdPlaceholder(1)
            applovinInterstitial != null && applovinInterstitial!!.isReady -> showAdPlaceholder(2)
            else -> if (finishAfterAd == 1) finish()
        }
    }

    /**
     * Replaces the default back handling; finishAfterAd is set before the check so that an ad's
     * close handler finishes the activity.
     */
    override fun onBackPressed() {
        finishAfterAd = 1
        showInterstitialOrFinish()
    }

    /**
     * The held native ad is destroyed before the loader itself, and the receiver is unregistered
     * before super.onDestroy.
     */
    override fun onDestroy() {
        val loader = applovinNativeLoader
        if (loader != null) {
            val ad = applovinNativeAd
            if (ad != null) {
                loader.destroy(ad)
            }
            applovinNativeLoader!!.destroy()
        }
        unregisterReceiver(scriptsReceiver)
        super.onDestroy()
    }

    /**
     * Immersive sticky mode with a hidden navigation bar is applied again each time the window
     * regains focus, such as after the add-script dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    companion object {
        @JvmField
        var savedScriptName: String? = null

        @JvmField
        var scriptItems: ArrayList<ScriptItem>? = null

        // Reloads the interstitial of the provider that was just shown
        @JvmStatic
        fun loadInterstitialByType(scripts: ActivitySavedScripts) {
            // With pendingAdType -1 no branch matches and nothing reloads. The AdMob branch reuses
            // the stored request and load callback, whose m attaches admobFullScreenCallback
            // again. Types 1 and 2 are set only when that provider's field is non-null, which the
            // !! relies on.
            when (scripts.pendingAdType) {
                0 -> w4.a_2.b(
                    scripts.activity,
                    scripts.activity.resources.getString(R.string.interstitial_saved_admob),
                    scripts.admobRequest,
                    scripts.admobLoadCallback
                )
                1 -> {
                    val ad: InterstitialAd = scripts.facebookInterstitial!!
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(scripts.facebookInterstitialListener).build())
                }
                2 -> scripts.applovinInterstitial!!.loadAd()
            }
        }

        // Falls back to the next interstitial provider in the configured order
        @JvmStatic
        fun handleInterstitialFailure(scripts: ActivitySavedScripts, failedProvider: String?) {
            // Example chains: with "ADMOB", an AdMob failure loads Facebook and a Facebook failure
            // loads AppLovin. An AppLovin failure matches no branch, so no further load starts.
            // With "FACEBOOK" the order is Facebook, AdMob, AppLovin; with "APPLOVIN" it is
            // AppLovin, AdMob, Facebook.
            val current = when (scripts.adsOrder) {
                "ADMOB" -> 0
                "FACEBOOK" -> 1
                "APPLOVIN" -> 2
                else -> -1
            }
            when (current) {
                0 -> when (failedProvider) {
                    "AD_PROVIDER_ADMOB" -> scripts.loadFacebookInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> scripts.loadApplovinInterstitial()
                }
                1 -> when (failedProvider) {
                    "AD_PROVIDER_FACEBOOK" -> scripts.loadAdmobInterstitial()
                    "AD_PROVIDER_ADMOB" -> scripts.loadApplovinInterstitial()
                }
                2 -> when (failedProvider) {
                    "AD_PROVIDER_APPLOVIN" -> scripts.loadAdmobInterstitial()
                    "AD_PROVIDER_ADMOB" -> scripts.loadFacebookInterstitial()
                }
            }
        }

        // Falls back to the next native ad provider, hiding the ad area after the last one
        @JvmStatic
        fun handleNativeFailure(scripts: ActivitySavedScripts, failedProvider: String?) {
            // Uses the same chains as the interstitial handler, but the last provider's failure
            // sets the label, frame and Facebook layout to GONE so no empty ad space remains. For
            // example, with "APPLOVIN": an AppLovin failure calls loadAdmobNative, an AdMob
            // failure calls loadFacebookNative, and a Facebook failure hides all three views. An
            // unknown provider string maps to -1 and changes nothing.
            val failed = when (failedProvider) {
                "AD_PROVIDER_ADMOB" -> 0
                "AD_PROVIDER_FACEBOOK" -> 1
                "AD_PROVIDER_APPLOVIN" -> 2
                else -> -1
            }
            val primary = when (scripts.adsOrder) {
                "ADMOB" -> 0
                "FACEBOOK" -> 1
                "APPLOVIN" -> 2
                else -> -1
            }
            when (primary) {
                0 -> when (failed) {
                    0 -> scripts.loadFacebookNative()
                    1 -> scripts.loadApplovinNative()
                    2 -> {
                        scripts.nativeAdLabel.setVisibility(View.GONE)
                        scripts.nativeAdFrame.setVisibility(View.GONE)
                        scripts.facebookAdLayout.setVisibility(View.GONE)
                    }
                }
                1 -> when (failed) {
                    1 -> scripts.loadAdmobNative()
                    0 -> scripts.loadApplovinNative()
                    2 -> {
                        scripts.nativeAdLabel.setVisibility(View.GONE)
                        scripts.nativeAdFrame.setVisibility(View.GONE)
                        scripts.facebookAdLayout.setVisibility(View.GONE)
                    }
                }
                2 -> when (failed) {
                    2 -> scripts.loadAdmobNative()
                    0 -> scripts.loadFacebookNative()
                    1 -> {
                        scripts.nativeAdLabel.setVisibility(View.GONE)
                        scripts.nativeAdFrame.setVisibility(View.GONE)
                        scripts.facebookAdLayout.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
