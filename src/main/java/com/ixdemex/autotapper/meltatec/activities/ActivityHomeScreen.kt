/*
 * Runs the home screen of an auto-tap tool. On each resume it checks that the app may draw
 * overlays and that the AccessibilityMeltaTec service is switched on, and opens
 * ActivityTakePermissions when either is missing. From here the user can start or stop the
 * MeltaTecOverlay and AccessibilityMeltaTec services and open the settings, scripts and drawer
 * screens. onCreate reads the "adsOrder" preference and loads one native ad and one interstitial
 * from that provider; when a load fails, the companion's onAdFailed and onInterstitialFailed move
 * on to another provider. Toggle and policy taps store a pendingAction code, and
 * showInterstitialOrContinue shows a ready interstitial first; dismissing it runs
 * performPendingAction and starts a reload. The static activeInstance is set in onCreate and is
 * the context most methods dereference with !!, so those methods only work after onCreate.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.app.ActivityManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.HomeAdShowRunnable

import androidx.activity.result.contract.ActivityResultContracts
import callbacks.HomeResultCallback
import prefs.PreferenceUtils

import com.airbnb.lottie.LottieAnimationView
import app.listeners.HomeBackResetRunnable
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec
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

import androidx.appcompat.app.AppCompatActivity

import java.util.ArrayList

import androidx.transition.Slide
import androidx.transition.TransitionManager

import n4.j_2
import n4.q_2

import app.listeners.BatteryOptimizationClickListener
import app.listeners.HomeDismissClickListener
import app.listeners.NativeAdLoadedCallback
import app.listeners.RemoteConfigClickListener
import app.listeners.RewardedAdCallback
import app.listeners.RewardedAdClickListener
import app.listeners.SecondaryDismissClickListener

import t4.m3_2

import t5.ca0
import t5.tt

/**
 * Implements View.OnClickListener so that the single onClick method handles every view registered
 * in onCreate, choosing its branch by view id.
 */
class ActivityHomeScreen : AppCompatActivity(), View.OnClickListener {

    lateinit var clickSettingsButton: TextView
    lateinit var toggleServiceButton: TextView
    lateinit var drawerButton: AppCompatImageView
    lateinit var limitAnimationView: LottieAnimationView

    lateinit var drawerLayout: ConstraintLayout
    @JvmField
    var rewardedDialog: Dialog? = null
    @JvmField
    var batteryDialog: Dialog? = null

    var rateButton: TextView? = null
    var shareButton: TextView? = null
    var policyButton: TextView? = null
    var instructionsButton: TextView? = null
    var troubleshootButton: TextView? = null
    var helpButton: TextView? = null
    var exitButton: TextView? = null

