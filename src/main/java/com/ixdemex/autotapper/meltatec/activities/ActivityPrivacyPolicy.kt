/*
 * Shows a bundled privacy-policy page in a WebView with an accept checkbox and start button, and
 * requests one native ad and one interstitial ad from whichever of three ad networks is stored
 * under "adsOrder" in the default preferences. When a network fails to load, its listener calls
 * loadNextNativeAd or loadNextInterstitialAd, which pick the next network from that stored first
 * choice and from the network that just failed, so each chain tries the networks in a fixed order.
 * Closing an interstitial calls finishPolicy, which, outside review mode, stores POLICY_PROCEEDED
 * and opens the home screen before closing. showIncomingAd shows a label and runs AdShowRunnable
 * after 700 ms.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent

import androidx.activity.result.c_2
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import com.ixdemex.autotapper.meltatec.R

import androidx.appcompat.app.AppCompatActivity

import java.util.ArrayList

import n4.j_2
import n4.d as AdRequest
import n4.q_2
import n4.a_2 as AdError1

import androidx.core.widget.TextViewCompat

import app.listeners.AdShowRunnable
import app.listeners.NativeAdLoadedCallback3
import app.listeners.PrivacyCheckListener
import app.listeners.ClickActionListener

import t4.m3_2 as NativeAdMediaOptions

import t5.tt as AdConfig
import t5.ca0

import androidx.core.content.ContextCompat
import android.preference.PreferenceManager

import w4.a_2 as AdInterstitial

import d5.b_2 as AdLoaderCallback

/**
 * Every ad request starts in onCreate, and all later loads come from the failure listeners through
 * the two fallback methods.
 */
class ActivityPrivacyPolicy: AppCompatActivity() {
    /** Type of the incoming ad */
    @JvmField
    var incomingAdType = AD_TYPE_NONE

    /**
     * Set to this in onCreate and passed to the listener classes and ad SDKs, so it must not be
     * read before onCreate runs.
     */
    lateinit var context: ActivityPrivacyPolicy
    lateinit var tvStart: AppCompatTextView
    lateinit var cbPrivacy: AppCompatCheckBox
    private lateinit var wvPolicy: WebView
    /**
     * Stays 0 normally and becomes 1 only when the intent carries REVIEW_POLICY as true;
     * finishPolicy uses it to decide whether to persist the flag and open the home screen.
     */
    private var reviewMode = 0

    // Native ad view
    lateinit var nativeAdLayoutFacebook: NativeAdLayout
    lateinit var frameNative: FrameLayout
    private lateinit var adView: ConstraintLayout
    lateinit var tvNative: TextView

    // Admob interstitial ad
    @JvmField
    var admobInterstitialAd: AdInterstitial? = null
    /**
     * Rebuilt each time loadAdmobInterstitial runs, including when it runs as a fallback.
     */
    private lateinit var admobRequest: AdRequest
    // Add callback to the interstitial ad
    private lateinit var interstitialAdmobListener: AdLoaderCallback
    /**
     * Attached to the interstitial only after it loads, in the load listener's m callback.
     */
    private lateinit var interstitialAdmobCallback: c_2

    // Facebook interstitial ad
    lateinit var facebookInterstitialAd: InterstitialAd
    private lateinit var interstitialFacebookListener: InterstitialAdListener

    // Applovin interstitial ad
    @JvmField
    var maxInterstitialAd: MaxInterstitialAd? = null

    /**
     * The handler and runnable are used only by showIncomingAd; the runnable is built with this
     * activity.
     */
    private lateinit var handlerAd: Handler
    private lateinit var runnableAd: AdShowRunnable
    lateinit var tvIncomingAd: AppCompatTextView

    /**
     * Reassigned on every loadFacebookNative call; onAdLoaded compares the loaded ad against it by
     * identity, so a late callback for an older ad is ignored.
     */
    private lateinit var nativeAdFacebook: NativeAd
    /**
     * Stays null unless AppLovin native loading ran; onDestroy relies on that null check.
     */
    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Holds the last loaded AppLovin native ad so it can be destroyed when a newer one arrives or
     * the activity ends.
     */
    private var currentMaxAd: MaxAd? = null

    /**
     * Overwritten from preferences in onCreate; a value other than "ADMOB", "FACEBOOK" or
     * "APPLOVIN" loads no ads, and neither fallback method matches it.
     */
    private var adsProvider = "ADMOB"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        context = this
        wvPolicy = findViewById(R.id.wvPolicy)
        tvStart = findViewById(R.id.tvAccept)
        cbPrivacy = findViewById(R.id.cbPrivacy)

        // JavaScript is enabled for the local asset page, and the transparent background lets the
        // activity layout show through.
        wvPolicy.settings.javaScriptEnabled = true
        wvPolicy.setBackgroundColor(Color.TRANSPARENT)
        wvPolicy.loadUrl("file:///android_asset/privacy_policy.html")

