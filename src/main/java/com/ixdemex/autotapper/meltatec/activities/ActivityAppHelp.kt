/*
 * Shows a help screen that carries one native ad slot and, when the user backs out, an
 * interstitial before the screen closes. onCreate reads the adsOrder preference and starts one
 * native load and one interstitial load for the first provider in that order. Each load failure
 * goes to fallbackOrHideAds or fallbackToAd, which start the next provider; the native chain hides
 * the ad area once its third provider fails. onBackPressed picks whichever interstitial is ready,
 * stores its kind in pendingAdType and posts showAdRunnable after 700 ms. The Facebook dismiss
 * callback, the AppLovin hide callback and callback g on the ADMOB path then finish the activity.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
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
import com.ixdemex.autotapper.meltatec.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import java.util.ArrayList

import n4.j_2
import n4.q_2

import t4.m3_2

import t5.ca0
import t5.tt

import app.listeners.AppHelpAdCallback
import app.listeners.DelayedActionRunnable

/*
Activity for displaying help information and handling ads.
*/
class ActivityAppHelp : androidx.appcompat.app.AppCompatActivity(), View.OnClickListener {
    /**
     * Set to this in onCreate before any load starts; every load method uses it as the Context, so
     * none may run before onCreate.
     */
    lateinit var activity: ActivityAppHelp
    /**
     * Hidden when a Facebook or AppLovin native ad loads, and by fallbackOrHideAds when the last
     * provider fails.
     */
    lateinit var nativeAdHint: TextView
    /**
     * Holds only the AppLovin native view; the Facebook ad goes into facebookAdLayout instead.
     */
    lateinit var nativeAdContainer: FrameLayout
    /**
     * Rebuilt on every loadAdmobInterstitial call, including calls made from fallbackToAd.
     */
    lateinit var adRequest: n4.d
    @JvmField
    var admobInterstitial: w4.a_2? = null
    lateinit var admobInterstitialCallback: d5.b_2
    /**
     * Attached in callback m to the object that was just stored.
     */
    lateinit var admobFullScreenCallback: androidx.activity.result.c_2
    @JvmField
    var facebookInterstitial: InterstitialAd? = null
    var facebookInterstitialListener: InterstitialAdListener? = null
    @JvmField
    var appLovinInterstitial: MaxInterstitialAd? = null
    lateinit var incomingAdText: AppCompatTextView
    /**
     * Created in onCreate and posted only from onBackPressed.
     */
    lateinit var showAdRunnable: DelayedActionRunnable
    lateinit var handler: Handler
    @JvmField
    var pendingAdType = -1 // 0 = admob, 1 = facebook, 2 = applovin
    /**
     * Any stored value other than these three matches no branch in onCreate or in either fallback
     * method, so no ad is requested.
     */
    var adsOrder = "ADMOB" // ADMOB, FACEBOOK, APPLOVIN
    var facebookNativeAd: NativeAd? = null
    lateinit var facebookAdLayout: NativeAdLayout
    /**
     * Assigned only inside the Facebook native onAdLoaded; reading it before that throws.
     */
    lateinit var facebookAdView: ConstraintLayout
    var appLovinNativeLoader: MaxNativeAdLoader? = null
    /**
     * Kept so that the same loader can destroy it when a newer ad replaces it or in onDestroy.
     */
    var appLovinNativeAd: MaxAd? = null
    var adClickEnabled = true // Debounces clicks on the back button

