/*
 * Guides the user through allowing the screen overlay and turning on the app's accessibility
 * service, while filling the screen with native and interstitial ads from three networks. onCreate
 * binds the views, reads the stored primary network under "adsOrder" and starts that network's
 * native and interstitial loads. Each failure callback then hands control to switchAdProvider or
 * updateAdVisibility, which pick the next network in a fixed three-step chain. onResume re-reads
 * both permissions each time the activity comes back to the front and restyles the allow button,
 * while permissionLauncher refreshes only the overlay flag. Dismissing any of the three
 * interstitials ends in openHomeScreen, which opens the home screen and finishes this activity.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import n4.j_2
import n4.q_2
import app.listeners.ActionClickListener
import app.listeners.ConsentClickListener
import app.listeners.DelayedActionRunnable2
import app.listeners.DelayedActionRunnable3
import app.listeners.DismissDialogListener
import app.listeners.GuideOverlayRunnable
import app.listeners.NativeAdLoadedListener
import app.listeners.PermissionClickListener
import app.listeners.PermissionsClickListener
import t4.m3_2
import t5.ca0
import t5.tt

@Suppress("DEPRECATION")
class ActivityTakePermissions : androidx.appcompat.app.AppCompatActivity() {

    @JvmField
    var selectedProvider = -1
    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true
     * closes the whole task.
     */
    var backPressedOnce = false
    lateinit var dialog: Dialog
    lateinit var allowPermsButton: Button
    @JvmField
    var overlayPermissionGranted = false

    lateinit var overlayDoneIcon: ImageView
    lateinit var accessibilityDoneIcon: ImageView
    @JvmField
    var accessibilityEnabled = false


    /**
     * Kept so that the next loaded AppLovin native ad and onDestroy can destroy it through
     * applovinNativeLoader.
     */
    var applovinNativeAd: MaxAd? = null
    /**
     * Replaced on each loadApplovinNative call. onDestroy releases only the loader stored last.
     */
    var applovinNativeLoader: MaxNativeAdLoader? = null

    lateinit var facebookAdView: ConstraintLayout
    /**
     * Replaced on each loadFacebookNative call. onAdLoaded compares the loaded ad with this field
     * by identity and ignores any older ad.
     */
    var facebookNativeAd: com.facebook.ads.NativeAd? = null

    lateinit var tutorialRunnable : DelayedActionRunnable2

    /**
     * Holds this. It is set first in onCreate, so nothing may read it earlier, for example from a
     * property initializer.
     */
    lateinit var activity: ActivityTakePermissions
    /**
     * Primary network: "ADMOB", "FACEBOOK" or "APPLOVIN", replaced in onCreate by the stored
     * value. The switch functions key off this and off an "AD_PROVIDER_*" token that names the
     * network that just failed. Any other value makes them do nothing.
     */
    var adProvider: String? = "ADMOB"

    companion object {
        // Read by listeners and not used further.
        const val DEFAULT_CODE = 0

        /**
         * Loads the next interstitial after the one named by newProvider fails. The chains are:
         * ADMOB goes AdMob, Facebook, AppLovin; FACEBOOK goes Facebook, AdMob, AppLovin; APPLOVIN
         * goes AppLovin, AdMob, Facebook. When the last network in a chain fails, no interstitial
         * is left loading. Example: with primary FACEBOOK, a Facebook failure sends
         * "AD_PROVIDER_FACEBOOK", so loadAdmobInterstitial runs. If that then fails with
         * "AD_PROVIDER_ADMOB", loadApplovinInterstitial runs.
         */
        fun switchAdProvider(activity: ActivityTakePermissions, newProvider: String) {
            when (activity.adProvider) {
                "ADMOB" -> when (newProvider) {
                    "AD_PROVIDER_ADMOB" -> activity.loadFacebookInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> activity.loadApplovinInterstitial()
                    "AD_PROVIDER_APPLOVIN" -> {}
                }
                "FACEBOOK" -> when (newProvider) {
                    "AD_PROVIDER_ADMOB" -> activity.loadApplovinInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> activity.loadAdmobInterstitial()
                    "AD_PROVIDER_APPLOVIN" -> {}
                }
                "APPLOVIN" -> when (newProvider) {
                    "AD_PROVIDER_ADMOB" -> activity.loadFacebookInterstitial()
                    "AD_PROVIDER_FACEBOOK" -> {}
                    "AD_PROVIDER_APPLOVIN" -> activity.loadAdmobInterstitial()
                }
            }
        }

        /**
         * Applies the same three-step chains as switchAdProvider to native ads. currentProvider
         * names the native network that just failed, and the next one in the primary's chain is
         * loaded. Example: with primary APPLOVIN, an AppLovin failure gives model 2 and loads
         * AdMob native. An AdMob failure then gives model 0 and loads Facebook native. A Facebook
         * failure gives model 1 and hides everything.
         */
        fun updateAdVisibility(activity: ActivityTakePermissions, currentProvider: String) {
            // Runs only when the last network of a chain fails. An unknown currentProvider maps to
            // -1, which matches no branch, so the views are left as they are.
            fun hideAllNativeAds() {
                activity.nativeAdLabel.visibility = View.GONE
                activity.nativeAdFrame.visibility = View.GONE
                activity.facebookNativeLayout.visibility = View.GONE
            }

            // Determine current ad model
            val currentModel = when (currentProvider) {
                "AD_PROVIDER_ADMOB" -> 0
                "AD_PROVIDER_FACEBOOK" -> 1
                "AD_PROVIDER_APPLOVIN" -> 2
                else -> -1
            }

            // Determine next ad model based on primary provider
            when (activity.adProvider) {
                "ADMOB" -> when (currentModel) {
                    0 -> {
                        activity.loadFacebookNative()
                    }
                    1 -> {
                        activity.loadApplovinNative()
                    }
                    2 -> hideAllNativeAds()
                }
                "FACEBOOK" -> when (currentModel) {
                    0 -> {
                        activity.loadApplovinNative()
                    }
                    1 -> {
                        activity.loadAdmobNative()
                    }
                    2 -> hideAllNativeAds()
                }
                "APPLOVIN" -> when (currentModel) {
                    0 -> {
                        activity.loadFacebookNative()
                    }
                    1 -> hideAllNativeAds()
                    2 -> {
                        activity.loadAdmobNative()
                    }
                }
            }
        }
    }

    /**
     * Hidden when offline, at the end of a chain, and when an AppLovin native ad loads. Facebook's
     * onAdLoaded adds its inflated view here.
     */
    lateinit var facebookNativeLayout: NativeAdLayout // native layout related decls

    /**
     * Its children are replaced on each AppLovin load. Facebook's onAdLoaded hides it.
     */
    lateinit var nativeAdFrame: FrameLayout // native frame for applovin

    /**
     * Hidden with the two native containers when offline or at the end of a chain, and also once
     * an AppLovin or Facebook native ad loads.
     */
    lateinit var nativeAdLabel: TextView

    @JvmField
    var applovinInterstitialAd: MaxInterstitialAd? = null

    @JvmField
    var facebookInterstitialAd: InterstitialAd? = null

    lateinit var facebookInterstitialListener: InterstitialAdListener

    @JvmField
    var admobInterstitialAd: w4.a_2? = null

    /**
     * This field and the two callbacks below are rebuilt on every loadAdmobInterstitial call, so
     * they always belong to the latest AdMob interstitial request.
     */
    lateinit var admobRequest: n4.d

    lateinit var admobLoadCallback: d5.b_2

    lateinit var admobInterstitialCallback: androidx.activity.result.c_2

    lateinit var incomingAdText : AppCompatTextView
    @JvmField
    var clickEnabled: Boolean = true
    /**
     * Created in onCreate with the no-argument Handler constructor, which binds to the calling
     * thread's looper, here the main thread.
     */
    lateinit var handler : Handler

    /**
     * Order matters here. The views are bound before the offline check and before any ad load
     * starts, because the ad callbacks and updateAdVisibility touch nativeAdLabel, nativeAdFrame
     * and facebookNativeLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_permissions)
        activity = this
        allowPermsButton = findViewById(R.id.btnAllowPerms)
        overlayDoneIcon = findViewById(R.id.ivOverlayDone)
        var imgVideo = findViewById<LottieAnimationView>(R.id.imgVideo)
        var tvTutorial = findViewById<TextView>(R.id.tvTutorial)
        accessibilityDoneIcon = findViewById(R.id.ivAccessibilityDone)
        nativeAdLabel = findViewById(R.id.tvNative)
        nativeAdFrame = findViewById(R.id.frameNative)
        facebookNativeLayout = findViewById(R.id.nativeAdLayoutFacebook)

        // The device counts as online only when the active network has a cellular, Wi-Fi or VPN
        // transport. With no active network the capabilities are null, which gives false. Being
        // offline only hides the containers; the ad loads below still start.
        val connectivityManager = activity!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        val isConnected = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } ?: false

        if(!isConnected){
            nativeAdLabel.visibility = View.GONE
            nativeAdFrame.visibility = View.GONE
            facebookNativeLayout.visibility = View.GONE
        }

        incomingAdText = findViewById(R.id.tvIncomingAd)

        handler = Handler()

        tutorialRunnable = DelayedActionRunnable2(this, 1)

        imgVideo.setOnClickListener(ActionClickListener(this, 1))
        tvTutorial.setOnClickListener(PermissionsClickListener(this))

        allowPermsButton.setOnClickListener(PermissionClickListener(this))

        // Reads the primary network from the stored "adsOrder" string, defaulting to "ADMOB". A
        // value outside the three branches below starts no ad load at all.
        adProvider = c1.a_2.a(activity!!).getString("adsOrder", "ADMOB")!!

        when (adProvider) {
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

        // The consent dialog is only built here, not shown. The Allow handler gets the consent
        // checkbox passed in; the Deny handler gets only the activity.
        dialog = Dialog(this)
        dialog.setContentView(R.layout.dilaog_user_consent)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)

        val displayRect = Rect()
        val window = dialog.window
        // Dialog takes 90% of the visible screen width
        window?.let {
            val layoutParams = it.attributes
            it.setBackgroundDrawable(null)
            it.decorView.getWindowVisibleDisplayFrame(displayRect)
            it.attributes.windowAnimations = R.style.DialogBuilderAnimation
            // Example: a visible frame 1080 px wide gives (1080 * 0.9f).toInt() = 972 px. The
            // height follows the content.
            layoutParams.width = (displayRect.width() * 0.9f).toInt()
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }

        val cbConsent = dialog.findViewById<AppCompatCheckBox>(R.id.cbConsent)
        val tvAllow = dialog.findViewById<AppCompatTextView>(R.id.tvAllow)
        val tvDeny = dialog.findViewById<AppCompatTextView>(R.id.tvDeny)

        tvAllow.setOnClickListener(ConsentClickListener(this, cbConsent))
        tvDeny.setOnClickListener(DismissDialogListener(this))

    }

    /**
     * Runs on every return from the settings screens. Both permission flags and the button are
     * therefore re-derived here from the system rather than from earlier state.
     */
    override fun onResume() {
        super.onResume()
        val overlayPermission = Settings.canDrawOverlays(this)
        var accEnabled = false
        val serviceName =
            applicationContext.packageName + "/" + AccessibilityMeltaTec::class.java.canonicalName
        var tutorialTextVisibility = View.VISIBLE

        // A missing ACCESSIBILITY_ENABLED setting counts as 0, meaning accessibility is off, and
        // the service list is then not read at all.
        val settingValue: Int = try {
            Settings.Secure.getInt(
                applicationContext.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            0
        }

        // ENABLED_ACCESSIBILITY_SERVICES holds colon-separated component names. The loop stops at
        // the first case-insensitive match with serviceName. Example: "other/x.Y:" followed by
        // serviceName splits into two entries, and the second one matches.
        val splitter = TextUtils.SimpleStringSplitter(':')
        if (settingValue == 1) {
            val settingsValue = Settings.Secure.getString(
                applicationContext.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingsValue != null) {
                splitter.setString(settingsValue)
                while (splitter.hasNext()) {
                    val accessibilityService = splitter.next()
                    if (accessibilityService.equals(serviceName, ignoreCase = true)) {
                        accEnabled = true
                        break
                    }
                }
            }
        }

        accessibilityEnabled = accEnabled

        if (accEnabled)
            // This method only ever sets the icon to VISIBLE and never hides it.
            accessibilityDoneIcon.visibility = View.VISIBLE

        // tutorialTextVisibility decides the overlay done icon: VISIBLE when overlays are allowed,
        // and INVISIBLE (its space kept) when they are not.
        if (!overlayPermission) {
            overlayPermissionGranted = false
            tutorialTextVisibility = View.INVISIBLE
        }else{
            overlayPermissionGranted = true
        }

        overlayDoneIcon.visibility = tutorialTextVisibility

        // Only with both permissions does the button get the primary background, white text and
        // the Next label. Otherwise it gets the gray background, black text and the
        // grant-permissions label.
        if (overlayPermissionGranted && accessibilityEnabled) {
            allowPermsButton.background =
                b0.a_2.b_2.b(activity!!, R.drawable.bg_rounded_primary)
            allowPermsButton.setTextColor(b0.a_2.c_2.a(activity!!, R.color.white))
            allowPermsButton.text = activity!!.resources.getString(R.string.next)
        } else {
            allowPermsButton.background =
                b0.a_2.b_2.b(activity!!, R.drawable.bg_rounded_gray)
            allowPermsButton.setTextColor(b0.a_2.c_2.a(activity!!, R.color.black))
            allowPermsButton.text =
                activity!!.resources.getString(R.string.grant_permissions)
        }


    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The result code is ignored; only the overlay flag is
     * refreshed here, and the icon and button wait for the next onResume.
     */
    @JvmField
    val permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();

            overlayPermissionGranted = false
        }else{
            overlayPermissionGranted = true
        }
    }

    /**
     * Builds a fresh request and both callbacks, then starts the load through w4.a_2.b with the
     * interstitial ad unit string. On success, the m override keeps the ad and attaches
     * admobInterstitialCallback. On failure, the k override clears it and passes
     * "AD_PROVIDER_ADMOB" to switchAdProvider.
     */
    fun loadAdmobInterstitial(){

        admobRequest = n4.d(n4.d.a_2())

        admobInterstitialCallback = object : androidx.activity.result.c_2() {
            // Clears the ad and calls openHomeScreen, which finishes this activity.
            override fun g() {
                admobInterstitialAd = null
                openHomeScreen()
            }

            // Only clears the ad. Neither the home screen nor a fallback load follows.
            override fun h(adError: n4.a_2) {
                admobInterstitialAd = null
            }

            override fun i() {
            }

            override fun f() {
            }

            override fun j() {
            }

        }

        admobLoadCallback = object : d5.b_2() {
            override fun k(error: j_2) {
                admobInterstitialAd = null
                switchAdProvider(activity, "AD_PROVIDER_ADMOB")
            }


            override fun m(interstitialAd: Any) {
                admobInterstitialAd = interstitialAd as w4.a_2
                admobInterstitialAd!!.c(admobInterstitialCallback)
            }
        }

        w4.a_2.b(
            activity!!,
            activity!!.resources.getString(R.string.interstitial_permission_admob),
            admobRequest,
            admobLoadCallback
        )
    }

    /**
     * Builds a native loader for the native ad unit and registers NativeAdLoadedListener. It also
     * registers an n4.b_2 listener whose e override passes "AD_PROVIDER_ADMOB" to
     * updateAdVisibility. An exception while building or starting the load is only printed, and
     * the e override is the one path here that enters the fallback chain.
     */
    fun loadAdmobNative(){
        try {
            val builder = n4.c_2.a_2(
                this,
                activity!!.resources.getString(R.string.native_permission_admob)
            )

            builder.b(NativeAdLoadedListener(this))

            val videoOptions = q_2(q_2.a_2())

            try {
                // Each options call is wrapped on its own, so a RemoteException from one is passed
                // to ca0.h and the builder still goes on.
                builder.b.l3(
                    tt(
                        4,
                        false,
                        -1,
                        false,
                        1,
                        m3_2(videoOptions),
                        false, 0
                    )
                )
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }

            builder.c(object : n4.b_2() {

                override fun e(error: j_2) {
                    updateAdVisibility(activity, "AD_PROVIDER_ADMOB")
                }

            })

            try {
                // A second options call with different tt arguments follows the listener
                // registration. Its failure is handled the same way.
                builder.b.l3(
                    tt(
                        4,
                        false,
                        -1,
                        false,
                        1,
                        null,
                        true, 0
                    )
                )
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }

            // The load starts only here, with a fresh n4.d request built as in
            // loadAdmobInterstitial.
            builder.a().a(n4.d(n4.d.a_2()))

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaces applovinNativeLoader, attaches the listener and the binder, then starts the load
     * into a new MaxNativeAdView. Success swaps the ad into nativeAdFrame; failure passes
     * "AD_PROVIDER_APPLOVIN" to updateAdVisibility.
     */
    fun loadApplovinNative(){
        applovinNativeLoader =
            MaxNativeAdLoader(activity!!.resources.getString(R.string.native_permission_applovin), this)

        applovinNativeLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
                super.onNativeAdLoaded(nativeAdView, ad)
                nativeAdLabel.visibility = View.GONE
                facebookNativeLayout.visibility = View.GONE
                // Clean up any pre-existing native ad to prevent memory leaks.
                if ( applovinNativeAd != null ) {
                    applovinNativeLoader!!.destroy(applovinNativeAd)
                }

                // Save ad for cleanup.
                applovinNativeAd = ad


                // Add ad view to view.
                nativeAdFrame.removeAllViews()
                // Removing the old views first keeps the frame down to a single ad view when loads
                // repeat.
                nativeAdFrame.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
                super.onNativeAdLoadFailed(adUnitId, error)
               updateAdVisibility(activity, "AD_PROVIDER_APPLOVIN")
            }

        })

        // The ids map views of native_saved_applovin onto the ad's title, body, icon, options and
        // call-to-action slots, so each id must exist in that layout.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.native_saved_applovin )
            .setTitleTextViewId( R.id.title_text_view )
            .setBodyTextViewId( R.id.body_text_view )
            .setIconImageViewId( R.id.icon_image_view )
            .setOptionsContentViewGroupId( R.id.ad_options_view )
            .setCallToActionButtonId( R.id.cta_button )
            .build()
        applovinNativeLoader!!.loadAd(MaxNativeAdView(binder, activity))
    }

    /**
     * Picks a delayed hint by Build.MANUFACTURER, compared case-insensitively. One maker gets
     * DelayedActionRunnable3 after 1000 ms. Another gets styled text passed to
     * GuideOverlayRunnable after 500 ms. All others get nothing.
     */
    fun showManufacturerHint(){
        var manufacturer = Build.MANUFACTURER

        if (manufacturer.equals("Xiaomi", ignoreCase = true))
            android.os.Handler().postDelayed(DelayedActionRunnable3(this, 0), 1000)
        else if (manufacturer.equals("Samsung", ignoreCase = true)) {

            var spannableString = SpannableString("Tap on 'Installed apps' or 'Downloaded apps' then grant permission to Quick Auto Clicker")
            // Span 7 to 44 (end exclusive) covers exactly the two quoted menu names. "Tap on " has
            // 7 characters, and the quoted part with " or " between has 37, so it ends at 44. Both
            // spans must be recounted if the text changes.
            spannableString.setSpan(ForegroundColorSpan(b0.a_2.c_2.a(this, R.color.colorRed)), 7, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.2f), 7, 44, 0)

            android.os.Handler().postDelayed(GuideOverlayRunnable(this, spannableString), 500)
        }
    }

    /**
     * Creates a new interstitial for the Facebook ad unit and loads it with
     * facebookInterstitialListener. Dismissal leads to openHomeScreen; onError passes
     * "AD_PROVIDER_FACEBOOK" to switchAdProvider.
     */
    fun loadFacebookInterstitial(){


        facebookInterstitialAd = InterstitialAd(this, activity!!.resources.getString(R.string.interstitial_permission_facebook))

        // Create listeners for the Interstitial Ad
        facebookInterstitialListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                openHomeScreen()
            }

            override fun onError(ad: Ad, adError: AdError) {

                switchAdProvider(activity, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }

        facebookInterstitialAd!!.loadAd(
            facebookInterstitialAd!!.buildLoadAdConfig()
                .withAdListener(facebookInterstitialListener)
                .build()
        )
    }

    /**
     * onAdHidden opens the home screen, and onAdLoadFailed passes "AD_PROVIDER_APPLOVIN" to
     * switchAdProvider. A display failure does nothing, so this screen stays open.
     */
    fun loadApplovinInterstitial(){

        applovinInterstitialAd =
            MaxInterstitialAd(activity!!.resources.getString(R.string.interstitial_permission_applovin), this)
        applovinInterstitialAd!!.setListener(object : MaxAdListener{
            override fun onAdLoaded(ad: MaxAd) {

            }

            override fun onAdDisplayed(ad: MaxAd?) {
            }

            override fun onAdHidden(ad: MaxAd?) {
                openHomeScreen()
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

                switchAdProvider(activity, "AD_PROVIDER_APPLOVIN")
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {

            }

        })
        applovinInterstitialAd!!.loadAd()
    }

    /**
     * Starts a Facebook native load. onAdLoaded inflates native_saved_facebook into
     * facebookNativeLayout and binds the ad; onError logs and passes "AD_PROVIDER_FACEBOOK" to
     * updateAdVisibility.
     */
    fun loadFacebookNative(){
         facebookNativeAd = com.facebook.ads.NativeAd(
            activity,
            activity!!.resources.getString(R.string.native_permission_facebook)
        )

        val loadAdConfig = facebookNativeAd!!.buildLoadAdConfig().withAdListener(object :
            NativeAdListener {

            override fun onMediaDownloaded(ad: Ad?) {

            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("erd", "Error ${adError.errorMessage}")
                updateAdVisibility(activity, "AD_PROVIDER_FACEBOOK")
            }


            override fun onAdLoaded(ad: Ad?) {
                // Native ad finished downloading all assets
                nativeAdLabel.visibility = View.GONE
                nativeAdFrame.visibility = View.GONE
                // The label and frame are already hidden before this check. A callback for an ad
                // that a later loadFacebookNative call replaced fails the identity test and is
                // dropped.
                if (facebookNativeAd == null || facebookNativeAd !== ad) {
                    // Only the current ad gets displayed
                    return
                }

                // Unregister previously bound views
                facebookNativeAd!!.unregisterView()

                val inflater = LayoutInflater.from(activity)
                facebookAdView = inflater.inflate(R.layout.native_saved_facebook, facebookNativeLayout, false) as ConstraintLayout
                facebookNativeLayout.addView(facebookAdView)

                // Searched across the whole activity layout, which by now includes facebookAdView.
                // Its old content is replaced by a new AdOptionsView at index 0.
                val adChoicesContainer: LinearLayout = findViewById(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(this@ActivityTakePermissions, facebookNativeAd, facebookNativeLayout)
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)


                val nativeAdIcon = facebookAdView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = facebookAdView.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdBody = facebookAdView.findViewById<TextView>(R.id.native_ad_body)
                val nativeAdCallToAction = facebookAdView.findViewById<Button>(R.id.native_ad_call_to_action)

                // Setting the Text
                nativeAdTitle.text = facebookNativeAd!!.advertiserName
                nativeAdBody.text = facebookNativeAd!!.adBodyText
                // INVISIBLE rather than GONE, so the layout keeps the button's space when there is
                // no call to action.
                nativeAdCallToAction.visibility =
                    if (facebookNativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = facebookNativeAd!!.adCallToAction



                // Create a list of clickable views
                val clickableViews: MutableList<View> = ArrayList()
                // Only the title and the call-to-action button are registered as clickable; the
                // body is not.
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                facebookNativeAd!!.registerViewForInteraction(
                    facebookAdView, nativeAdIcon, clickableViews
                )
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {
            }


        }).build()

        facebookNativeAd!!.loadAd(loadAdConfig)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an ActivityHomeScreen already in the task and drops the
     * activities above it instead of stacking a new one. finish then removes this screen either
     * way.
     */
    fun openHomeScreen(){
        startActivity(Intent(applicationContext, ActivityHomeScreen::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    fun openAccessibilitySettings(){
        var intent = Intent("com.samsung.accessibility.installed_service")

        // Samsung's screen for installed accessibility services; generic accessibility settings elsewhere
        val resolvedActivity = intent.resolveActivity(packageManager)

        // With no activity resolving the vendor action, the standard accessibility settings screen
        // is used instead.
        if(resolvedActivity == null){
            intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        }

        // Uses Class.name, while onResume matches Class.canonicalName. For a top-level class the
        // two give the same text.
        val componentName = packageName + "/" + AccessibilityMeltaTec::class.java.name

        val bundle = Bundle()

        // Settings fragment arguments that point at this service
        bundle.putString(":settings:fragment_args_key", componentName)

        // same as above
        intent.putExtra(":settings:fragment_args_key", componentName)

        // same as above
        intent.putExtra(":settings:show_fragment_args", bundle)

        // If startActivity throws, the exception is printed and no hint is scheduled. Otherwise
        // the hint runs only above API 29 (Q).
        try {
            startActivity(intent)

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                showManufacturerHint()


        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Example: a first press at t=0 shows the toast. A second press before t=2000 ms calls
     * finishAffinity. A press after that starts over with the toast.
     */
    override fun onBackPressed() {
        if(backPressedOnce) {
            finishAffinity()
        }else{
            backPressedOnce = true
            Toast.makeText(activity, "Tap again to exit", Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed(Runnable { run {
                    backPressedOnce = false
                } } , 2000)
        }
    }

    override fun onDestroy() {
        // Releases the kept native ad before the loader itself. With no ad kept, only the loader
        // is destroyed.
        if (applovinNativeLoader != null) {
            if (applovinNativeAd != null) {
                applovinNativeLoader!!.destroy( applovinNativeAd )
            }
            applovinNativeLoader!!.destroy()
        }
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, for example after the consent dialog or a
        // settings screen closes.
        if(hasFocus) window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

}