        tvNative = findViewById(R.id.tvNative)
        frameNative = findViewById(R.id.frameNative)
        nativeAdLayoutFacebook = findViewById(R.id.nativeAdLayoutFacebook)

        // Check connectivity
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, the capabilities come back null and isConnected is
        // false; only cellular, Wi-Fi or VPN transports count as connected.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))

        // Only the ad views are hidden here; the ad requests further down still run while offline.
        if (!isConnected) {
            // Hide the ad views when offline
            tvNative.visibility = View.GONE
            frameNative.visibility = View.GONE
            nativeAdLayoutFacebook.visibility = View.GONE
        }

        tvIncomingAd = findViewById(R.id.tvIncomingAd)
        handlerAd = Handler()
        runnableAd = AdShowRunnable(this)

        // In review mode the box starts checked and the start button is tinted with the primary
        // color, so it appears enabled from the start.
        if (intent != null && intent.hasExtra("REVIEW_POLICY")) {
            // In review mode
            if (intent.getBooleanExtra("REVIEW_POLICY", false)) {
                cbPrivacy.isChecked = true
                reviewMode = 1
                tvStart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                TextViewCompat.setCompoundDrawableTintList(tvStart, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)))
            }
        }

        // The default "ADMOB" is used when the key is missing, so the !! throws only if a null was
        // stored explicitly.
        adsProvider = PreferenceManager.getDefaultSharedPreferences(context).getString("adsOrder", "ADMOB")!!
        when (adsProvider) {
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

        // Checkbox changes and start-button clicks are handled by separate listener classes that
        // receive this activity.
        cbPrivacy.setOnCheckedChangeListener(PrivacyCheckListener(context))

        tvStart.setOnClickListener(ClickActionListener(context, 0))
    }

    /**
     * Builds an AdMob native loader with the privacy ad unit, sets the loaded callback, the
     * options and the failure listener, then sends one request; any exception is only printed, so
     * no fallback runs in that case.
     */
    private fun loadAdmobNative() {
        try {
            // Load up native ad
            val admobNativeBuilder =
                n4.c_2.a_2(
                    context,
                    context.resources.getString(R.string.native_privacy_admob)
                )

            admobNativeBuilder.b(NativeAdLoadedCallback3(context))

            val videoOptions = q_2(q_2.a_2())
            // Each options call catches its own RemoteException and only logs it, so a failure
            // here still lets the request go out.
            try {
                admobNativeBuilder.b.l3(
                    AdConfig(4, false, -1, false, 1, NativeAdMediaOptions(videoOptions), false, 0)
                )
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            admobNativeBuilder.c(object : n4.b_2() {
                // A failed AdMob native load moves on to the next network chosen by
                // loadNextNativeAd.
                override fun e(j: j_2) {
                    loadNextNativeAd(AD_PROVIDER_ADMOB)
                }
            })
            try {
                admobNativeBuilder.b.l3(
                    AdConfig(4, false, -1, false, 1, null, true, 0)
                )
            } catch (e: RemoteException) {
                ca0.h("Failed to specify native ad options", e)
            }
            val adLoader: n4.c_2 = admobNativeBuilder.a()
            val request = AdRequest(AdRequest.a_2())
            adLoader.a(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests an AdMob interstitial; on success the ad is stored and given the full-screen
     * callback, and on failure it is cleared and the next network is tried.
     */
    private fun loadAdmobInterstitial() {
        admobRequest = AdRequest(AdRequest.a_2())

        interstitialAdmobCallback = object : c_2() {
            // Clears the stored ad and finishes the screen, the same step the Facebook and
            // AppLovin interstitials take when they are closed.
            override fun g() {
                admobInterstitialAd = null

                finishPolicy()
            }

            override fun f() {}

            // This path clears the ad but neither finishes the screen nor tries another network.
            override fun h(e: AdError1) {
                admobInterstitialAd = null
            }

            override fun i() {}

            override fun j() {}
        }

        interstitialAdmobListener = object : AdLoaderCallback() {
            // A load failure clears the stored ad so nothing stale can be shown, then falls back.
            override fun k(e: j_2) {
                admobInterstitialAd = null

                loadNextInterstitialAd(AD_PROVIDER_ADMOB)
            }

            override fun m(o: Any?) {
                // The loaded object is cast to the interstitial type, and the callback is attached
                // before the ad can be shown.
                admobInterstitialAd = o as AdInterstitial
                admobInterstitialAd!!.c(interstitialAdmobCallback)
            }
        }
        AdInterstitial.b(
            context,
            context.resources.getString(R.string.interstitial_permission_admob),
            admobRequest,
            interstitialAdmobListener
        )
    }

    /**
     * Creates and loads a Facebook native ad; its loaded callback fills the native_target_facebook
     * layout, and its error callback falls back to the next network.
     */
    private fun loadFacebookNative() {
        nativeAdFacebook =
            NativeAd(this, context.resources.getString(R.string.native_privacy_facebook))
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                loadNextNativeAd(AD_PROVIDER_FACEBOOK)
            }

            override fun onAdLoaded(ad: Ad) {
                // Hide the other ad views
                tvNative.visibility = View.GONE
                frameNative.visibility = View.GONE

                // Ignore an ad other than the current one
                if (nativeAdFacebook !== ad) {
                    return
                }

                // Unregister last ad
                nativeAdFacebook.unregisterView()

                // Add the Ad view into the ad container.
                val inflater = LayoutInflater.from(this@ActivityPrivacyPolicy)
                // Inflate the Ad view.
                adView = inflater.inflate(R.layout.native_target_facebook, nativeAdLayoutFacebook, false) as ConstraintLayout
                nativeAdLayoutFacebook.addView(adView)

                // Add the AdOptionsView
                val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(this@ActivityPrivacyPolicy, nativeAdFacebook, nativeAdLayoutFacebook)
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // Create native UI using the ad metadata.
                val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

                // Set the Text.
                nativeAdTitle.text = nativeAdFacebook.advertiserName
                nativeAdBody.text = nativeAdFacebook.adBodyText
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.visibility = if (nativeAdFacebook.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeAdFacebook.adCallToAction

                // Create a list of clickable views
                val clickableViews: MutableList<View> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                // Register the Title and CTA button to listen for clicks.
                nativeAdFacebook.registerViewForInteraction(
                    adView,
                    nativeAdIcon,
                    clickableViews
                )
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        }
        nativeAdFacebook.loadAd(
            nativeAdFacebook.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    /**
     * Creates an AppLovin native loader bound to the native_target_applovin layout; a loaded ad
     * replaces whatever frameNative held, and a failure falls back.
     */
    private fun loadApplovinNative() {
        // Create a native ad loader with the ad unit ID
        maxNativeAdLoader = MaxNativeAdLoader(context.resources.getString(R.string.native_privacy_applovin), context)

        // Set up the native ad listener
        maxNativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)

                // Hide the other ad views
                tvNative.visibility = View.GONE
                nativeAdLayoutFacebook.visibility = View.GONE

                // Clean up any pre-existing native ad to prevent memory leaks.
                if (currentMaxAd != null) {
                    maxNativeAdLoader?.destroy(currentMaxAd)
                }

                // Save ad for cleanup.
                currentMaxAd = ad

                // Add ad view to view.
                frameNative.removeAllViews()
                frameNative.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)

                loadNextNativeAd(AD_PROVIDER_APPLOVIN)
            }
        })

        // Create native ad view using custom XML layout
        val builder = MaxNativeAdViewBinder.Builder(R.layout.native_target_applovin)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setCallToActionButtonId(R.id.cta_button)
        val binder = builder.build()
        val maxNativeAdView = MaxNativeAdView(binder, context)

        maxNativeAdLoader?.loadAd(maxNativeAdView)
    }

    /**
     * Requests an AppLovin interstitial; hiding it finishes the screen, a load failure falls back,
     * and a display failure does nothing.
     */
    private fun loadApplovinInterstitial() {
        maxInterstitialAd = MaxInterstitialAd(resources.getString(R.string.interstitial_permission_applovin), this)
        maxInterstitialAd!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {
                finishPolicy()
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loadNextInterstitialAd(AD_PROVIDER_APPLOVIN)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })
        maxInterstitialAd?.loadAd()
    }

    /**
     * Requests a Facebook interstitial; closing it finishes the screen, and an error falls back to
     * the next network.
     */
    private fun loadFacebookInterstitial() {
        facebookInterstitialAd = InterstitialAd(context, context.resources.getString(R.string.interstitial_permission_facebook))
        interstitialFacebookListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                finishPolicy()
            }

            override fun onError(ad: Ad, adError: AdError) {
                loadNextInterstitialAd(AD_PROVIDER_FACEBOOK)
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {
                // Interstitial ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Interstitial ad impression logged callback
            }
        }
        // The safe calls pass null to loadAd if building the config yields null.
        facebookInterstitialAd.loadAd(
            facebookInterstitialAd.buildLoadAdConfig()
                ?.withAdListener(
                    interstitialFacebookListener
                )
                ?.build()
        )
    }

    /**
     * In review mode only this screen closes; otherwise POLICY_PROCEEDED is written with apply
     * before the home screen is opened and this activity finishes.
     */
    fun finishPolicy() {
        if (reviewMode == 0) {
            with (PreferenceManager.getDefaultSharedPreferences(context).edit()) {
                putBoolean("POLICY_PROCEEDED", true)
                apply()
            }

            startActivity(Intent(context, ActivityHomeScreen::class.java))
        }

        finish()
    }

    /**
     * Picks the next native ad network from the first choice and the one that failed, and each
     * chain tries every network once. For example, with "ADMOB" the order is AdMob, then Facebook,
     * then AppLovin, and an AppLovin failure hides all ad views. With "APPLOVIN" it is AppLovin,
     * AdMob, then Facebook, and with "FACEBOOK" it is Facebook, AdMob, then AppLovin, each ending
     * by hiding the views.
     */
    private fun loadNextNativeAd(providerCalled: String) {
        when (adsProvider) {
            "ADMOB" -> {
                when (providerCalled) {
                    AD_PROVIDER_ADMOB -> {
                        loadFacebookNative()
                    }
                    AD_PROVIDER_FACEBOOK -> {
                        loadApplovinNative()
                    }
                    AD_PROVIDER_APPLOVIN -> {
                        tvNative.visibility = View.GONE
                        frameNative.visibility = View.GONE
                        nativeAdLayoutFacebook.visibility = View.GONE
                    }
                }
            }
            "APPLOVIN" -> {
                when (providerCalled) {
                    AD_PROVIDER_ADMOB -> {
                        loadFacebookNative()
                    }
                    AD_PROVIDER_APPLOVIN -> {
                        loadAdmobNative()
                    }
                    AD_PROVIDER_FACEBOOK -> {
                        tvNative.visibility = View.GONE
                        frameNative.visibility = View.GONE
                        nativeAdLayoutFacebook.visibility = View.GONE
                    }
                }
            }
            "FACEBOOK" -> {
                when (providerCalled) {
                    AD_PROVIDER_ADMOB -> {
                        loadApplovinNative()
                    }
                    AD_PROVIDER_FACEBOOK -> {
                        loadAdmobNative()
                    }
                    AD_PROVIDER_APPLOVIN -> {
                        tvNative.visibility = View.GONE
                        frameNative.visibility = View.GONE
                        nativeAdLayoutFacebook.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Follows the same order as loadNextNativeAd, but the last network in each chain has no
     * branch. For example, with "FACEBOOK", a Facebook failure loads AdMob, an AdMob failure loads
     * AppLovin, and an AppLovin failure matches nothing, so no interstitial is ready.
     */
    private fun loadNextInterstitialAd(providerCalled: String) {
        when (adsProvider) {
            "ADMOB" -> {
                when (providerCalled) {
                    AD_PROVIDER_ADMOB -> {
                        loadFacebookInterstitial()
                    }
                    AD_PROVIDER_FACEBOOK -> {
                        loadApplovinInterstitial()
                    }
                }
            }
            "APPLOVIN" -> {
                when (providerCalled) {
                    AD_PROVIDER_APPLOVIN -> {
                        loadAdmobInterstitial()
                    }
                    AD_PROVIDER_ADMOB -> {
                        loadFacebookInterstitial()
                    }
                }
            }
            "FACEBOOK" -> {
                when (providerCalled) {
                    AD_PROVIDER_FACEBOOK -> {
                        loadAdmobInterstitial()
                    }
                    AD_PROVIDER_ADMOB -> {
                        loadApplovinInterstitial()
                    }
                }
            }
        }
    }

    /**
     * The provider tags only identify which network failed to the fallback methods; they are
     * separate from the "ADMOB"-style values stored in preferences.
     */
    companion object
    {
        const val NO_AD = 0
        // The default for incomingAdType until showIncomingAd sets a real type.
        const val AD_TYPE_NONE: Int = -1

        private const val AD_PROVIDER_ADMOB = "AD_PROVIDER_ADMOB"
        private const val AD_PROVIDER_FACEBOOK = "AD_PROVIDER_FACEBOOK"
        private const val AD_PROVIDER_APPLOVIN = "AD_PROVIDER_APPLOVIN"
    }

    /**
     * Stores the requested ad type, shows a "Showing Ad" label and posts runnableAd after 700 ms,
     * so the label is visible before the ad step runs; each call posts the runnable again.
     */
    fun showIncomingAd(incomingAdType: Int) {
        this.incomingAdType = incomingAdType
        tvIncomingAd.text = "Showing Ad . . ."
        tvIncomingAd.visibility = View.VISIBLE
        handlerAd.postDelayed(runnableAd, 700L)
    }

    override fun onDestroy() {
        // The ad is destroyed only when an AppLovin ad has actually been loaded, the loader
        // whenever it was created.
        if (maxNativeAdLoader != null && currentMaxAd != null) {
            maxNativeAdLoader?.destroy(currentMaxAd)
        }
        maxNativeAdLoader?.destroy()

        super.onDestroy()
    }

    /**
     * The immersive flags are reapplied whenever the window regains focus, for example after
     * another window covered it, so the navigation bar stays hidden.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }
}