    /**
     * Builds a fresh request and two callback objects, then passes the interstitial unit id to
     * w4.a_2.b. Callback m stores the result and attaches admobFullScreenCallback; callback k
     * clears the field and hands "AD_PROVIDER_ADMOB" to fallbackToAd.
     */
    fun loadAdmobInterstitial() {
        val adRequestBuilder = n4.d.a_2()
        this.adRequest = n4.d(adRequestBuilder)
        admobFullScreenCallback = object : androidx.activity.result.c_2() {
            // Clears the stored object so a later back press no longer selects it, then closes the
            // screen.
            override fun g() {
                admobInterstitial = null
                finish()
            }

            // Clears the object without finishing, so onBackPressed falls through to the other
            // providers or to finish().
            override fun h(adError: n4.a_2) {
                admobInterstitial = null
            }

            override fun f() {

            }

            override fun i() {

            }

            override fun j() {

            }
        }
        admobInterstitialCallback = object : d5.b_2() {
            override fun m(interstitialAd: Any) {
                // The cast throws ClassCastException if the callback delivers any other type.
                admobInterstitial = interstitialAd as w4.a_2
                admobInterstitial?.c(admobFullScreenCallback)
            }

            override fun k(loadAdError: j_2) {
                admobInterstitial = null
                fallbackToAd("AD_PROVIDER_ADMOB")
            }
        }
        w4.a_2.b(
            activity,
            activity.resources.getString(R.string.interstitial_home_admob),
            adRequest,
            admobInterstitialCallback
        )
    }

    /**
     * Load failures reach fallbackOrHideAds through callback e. An exception thrown while building
     * or starting the loader is only printed, so in that case no fallback starts and the ad area
     * stays as laid out.
     */
    fun loadAdmobNative() {
        try {
            val builder =
                n4.c_2.a_2(activity, activity.resources.getString(R.string.native_help_admob))

            builder.b(AppHelpAdCallback(this))

            val videoOptionsBuilder = q_2.a_2()
            val videoOptions = q_2(videoOptionsBuilder)
            try {
                // A RemoteException from either l3 call is logged and the build continues.
                builder.b.l3(tt(4, false, -1, false, 1, m3_2(videoOptions), false, 0))
            } catch (remoteException: RemoteException) {
                ca0.h("Failed to specify native ad options", remoteException)
            }

            builder.c(object : n4.b_2() {
                override fun e(adError: j_2) {
                    fallbackOrHideAds("AD_PROVIDER_ADMOB")
                }
            })

            try {
                builder.b.l3(tt(4, false, -1, false, 1, null, true, 0))
            } catch (remoteException: RemoteException) {
                ca0.h("Failed to specify native ad options", remoteException)
            }

            val adLoader = builder.a()
            // Each call starts the loader with a new request object.
            adLoader.a(n4.d(n4.d.a_2()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a new loader each call. A loaded ad replaces the hint and the Facebook layout in the
     * slot, and a failure passes "AD_PROVIDER_APPLOVIN" to fallbackOrHideAds.
     */
    fun loadAppLovinNative() {
        appLovinNativeLoader =
            MaxNativeAdLoader(activity.resources.getString(R.string.native_help_applovin), activity)
        appLovinNativeLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(maxNativeAdView, ad)
                nativeAdHint.visibility = View.GONE
                facebookAdLayout.visibility = View.GONE
                // The ad held from an earlier load is destroyed through the loader before the new
                // one is stored.
                appLovinNativeAd?.let {
                    appLovinNativeLoader?.destroy(it)
                }
                appLovinNativeAd = ad
                // Clearing first leaves exactly one ad view in the container.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(maxNativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                fallbackOrHideAds("AD_PROVIDER_APPLOVIN")
            }
        })
        // Each id set here must exist in the native_help_applovin layout for the binder to fill
        // it.
        val binder = MaxNativeAdViewBinder.Builder(R.layout.native_help_applovin)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        val nativeAdView = MaxNativeAdView(binder, activity)
        appLovinNativeLoader?.loadAd(nativeAdView)
    }

    /**
     * Checks the providers in a fixed order, whatever adsOrder is. For example, if the ADMOB load
     * failed and Facebook then loaded, admobInterstitial is null and
     * facebookInterstitial.isAdLoaded is true, so type becomes 1.
     */
    override fun onBackPressed() {
        val type = when {
            admobInterstitial != null -> 0
            facebookInterstitial?.isAdLoaded == true -> 1
            appLovinInterstitial?.isReady == true -> 2
            else -> -1
        }
        if (type != -1) {
            pendingAdType = type
            incomingAdText.text = "Showing Ad . . ."
            incomingAdText.visibility = View.VISIBLE
            // The system back key reaches this method without the onClick debounce; removing first
            // keeps at most one pending run.
            handler.removeCallbacks(showAdRunnable)
            handler.postDelayed(showAdRunnable, 700)
            return
        }
        // With no ready interstitial the screen closes at once.
        finish()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ivBack) {
            // A second tap within 300 ms of the first is dropped; a later one restarts the
            // pending show, so the interstitial is not queued twice.
            if (!adClickEnabled) return
            adClickEnabled = false
            // A new Handler is made per tap; because onClick runs on the UI thread, it posts to
            // the main looper.
            Handler().postDelayed({
                adClickEnabled = true
            }, 300)
            onBackPressed()
        }
    }