    /**
     * Handles the "quick_action_disabled_view" broadcast registered in onCreate. The label resets
     * to "Start" only when the overlay service is no longer in the running-services list; if the
     * service still runs, the label is left unchanged.
     */
    var quickActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (!isServiceRunning(MeltaTecOverlay::class.java)) {
                setToggleLabel("Start")
            }
        }
    }

    var applovinNativeLoader: MaxNativeAdLoader? = null
    var applovinNativeAd: MaxAd? = null
    /**
     * Tap guard. disableClicksTemporarily sets it to false and restores it 300 ms later, and most
     * onClick branches check it, so a second tap within that window is ignored.
     */
    var actionsEnabled = true

    var interstitialCallback: androidx.activity.result.c_2? = null
    var admobInterstitial: w4.a_2? = null

    lateinit var admobInterstitialRequest: n4.d
    var admobNativeCallback: d5.b_2? = null

    lateinit var nativeAdPlaceholder: TextView
    lateinit var nativeAdFrame: FrameLayout
    var facebookNativeAd: NativeAd? = null
    lateinit var facebookAdLayout: NativeAdLayout
    lateinit var facebookNativeView: ConstraintLayout

    var applovinInterstitial: MaxInterstitialAd? = null
    var facebookInterstitial: InterstitialAd? = null
    var facebookInterstitialListener: InterstitialAdListener? = null
    lateinit var adGateAdRunnable: HomeAdShowRunnable
    /**
     * Holds 0, 1 or 2 for the interstitial chosen by showInterstitialOrContinue, and -1 until one
     * is shown. reloadInterstitial reads it to decide which ad to reload, and does nothing while
     * it is -1.
     */
    var adTypeBeingShown = -1

    /**
     * Action to run once an interstitial closes or is skipped. performPendingAction acts only on 4
     * (privacy policy) and 5 (start the services); 0 is used when stopping, and codes 1 to 3 are
     * stored but cause no action there.
     */
    var pendingAction = 0
    /**
     * Preferred ad provider, one of "ADMOB", "FACEBOOK" or "APPLOVIN". The failure handlers map it
     * to an index that fixes the order in which the other providers are tried.
     */
    var currentAdProvider = "ADMOB"
    lateinit var incomingAdText: AppCompatTextView
    lateinit var adGateHandler: Handler
    @JvmField
    var limitRaised = false
    var savedScriptsButton: TextView? = null
    var targetSettingsButton: TextView? = null
    @JvmField
    var admobLoader: d5.a_2? = null
    @JvmField
    var applovinRewardedAd: MaxRewardedAd? = null
    @JvmField
    var permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultCallback(this))
    /**
     * True during the 2000 ms window after a first back press; HomeBackResetRunnable, posted by
     * onBackPressed, is what ends the window.
     */
    var isBackPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)
        // Must be assigned before the ad loads and preference reads below, because they
        // dereference activeInstance with !!.
        activeInstance = this
        val filter = IntentFilter()
        filter.addAction("quick_action_disabled_view")
        // The receiver stays registered for the lifetime of this activity; onDestroy unregisters
        // it.
        registerReceiver(quickActionReceiver, filter)
        savedScriptsButton = findViewById(R.id.tvSavedScripts)
        targetSettingsButton = findViewById(R.id.tvTargetSettings)
        clickSettingsButton = findViewById(R.id.tvClickSettings)
        toggleServiceButton = findViewById(R.id.btnEnableDisableService)
        drawerButton = findViewById(R.id.ivDrawer)
        limitAnimationView = findViewById(R.id.ivLimit)

        drawerLayout = findViewById(R.id.cDrawer)

        rateButton = findViewById(R.id.tvRate)
        shareButton = findViewById(R.id.tvShare)
        policyButton = findViewById(R.id.tvPolicy)
        instructionsButton = findViewById(R.id.tvInstructions)
        troubleshootButton = findViewById(R.id.tvTroubleshoot)
        helpButton = findViewById(R.id.tvHelp)
        exitButton = findViewById(R.id.tvExit)
        nativeAdPlaceholder = findViewById(R.id.tvNative)
        nativeAdFrame = findViewById(R.id.frameNative)
        facebookAdLayout = findViewById(R.id.nativeAdLayoutFacebook)
        // With no Wi-Fi, cellular or VPN transport, all three native-ad containers are hidden up
        // front. The ad loads below are still started.
        if (isInternetConnectionActive()==0) {
            nativeAdPlaceholder.visibility = View.GONE
            nativeAdFrame.visibility = View.GONE
            facebookAdLayout.visibility = View.GONE
        }
        incomingAdText = findViewById(R.id.tvIncomingAd)
        // The no-argument Handler binds to the calling thread's looper, which is the main looper
        // because onCreate runs there. showAdOverlay posts adGateAdRunnable to it.
        adGateHandler = Handler()
        adGateAdRunnable = HomeAdShowRunnable(this)
        // The default "ADMOB" is passed to getString, which is what the !! relies on. A stored
        // value other than the three names in the when below starts no ad loads at all.
        currentAdProvider =
            c1.a_2.a(activeInstance!!)
                .getString("adsOrder", "ADMOB")!!

        // Example: "FACEBOOK" loads the Facebook native ad and interstitial. If the native ad then
        // fails, onAdFailed, with index 1, tries AdMob next.
        when (currentAdProvider) {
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

        limitAnimationView.setOnClickListener(this)
        drawerButton.setOnClickListener(this)
        drawerLayout.setOnClickListener(this)
        rateButton?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        policyButton?.setOnClickListener(this)
        instructionsButton?.setOnClickListener(this)
        troubleshootButton?.setOnClickListener(this)
        helpButton?.setOnClickListener(this)
        exitButton?.setOnClickListener(this)
        toggleServiceButton.setOnClickListener(this)
        clickSettingsButton.setOnClickListener(this)
        targetSettingsButton?.setOnClickListener(this)
        savedScriptsButton?.setOnClickListener(this)

    }

    /**
     * Returns 1 when the active network reports a Wi-Fi, cellular or VPN transport. It returns 0
     * when activeInstance is null, when there is no active network (capabilities are null), or
     * when only another transport such as Ethernet is present.
     */
    private fun isInternetConnectionActive(): Int {
        activeInstance?.let {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { networkCapabilities ->
                return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) 1 else 0
            }
        }
        return 0
    }
    /**
     * Runs every time the screen comes back to the front, so after the user returns from
     * ActivityTakePermissions both permissions are checked again. Overlay permission is checked
     * first, then the accessibility service.
     */
    override fun onResume() {
        super.onResume()

        if (Settings.canDrawOverlays(activeInstance)) {
            when (isAccessibilitySettingsOn(applicationContext)) {
                1 -> {
                    // One-time battery dialog. The flag defaults to true and is set to false
                    // before the dialog is built, so the dialog appears only on the first resume
                    // with both permissions granted, however it is later closed.
                    if (PreferenceUtils.getBoolean(
                            "quick_key_battery_optimize",
                            true,
                            activeInstance
                        )
                    ) {
                        PreferenceUtils.setBoolean(
                            "quick_key_battery_optimize",
                            false,
                            activeInstance
                        )
                        batteryDialog = Dialog(activeInstance!!)
                        batteryDialog!!.setContentView(R.layout.dialog_perm_battery)
                        batteryDialog!!.setCanceledOnTouchOutside(false)
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // Makes the dialog 90% of the screen width; on a 1080 px wide display that
                        // is (1080 * 0.9).toInt() = 972 px.
                        batteryDialog!!.window!!.setLayout(
                            (displayMetrics.widthPixels * 0.9).toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        batteryDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val dismissButton = batteryDialog!!.findViewById<AppCompatImageView>(R.id.imgClose)
                        val tutorialButton = batteryDialog!!.findViewById<TextView>(R.id.tvTutorial)
                        val optimizeButton = batteryDialog!!.findViewById<TextView>(R.id.tvBatteryState)
                        dismissButton.setOnClickListener(HomeDismissClickListener(this))
                        tutorialButton.setOnClickListener(RemoteConfigClickListener(this))
                        optimizeButton.setOnClickListener(BatteryOptimizationClickListener(this))
                        batteryDialog!!.show()
                    }
                    // Shows "Stop" only when the overlay service is running and both flags that
                    // performPendingAction case 5 sets are true; otherwise the label shows
                    // "Start".
                    if (isServiceRunning(MeltaTecOverlay::class.java) && PreferenceUtils.getBoolean(
                            "quick_key_multi_or_not",
                            false,
                            activeInstance
                        ) && PreferenceUtils.getBoolean(
                            "quick_key_swipe_with_multi",
                            false,
                            activeInstance
                        )
                    ) setToggleLabel("Stop") else setToggleLabel("Start")
                }
                // 0 means the global accessibility flag is off or this service is not in the
                // enabled list. Returning from the permissions screen triggers onResume and this
                // check again.
                0 -> {
                    val intent = Intent(applicationContext, ActivityTakePermissions::class.java)
                    startActivity(intent)
                }
            }
        } else {
            val intent = Intent(applicationContext, ActivityTakePermissions::class.java)
            startActivity(intent)
        }
    }

    /**
     * Slides the drawer in or out from the end edge inside parentMain. The transition has to begin
     * before the visibility changes so that TransitionManager records both the old and the new
     * state.
     */
    fun setDrawerVisibility(visibility: Int) {
        val slide = Slide()
        slide.setSlideEdge(Gravity.END)
        TransitionManager.beginDelayedTransition(findViewById<ViewGroup>(R.id.parentMain), slide)
        drawerLayout.visibility = visibility
    }

    /**
     * Compares the fully qualified class name with each running service and returns true on the
     * first match.
     */
    fun isServiceRunning(cls: Class<*>) = (this.applicationContext.getSystemService("activity") as ActivityManager)
        .getRunningServices(Integer.MAX_VALUE)
        .any { cls.name == it.service.className }

    override fun onClick(view: View) {
        when (view.id) {

            // When the overlay is running, both services are stopped right away; pendingAction 0
            // means a closing interstitial then does nothing further. Otherwise pendingAction 5
            // defers starting the services until the ad closes, or starts them at once when no ad
            // is ready.
            R.id.btnEnableDisableService -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    if (isServiceRunning(MeltaTecOverlay::class.java)) {
                        pendingAction = 0
                        // showAdOverlay only posts a delayed runnable, so the stop steps below run
                        // immediately either way.
                        showInterstitialOrContinue()
                        val intent1 = Intent(activeInstance, AccessibilityMeltaTec::class.java)
                        toggleServiceButton.text = "Start"
                        activeInstance!!.stopService(intent1)
                        val intent = Intent(
                            activeInstance,
                            MeltaTecOverlay::class.java
                        )
                        stopService(intent)
                    } else {
                        pendingAction = 5
                        showInterstitialOrContinue()
                    }
                }
            }
            // The drawer button opens the drawer; a tap on the drawer container itself closes it
            // again.
            R.id.ivDrawer -> {
                setDrawerVisibility(View.VISIBLE)
            }
            R.id.cDrawer -> {
                setDrawerVisibility(View.GONE)
            }
            // Shares a fixed text that ends with a store link built from the package name, through
            // a system chooser, then closes the drawer.
            R.id.tvShare -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Auto Clicker")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        """Hello Everyone,
Perform auto clicks and swipes anywhere on any app screen repeatedly (like auto repeated fires in games)

""" + Uri.parse("http://play.google.com/store/apps/details?id=" + activeInstance!!.packageName)
                    )
                    startActivity(Intent.createChooser(intent, "Share link"))
                    setDrawerVisibility(View.GONE)
                }
            }
            // The policy screen opens through performPendingAction case 4, after any ready
            // interstitial has been shown and closed.
            R.id.tvPolicy -> {
                pendingAction = 4
                showInterstitialOrContinue()
            }
            // ActivityNotFoundException is thrown when no app can handle ACTION_VIEW for the link;
            // a toast is then shown and the drawer stays open.
            R.id.tvRate -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + activeInstance!!.packageName
                                )
                            )
                        )
                        setDrawerVisibility(View.GONE)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activeInstance, "Failed to open this link", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // The dialog is built on the first tap and reused afterwards; only its title is
            // refreshed on each show.
            R.id.ivLimit -> {

                if (actionsEnabled) {
                    disableClicksTemporarily()
                    if (rewardedDialog == null) {
                        rewardedDialog = Dialog(activeInstance!!)
                        rewardedDialog!!.setContentView(R.layout.dialog_rewarded)
                        rewardedDialog!!.setCanceledOnTouchOutside(false)
                        val displayMetrics = DisplayMetrics()
                        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
                        rewardedDialog!!.window!!.setLayout(
                            (displayMetrics.widthPixels * 0.9).toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        rewardedDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val cancelButton = rewardedDialog!!.findViewById<Button>(R.id.tvRewardedCancel)
                        val watchButton = rewardedDialog!!.findViewById<Button>(R.id.tvRewardedWatch)

                        cancelButton.setOnClickListener(SecondaryDismissClickListener(this))
                        watchButton.setOnClickListener(RewardedAdClickListener(this))
                    }
                    val preferences: SharedPreferences = c1.a_2.a(activeInstance!!)
                    // The title shows the stored value plus one. With the default of 14 the dialog
                    // reads "Targets Limit (15)"; after one raiseTargetLimit it reads "Targets
                    // Limit (16)".
                    val targetLimit = preferences.getInt("quick_key_target_limit", 14)
                    (rewardedDialog!!.findViewById<View>(R.id.tvRewardedTitle) as TextView)
                        .setText("Targets Limit (" + (targetLimit + 1) + ")")
                    rewardedDialog!!.show()
                }
            }

            // This screen, like scripts and click settings below, is started directly without an
            // interstitial. The stored pendingAction code is ignored by performPendingAction.
            R.id.tvTargetSettings -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    pendingAction = 2
                    val intent1 = Intent(activeInstance, ActivityTargetSettings::class.java)
                    startActivity(intent1)
                }
            }
            R.id.tvSavedScripts -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    pendingAction = 3
                    val intent1 = Intent(activeInstance, ActivitySavedScripts::class.java)
                    startActivity(intent1)
                }
            }
            R.id.tvClickSettings -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    pendingAction = 1
                    val intent = Intent(activeInstance, ActivityClickSettings::class.java)
                    startActivity(intent)
                }
            }
            R.id.tvInstructions -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    startActivity(Intent(activeInstance, ActivityInstructions::class.java))
                    setDrawerVisibility(View.GONE)
                }
                // The first block has already called disableClicksTemporarily, which sets
                // actionsEnabled to false, so within the same tap this second check fails and only
                // ActivityInstructions opens.
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    startActivity(Intent(activeInstance, ActivityTroubleshoot::class.java))
                    setDrawerVisibility(View.GONE)
                }
            }
            R.id.tvTroubleshoot -> if (actionsEnabled) {
                disableClicksTemporarily()
                startActivity(Intent(activeInstance, ActivityTroubleshoot::class.java))
                setDrawerVisibility(View.GONE)
            }
            R.id.tvHelp -> {
                if (actionsEnabled) {
                    disableClicksTemporarily()
                    val intent = Intent(activeInstance, ActivityAppHelp::class.java)
                    startActivity(intent)
                    setDrawerVisibility(View.GONE)
                }
            }
            // Exit only closes the drawer.
            R.id.tvExit -> {
                setDrawerVisibility(View.GONE)
            }
        }
    }

    /**
     * Builds the request and both callback objects and keeps them in fields, so that
     * reloadInterstitial can repeat the load at 499 with the same request, callback and
     * interstitial_home_admob unit.
     */
    fun loadAdmobInterstitial() {
        val adRequest = n4.d(n4.d.a_2())
        admobInterstitialRequest = adRequest
        interstitialCallback = object : androidx.activity.result.c_2() {
            // g and h share one body: clear the stored ad so showInterstitialOrContinue no longer
            // picks type 0, run the pending action, then start a reload.
            override fun g() {
                admobInterstitial = null
                performPendingAction()
                reloadInterstitial(this@ActivityHomeScreen)
            }
            override fun h(adError: n4.a_2) {
                admobInterstitial = null
                performPendingAction()
                reloadInterstitial(this@ActivityHomeScreen)
            }
            override fun j() {

            }
            override fun i() {

            }

            override fun f() {

            }
        }
        // k clears the ad and starts the interstitial fallback chain with "AD_PROVIDER_ADMOB". m
        // stores the loaded object and attaches interstitialCallback, which was assigned just
        // above so that it is not null here.
        admobNativeCallback = object : d5.b_2() {
            override fun k(loadAdError: j_2) {
                admobInterstitial = null
                onInterstitialFailed(this@ActivityHomeScreen, "AD_PROVIDER_ADMOB")
            }

            override fun m(loadedAd: Any) {
                admobInterstitial = loadedAd as w4.a_2
                admobInterstitial!!.c(interstitialCallback)
            }

        }
        w4.a_2.b(
            activeInstance!!,
            activeInstance!!.resources.getString(R.string.interstitial_home_admob),
            admobInterstitialRequest,
            admobNativeCallback!!
        )
    }
    /**
     * Any exception thrown while building or starting this load is only printed; in that case
     * onAdFailed is not called, so no other provider is tried. A load failure reported through e
     * does call onAdFailed with "AD_PROVIDER_ADMOB".
     */
    fun loadAdmobNative() {
        try {

            val builder = n4.c_2.a_2(
                activeInstance!!,
                activeInstance!!.resources.getString(R.string.native_privacy_admob)
            )
            builder.b(NativeAdLoadedCallback(this))
            val videoOptions = q_2(q_2.a_2())
            try {
                builder.b.l3(tt(4, false, -1, false, 1, m3_2(videoOptions), false, 0))
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            builder.c(object : n4.b_2() {
                override fun e(loadAdError: j_2) {
                    onAdFailed(
                        this@ActivityHomeScreen,
                        "AD_PROVIDER_ADMOB"
                    )
                }
            })
            try {
                builder.b.l3(tt(4, false, -1, false, 1, null, true, 0))
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            // The loader is built and the request sent only after the options and the failure
            // listener have been set.
            val adLoader = builder.a()
            val adRequest = n4.d(n4.d.a_2())
            adLoader.a(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Immersive mode with hidden navigation is applied again each time the window regains focus,
     * for example after a dialog or another screen closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * On a successful load the placeholder and Facebook layout are hidden, any earlier AppLovin
     * native ad is destroyed, and the new view replaces the frame's children, so at most one ad is
     * held. On failure, onAdFailed is called with "AD_PROVIDER_APPLOVIN".
     */
    fun loadApplovinNative() {
        applovinNativeLoader =
            MaxNativeAdLoader(activeInstance!!.resources.getString(R.string.native_privacy_applovin), activeInstance!!)
        applovinNativeLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                nativeAdPlaceholder.visibility = View.GONE
                facebookAdLayout.visibility = View.GONE
                if (applovinNativeAd != null) {
                    applovinNativeLoader!!.destroy(applovinNativeAd)
                }
                applovinNativeAd = ad
                nativeAdFrame.removeAllViews()
                nativeAdFrame.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                onAdFailed(
                    this@ActivityHomeScreen,
                    "AD_PROVIDER_APPLOVIN"
                )
            }
        })
        // Maps the view ids in native_large_applovin to the title, body, icon, media, options and
        // call-to-action parts of the ad.
        val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.native_large_applovin)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        val nativeAdView = MaxNativeAdView(binder, activeInstance)
        applovinNativeLoader!!.loadAd(nativeAdView)
    }
    /**
     * Closing the ad (onAdHidden) runs the pending action and reloads it; a load failure starts
     * the fallback chain with "AD_PROVIDER_APPLOVIN". The other callbacks do nothing.
     */
    fun loadApplovinInterstitial() {
        applovinInterstitial =
            MaxInterstitialAd(activeInstance!!.resources.getString(R.string.interstitial_home_applovin), this)
        applovinInterstitial!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {
                performPendingAction()
                reloadInterstitial(this@ActivityHomeScreen)
            }

            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onInterstitialFailed(this@ActivityHomeScreen, "AD_PROVIDER_APPLOVIN")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })
        applovinInterstitial!!.loadAd()
    }


    /**
     * The listener is kept in a field so that reloadInterstitial can pass the same listener to the
     * next load. Dismissal runs the pending action and reloads; an error starts the fallback
     * chain.
     */
    fun loadFacebookInterstitial() {
        facebookInterstitial = InterstitialAd(
            activeInstance,
            activeInstance!!.resources
                .getString(R.string.interstitial_home_facebook)
        )
        facebookInterstitialListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                performPendingAction()
                reloadInterstitial(this@ActivityHomeScreen)
            }

            override fun onError(ad: Ad, adError: AdError) {
                onInterstitialFailed(this@ActivityHomeScreen, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        facebookInterstitial!!.loadAd(
            facebookInterstitial!!.buildLoadAdConfig()
                .withAdListener(facebookInterstitialListener)
                .build()
        )
    }


    /**
     * The load callback returns early when the reported ad is not the object currently held in
     * facebookNativeAd, so a stale callback does not bind a replaced ad.
     */
    fun loadFacebookNative() {
        facebookNativeAd = NativeAd(this, activeInstance!!.resources.getString(R.string.native_home_facebook))
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                onAdFailed(this@ActivityHomeScreen, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {
                nativeAdPlaceholder.visibility = View.GONE
                nativeAdFrame.visibility = View.GONE
                if (facebookNativeAd == null || facebookNativeAd !== ad) {
                    return
                }
                // Detaches views registered for an earlier load before new ones are bound.
                facebookNativeAd!!.unregisterView()
                val inflater = LayoutInflater.from(activeInstance)
                facebookNativeView = inflater
                    .inflate(R.layout.native_large_facebook, facebookAdLayout, false) as ConstraintLayout
                facebookAdLayout.addView(facebookNativeView)
                // This is the activity-wide findViewById, so it can find the container only after
                // the inflated layout has been added at 653.
                val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(
                    activeInstance, facebookNativeAd, facebookAdLayout
                )
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)
                val nativeAdIcon = facebookNativeView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = facebookNativeView.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdMedia = facebookNativeView.findViewById<MediaView>(R.id.native_ad_media)
                val nativeAdBody = facebookNativeView.findViewById<TextView>(R.id.native_ad_body)
                val nativeAdCallToAction = facebookNativeView.findViewById<Button>(R.id.native_ad_call_to_action)
                nativeAdTitle.text = facebookNativeAd!!.advertiserName
                nativeAdBody.text = facebookNativeAd!!.adBodyText
                nativeAdCallToAction.visibility = if (facebookNativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = facebookNativeAd!!.adCallToAction
                // Only the title and the call-to-action button are registered as clickable.
                val clickableViews: MutableList<View?> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                facebookNativeAd!!.registerViewForInteraction(
                    facebookNativeView, nativeAdMedia, nativeAdIcon, clickableViews
                )
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        facebookNativeAd!!.loadAd(
            facebookNativeAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    /**
     * Also stores "quick_small_swipe" under "quick_key_which" on every guarded tap. The Handler
     * created here runs on the caller's looper and re-enables taps 300 ms later.
     */
    fun disableClicksTemporarily() {
        actionsEnabled = false
        val preferences = c1.a_2.a(activeInstance!!)
        preferences.edit().putString(
            "quick_key_which",
            "quick_small_swipe"
        ).apply()
        Handler().postDelayed(
            Runnable { actionsEnabled = true },
            300L
        )
    }

    fun setToggleLabel(label: String?) {
        toggleServiceButton.text = label
    }

    /**
     * Shows the "Showing Ad" text and posts adGateAdRunnable 700 ms later. adTypeBeingShown is
     * recorded first so that the later reload targets the same provider.
     */
    fun showAdOverlay(adType: Int) {
        adTypeBeingShown = adType
        incomingAdText.text = "Showing Ad . . ."
        incomingAdText.visibility = View.VISIBLE
        adGateHandler.postDelayed(adGateAdRunnable, 700L)
    }

    /**
     * Any code other than 4 or 5 leaves this method without effect.
     */
    fun performPendingAction() {
        when (pendingAction) {
            4 -> {
                val intent = Intent(activeInstance, ActivityPrivacyPolicy::class.java)
                intent.putExtra("REVIEW_POLICY", true)
                startActivity(intent)
                setDrawerVisibility(View.GONE)
            }
            // Sets both flags that onResume checks before showing "Stop", stores the swipe mode,
            // and starts the accessibility service before the overlay service.
            5 -> {
                val intent1 = Intent(activeInstance, AccessibilityMeltaTec::class.java)
                PreferenceUtils.setBoolean("quick_key_multi_or_not", true, activeInstance)
                PreferenceUtils.setBoolean("quick_key_swipe_with_multi", true, activeInstance)
                val preferences = c1.a_2.a(activeInstance!!)
                preferences.edit().putString(
                    "quick_key_which",
                    "quick_small_swipe"
                ).apply()
                toggleServiceButton.text = "Stop"
                activeInstance!!.startService(intent1)
                val context: Context = activeInstance!!
                val overlayIntent = Intent(activeInstance, MeltaTecOverlay::class.java)
                // Foreground service start on API 26+, plain service start below
                if (Build.VERSION.SDK_INT >= 26) {
                    b0.a_2.e_2.b(context, overlayIntent)
                } else {
                    context.startService(overlayIntent)
                }
            }
        }
    }

    /**
     * Priority: a non-null AdMob interstitial (no ready check), then a loaded Facebook one, then a
     * ready AppLovin one. Example: AdMob null and Facebook loaded gives 1; with none available the
     * pending action runs at once.
     */
    fun showInterstitialOrContinue() {
        var adType = -1
        when {
            admobInterstitial != null -> adType = 0
            facebookInterstitial != null && facebookInterstitial!!.isAdLoaded -> adType =
                1
            applovinInterstitial != null && applovinInterstitial!!.isReady -> adType =
                2
        }
        if (adType == -1) {
            performPendingAction()
        } else {
            showAdOverlay(adType)
        }
    }

    /**
     * Returns 1 only when the global ACCESSIBILITY_ENABLED value is 1 and the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES list contains "package/canonical class name", compared
     * ignoring case. A missing setting is logged and leaves the result at 0.
     */
    private fun isAccessibilitySettingsOn(mContext: Context): Int {
        var accessibilityEnabled = 0
        val service = mContext.packageName + "/" + AccessibilityMeltaTec::class.java.canonicalName
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                mContext.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            Log.v("PermissionActivity", "accessibilityEnabled = $accessibilityEnabled")
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(
                "PermissionActivity",
                "Error finding setting, default accessibility to not found: " + e.message
            )
        }
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            Log.v("PermissionActivity", "***ACCESSIBILITY IS ENABLED*** -----------------")
            val settingValue = Settings.Secure.getString(
                mContext.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    Log.v(
                        "PermissionActivity",
                        "-------------- > accessibilityService :: $accessibilityService $service"
                    )
                    if (accessibilityService.equals(service, ignoreCase = true)) {
                        Log.v("PermissionActivity", "We've found the correct setting - accessibility is switched on!")
                        return 1
                    }
                }
            }
        } else {
            Log.v("PermissionActivity", "***ACCESSIBILITY IS DISABLED***")
        }
        return 0
    }

    /**
     * An open drawer is closed first. Otherwise a second press within 2000 ms exits. Example: a
     * press at 0 s shows the toast and a press at 1.5 s exits; after the reset, a press at 2.5 s
     * shows the toast again.
     */
    override fun onBackPressed() {
        if (drawerLayout.visibility == View.VISIBLE) {
            setDrawerVisibility(View.GONE)
            return
        }
        if (isBackPressedOnce) {
            super.onBackPressed()
            return
        }
        isBackPressedOnce = true
        Toast.makeText(activeInstance, "Tap again to exit", Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed(HomeBackResetRunnable(this), 2000L)
    }

    override fun onDestroy() {
        // Destroys the AppLovin native ad when one was actually loaded, then the loader.
        if (applovinNativeLoader != null && applovinNativeAd != null) {
            applovinNativeLoader!!.destroy(applovinNativeAd)
        }
        applovinNativeLoader?.destroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(quickActionReceiver)

        super.onDestroy()
    }

    /**
     * activeInstance is assigned in onCreate, so it refers to the most recently created home
     * screen.
     */
    companion object {
        @JvmField
        var activeInstance:ActivityHomeScreen ?= null
        /**
         * Native-ad fallback by preferred provider. ADMOB: AdMob, then Facebook, then AppLovin,
         * then all containers hidden. FACEBOOK: Facebook, then AdMob, then AppLovin, then hidden.
         * APPLOVIN: AppLovin, then AdMob, then Facebook, then hidden. An unknown preference gives
         * index -1 and nothing happens.
         */
        fun onAdFailed(instance: ActivityHomeScreen?, provider: String?) {
            val adProvider = instance!!.currentAdProvider
            var adIndex = -1
            when (adProvider) {
                "ADMOB" -> adIndex = 0
                "FACEBOOK" -> adIndex = 1
                "APPLOVIN" -> adIndex = 2
            }
            when (adIndex) {
                0 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadFacebookNative()
                    "AD_PROVIDER_FACEBOOK" -> instance.loadApplovinNative()
                    "AD_PROVIDER_APPLOVIN" -> {
                        instance.nativeAdPlaceholder.visibility = View.GONE
                        instance.nativeAdFrame.visibility = View.GONE
                        instance.facebookAdLayout.visibility = View.GONE
                    }
                }
                1 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadApplovinNative()
                    "AD_PROVIDER_FACEBOOK" -> instance.loadAdmobNative()
                    "AD_PROVIDER_APPLOVIN" -> {
                        instance.nativeAdPlaceholder.visibility = View.GONE
                        instance.nativeAdFrame.visibility = View.GONE
                        instance.facebookAdLayout.visibility = View.GONE
                    }
                }
                2 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadFacebookNative()
                    "AD_PROVIDER_FACEBOOK" -> {
                        instance.nativeAdPlaceholder.visibility = View.GONE
                        instance.nativeAdFrame.visibility = View.GONE
                        instance.facebookAdLayout.visibility = View.GONE
                    }
                    "AD_PROVIDER_APPLOVIN" -> instance.loadAdmobNative()
                }
            }
        }


        @JvmStatic
        fun raiseTargetLimit(instance: ActivityHomeScreen?) {
            // Throws on a null instance before any preference is written.
            instance!!
            val preferences: SharedPreferences = c1.a_2.a(activeInstance!!)
            val targetLimit = preferences.getInt("quick_key_target_limit", 14)
            // Reads the limit with a default of 14 and stores it plus one, so a fresh install goes
            // from 14 to 15.
            c1.a_2.a(activeInstance!!).edit().putInt("quick_key_target_limit", targetLimit + 1).apply()
            instance.limitRaised = true
        }

        /**
         * Repeats the load for the provider last shown, reusing the stored request, callback or
         * listener. The !! on facebookInterstitial or applovinInterstitial assumes the matching
         * loader created it earlier.
         */
        fun reloadInterstitial(instance: ActivityHomeScreen?) {
            when (instance!!.adTypeBeingShown) {
                0 -> w4.a_2.b(
                    activeInstance!!,
                    activeInstance!!.resources.getString(R.string.interstitial_home_admob),
                    instance.admobInterstitialRequest,
                    instance.admobNativeCallback!!
                )
                1 -> instance.facebookInterstitial!!
                    .loadAd(
                        instance.facebookInterstitial!!.buildLoadAdConfig()
                            .withAdListener(instance.facebookInterstitialListener)
                            .build()
                    )
                2 -> instance.applovinInterstitial!!.loadAd()
            }
        }
        /**
         * Interstitial fallback follows the same order as onAdFailed. Once the last provider fails
         * there is no further step: nothing is hidden, and showInterstitialOrContinue simply finds
         * no ready ad and runs the pending action directly.
         */
        fun onInterstitialFailed(instance: ActivityHomeScreen?, provider: String) {
            val adProvider = instance!!.currentAdProvider
            var adIndex = -1
            when (adProvider) {
                "ADMOB" -> adIndex = 0
                "FACEBOOK" -> adIndex = 1
                "APPLOVIN" -> adIndex = 2
            }
            when (adIndex) {
                0 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadFacebookInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> instance.loadApplovinInterstitial()
                }

                1 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadApplovinInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> instance.loadAdmobInterstitial()
                }

                2 -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> instance.loadFacebookInterstitial()
                    "AD_PROVIDER_APPLOVIN" -> instance.loadAdmobInterstitial()
                }
            }
        }
        @JvmStatic
        fun loadRewardedAd(instance: ActivityHomeScreen?) {

            // Gets the rewarded-ad object for the rewarded_home_applovin unit, then attaches
            // RewardedAdCallback before starting the load, so the listener is in place before any
            // load result arrives.
            instance!!.applovinRewardedAd = MaxRewardedAd.getInstance(activeInstance!!.resources.getString(R.string.rewarded_home_applovin), instance)
            instance.applovinRewardedAd!!.setListener(RewardedAdCallback(instance))
            instance.applovinRewardedAd!!.loadAd()
        }
    }

}