    /**
     * The views are looked up before any load starts because the ad callbacks write to them. The
     * handler and runnable are also set up before a back press can post.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_help)
        activity = this
        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener(this)
        nativeAdHint = findViewById<TextView>(R.id.tvNative)
        nativeAdContainer = findViewById<FrameLayout>(R.id.frameNative)
        facebookAdLayout = findViewById<NativeAdLayout>(R.id.nativeAdLayoutFacebook)

        // The network counts as available only when the active network reports cellular, Wi-Fi or
        // VPN transport. Any other transport, or null capabilities when there is no active
        // network, leaves it false.
        var isNetworkAvailable = false
        val context: Context? = this.activity
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                ) {
                    isNetworkAvailable = true
                }
            }
        }
        // This only changes visibility; the ad loads below still run.
        if (!isNetworkAvailable) {
            nativeAdHint.visibility = View.GONE
            nativeAdContainer.visibility = View.GONE
            facebookAdLayout.visibility = View.GONE
            findViewById<View>(R.id.separatorAd).visibility = View.GONE
        }
        incomingAdText = findViewById<AppCompatTextView>(R.id.tvIncomingAd)
        handler = Handler()
        showAdRunnable = DelayedActionRunnable(this, 0)

        // Defaults to "ADMOB" when the key is absent.
        adsOrder =
            c1.a_2.a(this.activity).getString("adsOrder", "ADMOB")!!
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
                loadAppLovinNative()
                loadAppLovinInterstitial()
            }
        }

        // Defaults to "quick_key_mode_single" when the key is absent.
        val mode = c1.a_2.a(this.activity)
            .getString("quick_key_which", "quick_key_mode_single")

        // Any of these three values shows the three hint views. For example, a stored
        // "quick_small_swipe" or a missing key shows them, while any other stored string leaves
        // them as the layout sets them.
        if (("quick_key_mode_single".equals(mode))
            || ("quick_key_mode_multi".equals(mode))
            || ("quick_small_swipe".equals(mode))
        ) {
            findViewById<View>(R.id.tvRemove).visibility = View.VISIBLE
            findViewById<View>(R.id.tvConfiguration).visibility = View.VISIBLE
            findViewById<View>(R.id.tvClose).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any earlier MaxInterstitialAd object. onAdHidden finishes the activity, and
     * onAdLoadFailed passes "AD_PROVIDER_APPLOVIN" to fallbackToAd.
     */
    fun loadAppLovinInterstitial() {
        appLovinInterstitial = MaxInterstitialAd(
            activity.resources.getString(R.string.interstitial_home_applovin),
            this
        )
        appLovinInterstitial?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
            }

            override fun onAdDisplayed(ad: MaxAd?) {
            }

            override fun onAdHidden(ad: MaxAd?) {
                activity.finish()
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                fallbackToAd("AD_PROVIDER_APPLOVIN")
            }
        })
        appLovinInterstitial?.loadAd()
    }

    /**
     * Replaces any earlier Facebook interstitial object. Dismissal finishes the activity, and
     * onError passes "AD_PROVIDER_FACEBOOK" to fallbackToAd.
     */
    fun loadFacebookInterstitial() {
        facebookInterstitial = InterstitialAd(
            activity, activity.resources
                .getString(R.string.interstitial_home_facebook)
        )
        facebookInterstitialListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {

            }

            override fun onAdLoaded(ad: Ad?) {

            }

            override fun onInterstitialDismissed(ad: Ad?) {
                activity.finish()
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {

            }

            override fun onError(ad: Ad?, adError: AdError?) {
                fallbackToAd("AD_PROVIDER_FACEBOOK")
            }
        }
        facebookInterstitial?.let { ad ->
            val adConfig = ad.buildLoadAdConfig()
                .withAdListener(facebookInterstitialListener)
                .build()
            // The listener travels in the load config, so it must be assigned above before this
            // call.
            ad.loadAd(adConfig)
        }
    }

    /**
     * Creates a new NativeAd each call and binds it into facebookAdLayout when it loads. onError
     * passes "AD_PROVIDER_FACEBOOK" to fallbackOrHideAds.
     */
    fun loadFacebookNative() {
        facebookNativeAd = NativeAd(
            activity, activity.resources.getString(R.string.native_help_facebook)
        )
        facebookNativeAd?.let { ad ->
            val listener: NativeAdListener = object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {}

                override fun onError(ad: Ad?, adError: AdError?) {
                    Log.e("erd", "Error ${adError?.errorMessage}")
                    fallbackOrHideAds("AD_PROVIDER_FACEBOOK")
                }

                override fun onAdLoaded(ad: Ad?) {
                    // The hint and the AppLovin container are hidden before the identity check, so
                    // they are hidden even for a callback that is then ignored.
                    nativeAdHint.visibility = View.GONE
                    nativeAdContainer.visibility = View.GONE
                    // If loadFacebookNative ran again, facebookNativeAd holds the newer object,
                    // and a callback from the older one returns without binding.
                    facebookNativeAd?.let { nativeAd ->
                        if (nativeAd !== ad) return
                        // Clears any earlier view registration before the ad is registered again
                        // below.
                        nativeAd.unregisterView()
                        val inflater = LayoutInflater.from(activity)
                        // The layout is inflated unattached and then added by hand; each bound ad
                        // adds one more child to facebookAdLayout.
                        facebookAdView = inflater.inflate(
                            R.layout.native_help_facebook,
                            facebookAdLayout, false
                        ) as ConstraintLayout
                        facebookAdLayout.addView(facebookAdView)

                        // Add the AdOptionsView
                        val adChoicesContainer: LinearLayout =
                            findViewById(R.id.ad_choices_container)
                        // ad_choices_container is looked up on the activity, so it is found only
                        // because facebookAdView was just added to the window's views.
                        val adOptionsView = AdOptionsView(
                            activity, nativeAd, facebookAdLayout
                        )
                        // Clearing first keeps a single options view in the container.
                        adChoicesContainer.removeAllViews()
                        adChoicesContainer.addView(adOptionsView, 0)

                        // Create native UI using the ad metadata.
                        val nativeAdIcon =
                            facebookAdView.findViewById<MediaView>(R.id.native_ad_icon)
                        val nativeAdTitle =
                            facebookAdView.findViewById<TextView>(R.id.native_ad_title)
                        val nativeAdBody = facebookAdView.findViewById<TextView>(R.id.native_ad_body)
                        val nativeAdCallToAction =
                            facebookAdView.findViewById<Button>(R.id.native_ad_call_to_action)

                        // Set the Text.
                        nativeAdTitle.text = nativeAd.advertiserName
                        // Text is taken straight from the ad; a null value leaves the TextView
                        // empty.
                        nativeAdBody.text = nativeAd.adBodyText
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // there is no call to action.
                        nativeAdCallToAction.visibility =
                            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                        nativeAdCallToAction.text = nativeAd.adCallToAction

                        // Register the Title and CTA button to listen for clicks.
                        val clickableViews = ArrayList<View>()
                        // Only the title and the button respond to clicks; the icon is passed as
                        // the media view.
                        clickableViews.add(nativeAdTitle)
                        clickableViews.add(nativeAdCallToAction)
                        nativeAd.registerViewForInteraction(
                            facebookAdView, nativeAdIcon, clickableViews
                        )
                    }
                }

                override fun onAdClicked(ad: Ad?) {}

                override fun onLoggingImpression(ad: Ad?) {}
            }
            val nativeAdConfig = ad.buildLoadAdConfig()
                .withAdListener(listener)
                .build()
            ad.loadAd(nativeAdConfig)
        }
    }

    // Loads the next interstitial in the configured order after the given provider failed.
    fun fallbackToAd(provider: String) {
        // Interstitial chains are ADMOB → FACEBOOK → APPLOVIN, FACEBOOK → ADMOB → APPLOVIN, and
        // APPLOVIN → ADMOB → FACEBOOK. A failure of the last provider in a chain matches no
        // branch, so nothing more loads and a back press with nothing ready simply finishes.
        when (adsOrder) {
            "ADMOB" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadFacebookInterstitial()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    loadAppLovinInterstitial()
                }
            }

            "FACEBOOK" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadAppLovinInterstitial()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    loadAdmobInterstitial()
                }
            }

            "APPLOVIN" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadFacebookInterstitial()
                } else if (provider == "AD_PROVIDER_APPLOVIN") {
                    loadAdmobInterstitial()
                }
            }
        }
    }

    // Loads the next native ad in the configured order, or hides the ad area when none is left.
    fun fallbackOrHideAds(provider: String) {
        // Uses the same chains as fallbackToAd. For example, with "FACEBOOK", a Facebook failure
        // calls loadAdmobNative, whose callback e calls loadAppLovinNative, and an AppLovin
        // failure hides the hint, both ad containers and separatorAd.
        when (adsOrder) {
            "ADMOB" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadFacebookNative()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    loadAppLovinNative()
                } else if (provider == "AD_PROVIDER_APPLOVIN") {
                    // Already at the end, remove the views
                    nativeAdHint.visibility = View.GONE
                    nativeAdContainer.visibility = View.GONE
                    facebookAdLayout.visibility = View.GONE
                    findViewById<View>(R.id.separatorAd).visibility = View.GONE
                }
            }

            "FACEBOOK" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadAppLovinNative()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    loadAdmobNative()
                } else if (provider == "AD_PROVIDER_APPLOVIN") {
                    // Already at the end, remove the views
                    nativeAdHint.visibility = View.GONE
                    nativeAdContainer.visibility = View.GONE
                    facebookAdLayout.visibility = View.GONE
                    findViewById<View>(R.id.separatorAd).visibility = View.GONE
                }
            }

            "APPLOVIN" -> {
                if (provider == "AD_PROVIDER_ADMOB") {
                    loadFacebookNative()
                } else if (provider == "AD_PROVIDER_APPLOVIN") {
                    loadAdmobNative()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    // Already at the end, remove the views
                    nativeAdHint.visibility = View.GONE
                    nativeAdContainer.visibility = View.GONE
                    facebookAdLayout.visibility = View.GONE
                    findViewById<View>(R.id.separatorAd).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only AppLovin native resources are released here; the Facebook and interstitial objects get
     * no explicit cleanup in this method.
     */
    override fun onDestroy() {
        // The ad is destroyed before its loader; the loader also when no native ad was received.
        appLovinNativeLoader?.let { loader ->
            appLovinNativeAd?.let { ad ->
                loader.destroy(ad)
            }
            loader.destroy()
        }
        super.onDestroy()
    }

    /*
     * Called when window focus changes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, such as after an interstitial closes over
        // it, to hide the navigation bar in sticky immersive mode.
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }
}
