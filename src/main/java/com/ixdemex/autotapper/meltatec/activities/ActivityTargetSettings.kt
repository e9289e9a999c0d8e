/*
 * Restores stored controller size and opacity and pointer size and opacity into seek bars and
 * previews, shows the floating bar actions in a draggable list, and fills native ad slots plus an
 * interstitial. onCreate binds the views and starts native and interstitial loads for the provider
 * named under adsOrder; failure callbacks hand over to loadNextNativeProvider or tryNextProvider,
 * which walk a fixed order for each starting provider. A back press sets finishAfterAd and calls
 * showAdOrFinish, which either finishes at once or records pendingAdType and posts hideAdRunnable;
 * dismissal callbacks then finish or reload through loadInterstitial. adProvider, pendingAdType
 * and finishAfterAd are the state these paths share.
 */
package com.ixdemex.autotapper.meltatec.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.listeners.TargetSettingsAdShowRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import prefs.PreferenceUtils
import app.listeners.MultiRoleListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixdemex.autotapper.meltatec.utils.PersonalizationView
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
import app.actions.ActionUtils
import app.listeners.ControllerArrangeClickListener
import app.listeners.FloatingBarSaver
import app.listeners.FloatingSizeSeekListener
import app.listeners.NativeAdLoadedCallback4
import app.listeners.OpacitySeekBarListener
import app.listeners.PointerSizeSeekListener
import app.listeners.SwipeOpacityListener
import app.listeners.TargetModeChangeListener
import app.listeners.TargetSettingsBackListener
import n4.j_2
import n4.q_2
import net.cachapa.expandablelayout.ExpandableLayout
import t4.m3_2
import t5.ca0
import t5.tt
import ui.lists.ControlsAdapter
import models.ActionItem
import touch.ItemMoveCallback
import com.ixdemex.autotapper.meltatec.R
import java.util.ArrayList

/**
 * Keeps every view, ad object and callback in fields so that the listener classes built with this
 * activity and the companion functions can reach them. Most lateinit fields are assigned in
 * onCreate, and reading one before that throws.
 */
class ActivityTargetSettings : AppCompatActivity() {

    /**
     * Assigned to this in onCreate and used as the Context for the ad loaders and PreferenceUtils
     * calls, so none of them may run before onCreate.
     */
    lateinit var activity: ActivityTargetSettings
    /**
     * Set at construction, unlike activity, so it already holds this before onCreate runs.
     */
    @JvmField
    val context: ActivityTargetSettings = this

    lateinit var iconsRecycler: RecyclerView

    lateinit var recyclerContainer: LinearLayout

    lateinit var personalizationView: PersonalizationView

    lateinit var expandableLayout: ExpandableLayout

    lateinit var pointerLayout: ScrollView

    lateinit var controllerLayout: NestedScrollView

    lateinit var nativeLabel: TextView

    lateinit var nativeAdFrame: FrameLayout

    lateinit var facebookAdLayout: NativeAdLayout

    lateinit var facebookAdView: ConstraintLayout

    lateinit var nativeLabel1: TextView

    lateinit var nativeAdFrame1: FrameLayout

    lateinit var facebookAdLayout1: NativeAdLayout

    lateinit var incomingAdText: AppCompatTextView

    /**
     * A square of the Int returned for quick_key_view_size, applied to controllerImage in
     * onCreate.
     */
    lateinit var floatingParams: LinearLayout.LayoutParams

    lateinit var scrollLayoutParams: FrameLayout.LayoutParams

    /**
     * Screen width in pixels minus 100. The controller size steps are this value divided by 1.8,
     * 1.6, 1.4 and 1.2, plus the value itself.
     */
    @JvmField
    var maxViewSize: Int = 0

    @JvmField
    var primaryColor: Int = 0

    @JvmField
    var backAllowed: Boolean = true

    /**
     * Non-null only between the m load callback and the clearing done in g, h or k. showAdOrFinish
     * treats any non-null value as ready, with ad type 0.
     */
    @JvmField
    var interstitialAd: w4.a_2? = null

    @JvmField
    var facebookInterstitial: InterstitialAd? = null

    @JvmField
    var appLovinInterstitial: MaxInterstitialAd? = null

    /**
     * Stays -1 until showAdNotice records a type. loadInterstitial has no branch for -1, so it
     * does nothing in that case.
     */
    @JvmField
    var pendingAdType: Int = -1

    @JvmField
    var nativeAdModel: a5.b_2? = null

    /**
     * Kept so onDestroy can release the loader and the last loaded ad. Each new load in
     * onNativeAdLoaded destroys the previous ad first.
     */
    @JvmField
    var appLovinNativeLoader: MaxNativeAdLoader? = null

    @JvmField
    var appLovinNativeAd: MaxAd? = null

    @JvmField
    var fallbackAdView: MaxNativeAdView? = null

    @JvmField
    var facebookNativeAd: NativeAd? = null

    @JvmField
    var controlsAdapter: ControlsAdapter? = null

    @JvmField
    var handler: Handler? = null

    @JvmField
    var hideAdRunnable: TargetSettingsAdShowRunnable? = null

    /**
     * Works as a flag. It becomes 1 once back is pressed, so dismissal callbacks finish the
     * activity instead of loading another interstitial. Nothing in this file resets it to 0.
     */
    @JvmField
    var finishAfterAd: Int = 0

    @JvmField
    var backButton: AppCompatImageView? = null

    @JvmField
    var opacitySeek: SeekBar? = null

    /**
     * Built in loadAdMobInterstitial and reused by loadInterstitial for type 0, together with
     * interstitialLoadCallback. That reload therefore depends on loadAdMobInterstitial having run.
     */
    @JvmField
    var adRequest: n4.d? = null

    @JvmField
    var controllerSizeSeek: SeekBar? = null

    /**
     * Kept so loadInterstitial can build a new Facebook load config with the same listener for
     * type 1.
     */
    @JvmField
    var facebookListener: InterstitialAdListener? = null

    @JvmField
    var floatingBarItems: ArrayList<ActionItem>? = null

    @JvmField
    var itemTouchHelper: ItemTouchHelper? = null

    @JvmField
    var controllerImage: AppCompatImageView? = null

    @JvmField
    var controllerSizeText: AppCompatTextView? = null

    /**
     * The starting provider, read from adsOrder in onCreate. The fallback functions map "ADMOB",
     * "FACEBOOK" and "APPLOVIN" to orders 0, 1 and 2 and ignore any other value.
     */
    @JvmField
    var adProvider: String = "ADMOB"

    @JvmField
    var interstitialCallback: androidx.activity.result.c_2? = null

    @JvmField
    var interstitialLoadCallback: d5.b_2? = null

    @JvmField
    var pointerOpacitySeek: SeekBar? = null

    @JvmField
    var pointerSizeSeek: SeekBar? = null

    @JvmField
    var settingRadioGroup: RadioGroup? = null

    /**
     * Builds a loader from the native_target_admob unit id string, hands it
     * NativeAdLoadedCallback4 and a failure override, then starts it with a new n4.d request. The
     * override e routes to loadNextNativeProvider with AD_PROVIDER_ADMOB.
     */
    fun adtarget() {
        try {
            val builder = n4.c_2.a_2(
                activity,
                activity.resources.getString(R.string.native_target_admob)
            )
            builder.b(NativeAdLoadedCallback4(this))
            val videoOptions = q_2(q_2.a_2())
            // A RemoteException from either l3 call is only logged, and building continues with
            // the options that were accepted.
            try {
                builder.b.l3(tt(4, false, -1, false, 1, m3_2(videoOptions), false, 0))
            } catch (exception: RemoteException) {
                ca0.h("Failed to specify native ad options", exception)
            }
            builder.c(object : n4.b_2() {
                override fun e(adError: j_2) {
                    loadNextNativeProvider(this@ActivityTargetSettings, "AD_PROVIDER_ADMOB")
                }
            })
            try {
                builder.b.l3(tt(4, false, -1, false, 1, null, true, 0))
            } catch (exception: RemoteException) {
                ca0.h("Failed to specify native ad options", exception)
            }
            val adLoader = builder.a()
            adLoader.a(n4.d(n4.d.a_2()))
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    /**
     * Back never finishes directly. It marks finishAfterAd, then showAdOrFinish either finishes
     * now or leaves finishing to the dismissal callback of the interstitial it picks.
     */
    override fun onBackPressed() {
        finishAfterAd = 1
        showAdOrFinish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_target_settings)
        activity = this
        primaryColor = b0.a_2.c_2.a(this, R.color.colorPrimary)
        val height = resources.displayMetrics.heightPixels
        // For example, a 1080-pixel-wide screen gives maxViewSize 980.
        maxViewSize = resources.displayMetrics.widthPixels - 100
        backButton = findViewById<AppCompatImageView?>(R.id.ivBack)
        pointerLayout = findViewById<ScrollView>(R.id.svPointer)
        controllerLayout = findViewById<NestedScrollView>(R.id.svController)
        personalizationView = findViewById<PersonalizationView>(R.id.personalizationView)
        pointerSizeSeek = findViewById<SeekBar?>(R.id.sbPointerSize)
        pointerOpacitySeek = findViewById<SeekBar>(R.id.sbPointerOpacity)
        settingRadioGroup = findViewById<RadioGroup>(R.id.radioGroupSetting)
        controllerSizeSeek = findViewById<SeekBar?>(R.id.sbControllerSize)
        opacitySeek = findViewById<SeekBar>(R.id.sbOpacity)
        controllerImage = findViewById<AppCompatImageView>(R.id.ivController)
        controllerSizeText = findViewById<AppCompatTextView?>(R.id.tvControllerMedium)
        iconsRecycler = findViewById<RecyclerView>(R.id.rvControllerIcons)
        recyclerContainer = findViewById<LinearLayout>(R.id.llRecycler)
        expandableLayout = findViewById<ExpandableLayout>(R.id.elRecycler)


        // The third argument is maxViewSize / 1.4 truncated, which is the Medium step. With
        // maxViewSize 980 the five steps are 544, 612, 700, 816 and 980. A returned value equal to
        // none of them, for example after the screen width changes, leaves controllerSizeText
        // untouched.
        val g1 = PreferenceUtils.g(
            activity, "quick_key_view_size", (maxViewSize.toDouble() / 1.4).toInt()
        )
        floatingParams = LinearLayout.LayoutParams(g1, g1)
        if (g1 == (maxViewSize.toDouble() / 1.8).toInt()) {
            setSizeLabel("Extra Small")
        } else if (g1 == (maxViewSize.toDouble() / 1.6).toInt()) {
            setSizeLabel("Small")
        } else if (g1 == (maxViewSize.toDouble() / 1.4).toInt()) {
            setSizeLabel("Medium")
        } else if (g1 == (maxViewSize.toDouble() / 1.2).toInt()) {
            setSizeLabel("Large")
        } else if (g1 == maxViewSize) {
            setSizeLabel("Extra Large")
        }
        controllerImage!!.setLayoutParams(floatingParams)
        // Alpha is the Int returned for quick_key_bar_opacity divided by 10, so 4 gives 0.4 and 10
        // gives 1.0.
        controllerImage!!.setAlpha(
            PreferenceUtils.g(
                activity,
                "quick_key_bar_opacity",
                10
            ) / 10.0f
        )
        // Five positions, 0 to 4, the same count as the size labels above. The third argument 2 is
        // the middle position.
        controllerSizeSeek!!.setMax(4)
        controllerSizeSeek!!.setProgress(PreferenceUtils.g(activity, "quick_key_view_progress", 2))
        // A range of 0 to 6 combined with the subtraction of 4 puts values 4 to 10 on the bar.
        // Progress 0 therefore corresponds to alpha 0.4 above.
        opacitySeek!!.setMax(6)
        opacitySeek!!.setProgress(
            PreferenceUtils.g(
                activity, "quick_key_bar_opacity", 10
            ) - 4
        )
        // 26 positions, which showPointerLayout turns into sizes 80 to 105.
        pointerSizeSeek!!.setMax(25)
        pointerSizeSeek!!.setProgress(
            PreferenceUtils.g(
                activity, "quick_key_default_pointer_size_seekbar", 0
            )
        )
        // Progress 0 to 200 gives a preview alpha from about 0.216 at 0 to 1.0 at 200 in
        // showPointerLayout.
        pointerOpacitySeek!!.setMax(200)
        pointerOpacitySeek!!.setProgress(
            PreferenceUtils.g(
                activity, "quick_key_default_pointer_opacity", 200
            )
        )

        nativeLabel = findViewById<TextView>(R.id.tvNative)
        nativeAdFrame = findViewById<FrameLayout>(R.id.frameNative)
        facebookAdLayout = findViewById<NativeAdLayout>(R.id.nativeAdLayoutFacebook)

        nativeLabel1 = findViewById<TextView>(R.id.tvNative1)
        nativeAdFrame1 = findViewById<FrameLayout>(R.id.frameNative1)
        facebookAdLayout1 = findViewById<NativeAdLayout>(R.id.nativeAdLayoutFacebook1)

        val context: Context? = activity
        // Counts as connected only when the active network reports transport 0, 1 or 4. With no
        // active network, getNetworkCapabilities returns null and isConnected stays false.
        var isConnected = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
            if (networkCapabilities != null) {
                isConnected = networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(
                    4
                )
            }
        }
        // Offline, the label, frame, Facebook layout and separator of both slots get visibility 8.
        // This is the same value loadNextNativeProvider sets on the first slot once every provider
        // has failed. The ad loads below still start.
        if (!isConnected) {
            nativeLabel.visibility = 8
            nativeAdFrame.visibility = 8
            facebookAdLayout.visibility = 8
            findViewById<View>(R.id.separatorAd).visibility = 8

            nativeLabel1.visibility = 8
            nativeAdFrame1.visibility = 8
            facebookAdLayout1.visibility = 8
            findViewById<View>(R.id.separatorAd1).visibility = 8
        }

        incomingAdText = findViewById<AppCompatTextView>(R.id.tvIncomingAd)
        // Created inside onCreate on the main thread, so the hideAdRunnable that showAdNotice
        // posts runs on that thread.
        handler = Handler()
        hideAdRunnable = TargetSettingsAdShowRunnable(this)

        adProvider = c1.a_2.a(activity).getString("adsOrder", "ADMOB")!!
        // Only these three names start loads. Any other value starts neither a native nor an
        // interstitial load, and showAdOrFinish then finds nothing ready.
        when (adProvider) {
            "ADMOB" -> {
                adtarget()
                loadAdMobInterstitial()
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

        // Listeners are attached only after every seek bar has received its progress above, so
        // those setProgress calls reach no listener.
        backButton!!.setOnClickListener(TargetSettingsBackListener(this))

        settingRadioGroup!!.setOnCheckedChangeListener(TargetModeChangeListener(this))

        opacitySeek!!.setOnSeekBarChangeListener(SwipeOpacityListener(this))

        controllerSizeSeek!!.setOnSeekBarChangeListener(FloatingSizeSeekListener(this))

        findViewById<View>(R.id.tvControllerArrange).setOnClickListener(
            ControllerArrangeClickListener(this)
        )

        pointerSizeSeek!!.setOnSeekBarChangeListener(PointerSizeSeekListener(this))

        pointerOpacitySeek!!.setOnSeekBarChangeListener(OpacitySeekBarListener(this))


        // The saved string under quick_key_floating_bar_view goes through parseActions. An empty
        // result is replaced by defaultActions(), so the adapter never starts with an empty list.
        this.floatingBarItems = ActionUtils.parseActions(
            c1.a_2.a(activity).getString(
                "quick_key_floating_bar_view", ""
            )
        )
        if (this.floatingBarItems!!.size <= 0) {
            floatingBarItems = ActionUtils.defaultActions()
        }
        // The list returned by assignIcons replaces floatingBarItems and is the one handed to the
        // adapter.
        floatingBarItems = ActionUtils.assignIcons(floatingBarItems)
        controlsAdapter = ControlsAdapter(
            activity, floatingBarItems, MultiRoleListener(this), FloatingBarSaver(
                this
            )
        )
        // ItemMoveCallback gets the same adapter instance that the recycler displays.
        val callback = ItemMoveCallback(controlsAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        // Attach the drag helper to the icon list, detaching it from any previous list first
        itemTouchHelper!!.attachToRecyclerView(iconsRecycler)
        iconsRecycler.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        iconsRecycler.setAdapter(controlsAdapter)
        iconsRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Looks up the four asset views by id and registers them on nativeAdView before filling them.
     */
    fun populateNativeAd(nativeAd: a5.b_2, nativeAdView: NativeAdView) {
        nativeAdView.headlineView =
            nativeAdView.findViewById<View?>(R.id.adHeadline)
        nativeAdView.bodyView =
            nativeAdView.findViewById<View?>(R.id.adBody)
        nativeAdView.callToActionView =
            nativeAdView.findViewById<View?>(R.id.adCallToAction)
        nativeAdView.iconView =
            nativeAdView.findViewById<View?>(R.id.adAppIcon)

        // Each view is filled only when the layout contains it. Body and call-to-action text also
        // need a non-null value, and the icon view is hidden when d() is null.
        if (nativeAdView.headlineView != null) {
            (nativeAdView.headlineView as TextView).text = nativeAd.c()
        }
        if (nativeAd.a() != null && nativeAdView.bodyView != null) {
            (nativeAdView.bodyView as TextView).text = nativeAd.a()
        }
        if (nativeAd.b() != null && nativeAdView.callToActionView != null) {
            (nativeAdView.callToActionView as Button).text = nativeAd.b()
        }
        if (nativeAdView.iconView != null) {
            if (nativeAd.d() != null) {
                (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.d().b)
                nativeAdView.iconView.visibility = View.VISIBLE
            } else {
                nativeAdView.iconView.visibility = View.GONE
            }
        }
        // Runs last, after every view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Both callbacks are created before the load starts so they are in place when it completes.
     * Both stay in fields for later reloads through loadInterstitial.
     */
    fun loadAdMobInterstitial() {
        adRequest = n4.d(n4.d.a_2())
        interstitialCallback = object : androidx.activity.result.c_2() {
            // g clears interstitialAd, then finishes if back was pressed, or otherwise reloads the
            // type held in pendingAdType.
            override fun g() {
                interstitialAd = null
                if (finishAfterAd == 1) {
                    finish()
                } else {
                    loadInterstitial(this@ActivityTargetSettings)
                }
            }

            override fun f() {}
            // h only clears interstitialAd. It neither finishes nor reloads.
            override fun h(error: n4.a_2) {
                interstitialAd = null
            }
            override fun i() {}
            override fun j() {}
        }

        interstitialLoadCallback = object : d5.b_2() {
            // k clears the field and hands over to tryNextProvider with AD_PROVIDER_ADMOB.
            override fun k(error: j_2) {
                interstitialAd = null
                tryNextProvider(this@ActivityTargetSettings, "AD_PROVIDER_ADMOB")
            }

            // m keeps the loaded object and passes interstitialCallback to it through c.
            override fun m(ad: Any?) {
                interstitialAd = ad as w4.a_2
                interstitialAd!!.c(interstitialCallback)
            }
        }

        w4.a_2.b(
            activity,
            activity.resources.getString(R.string.interstitial_target_admob),
            adRequest,
            interstitialLoadCallback
        )
    }

    /**
     * onAdHidden follows the same finish-or-reload rule as g. A load failure goes to
     * tryNextProvider, and a display failure is ignored. showAdOrFinish checks isReady on this
     * object.
     */
    fun loadAppLovinInterstitial() {
        appLovinInterstitial =
            MaxInterstitialAd(activity.resources.getString(R.string.interstitial_target_applovin), this)
        appLovinInterstitial!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {
                if (finishAfterAd == 1) {
                    finish()
                } else {
                    loadInterstitial(this@ActivityTargetSettings)
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                tryNextProvider(this@ActivityTargetSettings, "AD_PROVIDER_APPLOVIN")
            }
        })
        appLovinInterstitial!!.loadAd()
    }

    /**
     * Readiness is read later through isAdLoaded in showAdOrFinish. onError hands over to
     * tryNextProvider, and a dismissal finishes or reloads like the other providers.
     */
    fun loadFacebookInterstitial() {
        facebookInterstitial = InterstitialAd(
            activity,
            activity.resources.getString(R.string.interstitial_target_facebook)
        )
        facebookListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {
                if (finishAfterAd == 1) {
                    finish()
                } else {
                    loadInterstitial(this@ActivityTargetSettings)
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                tryNextProvider(this@ActivityTargetSettings, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        facebookInterstitial!!.loadAd(
            facebookInterstitial!!.buildLoadAdConfig().withAdListener(
                facebookListener
            ).build()
        )
    }

    /**
     * onError logs the message and hands over to loadNextNativeProvider with AD_PROVIDER_FACEBOOK.
     */
    fun loadFacebookNative() {
        facebookNativeAd = NativeAd(activity, activity.resources.getString(R.string.native_target_facebook))
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("erd", "Error " + adError.errorMessage)
                loadNextNativeProvider(this@ActivityTargetSettings, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {
                // The first slot's label and frame are hidden before the identity check below, so
                // they stay hidden even when this callback is ignored.
                nativeLabel.visibility = 8
                nativeAdFrame.visibility = 8

                val nativeAd = ad as? NativeAd
                // Ignores callbacks for any ad other than the one currently held in
                // facebookNativeAd, for example one from a load that a newer load has replaced.
                if (facebookNativeAd == null || facebookNativeAd !== nativeAd) {
                    return
                }
                // Views from an earlier registration are released before a fresh layout is
                // inflated into facebookAdLayout.
                facebookNativeAd!!.unregisterView()
                facebookAdView = LayoutInflater.from(activity)
                    .inflate(R.layout.native_target_facebook, facebookAdLayout, false) as ConstraintLayout
                facebookAdLayout.addView(facebookAdView)
                val linearLayout = findViewById<LinearLayout>(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(activity, nativeAd, facebookAdLayout)
                // The choices container is cleared first so repeated loads do not stack options
                // views. The new view goes at index 0.
                linearLayout.removeAllViews()
                linearLayout.addView(adOptionsView, 0)
                val mediaView = facebookAdView.findViewById<MediaView>(R.id.native_ad_icon)
                val tvTitle = facebookAdView.findViewById<TextView>(R.id.native_ad_title)
                val tvBody = facebookAdView.findViewById<TextView>(R.id.native_ad_body)
                val button = facebookAdView.findViewById<Button>(R.id.native_ad_call_to_action)
                tvTitle.text = nativeAd!!.advertiserName
                tvBody.text = nativeAd.adBodyText
                button.setVisibility(if (nativeAd.hasCallToAction()) 0 else 4)
                button.text = nativeAd.adCallToAction
                // Only the title and the button are passed as clickable views, so the body text is
                // not registered for interaction.
                val arrayList: ArrayList<View?> = ArrayList<View?>()
                arrayList.add(tvTitle)
                arrayList.add(button)
                nativeAd.registerViewForInteraction(facebookAdView, mediaView, arrayList)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        facebookNativeAd!!.loadAd(
            facebookNativeAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build()
        )
    }

    /**
     * Pause and resume send the same action, quick_receiver_hide_view, with opposite extras:
     * quick_hide_view_show on pause and quick_hide_view_hide on resume. Pause first sends
     * quick_receiver_custom_view.
     */
    override fun onPause() {
        super.onPause()
        activity.sendBroadcast(Intent("quick_receiver_custom_view"))
        val intent = Intent("quick_receiver_hide_view")
        intent.putExtra("quick_receiver_hide_view", "quick_hide_view_show")
        activity.sendBroadcast(intent)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one after onCreate.
        val intent = Intent("quick_receiver_hide_view")
        intent.putExtra("quick_receiver_hide_view", "quick_hide_view_hide")
        activity.sendBroadcast(intent)
    }

    override fun onDestroy() {
        // The native ad is destroyed before its loader. If no ad ever loaded, only the loader is.
        val nativeLoader = appLovinNativeLoader
        if (nativeLoader != null) {
            val nativeAd = appLovinNativeAd
            if (nativeAd != null) {
                nativeLoader.destroy(nativeAd)
            }
            appLovinNativeLoader!!.destroy()
        }
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Set again on every focus gain, for example when focus returns from another window.
            window.decorView.systemUiVisibility = 4098
        }
    }

    /**
     * The loader fills a MaxNativeAdView built from native_target_applovin. Its binder maps the
     * title, body, icon, options and call-to-action ids.
     */
    fun loadAppLovinNative() {
        appLovinNativeLoader =
            MaxNativeAdLoader(activity.resources.getString(R.string.native_target_applovin), activity)
        appLovinNativeLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(view, ad)
                // Hides the first slot's label and Facebook layout. nativeAdFrame stays visible
                // and receives the loaded view.
                nativeLabel.visibility = 8
                facebookAdLayout.visibility = 8

                // The previous ad is destroyed before it is replaced, so appLovinNativeAd holds
                // just the latest one for onDestroy.
                if (appLovinNativeAd != null) {
                    appLovinNativeLoader!!.destroy(appLovinNativeAd)
                }
                appLovinNativeAd = ad
                fallbackAdView = view
                nativeAdFrame.removeAllViews()
                nativeAdFrame.addView(view)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError?) {
                super.onNativeAdLoadFailed(adUnitId, error)
                loadNextNativeProvider(this@ActivityTargetSettings, "AD_PROVIDER_APPLOVIN")
            }
        })
        appLovinNativeLoader!!.loadAd(
            MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(R.layout.native_target_applovin)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build(), activity)
        )
    }

    /**
     * Colors the label with primaryColor, so callers need onCreate to have set primaryColor first,
     * as it does before the size checks.
     */
    fun setSizeLabel(str: String) {
        controllerSizeText!!.text = str
        controllerSizeText!!.setTextColor(primaryColor)
    }

    /**
     * Progress 25 gives a size of 105, and integer division gives 52 for both innerWrapSize and
     * strokeWidth. Opacity progress 200 gives 200/255 + 55/255 = 1.0, while 0 gives about 0.216.
     */
    fun showPointerLayout() {
        // Same maths as PointerSizeSeekListener and OpacitySeekBarListener, so the preview shows
        // the stored size and opacity before either bar moves.
        val size = 80 + pointerSizeSeek!!.progress
        personalizationView.innerWrapSize = (size / 2).toFloat()
        personalizationView.paint.strokeWidth = (size / 2).toFloat()
        personalizationView.alpha = pointerOpacitySeek!!.progress / 255.0f + 0.21568628f
        personalizationView.invalidate()
    }

    /**
     * Records the type that loadInterstitial later reloads, shows the notice, and posts
     * hideAdRunnable after 700 ms. Each call posts a new runnable and does not remove earlier
     * ones.
     */
    fun showAdNotice(adType: Int) {
        pendingAdType = adType
        incomingAdText.text = "Showing Ad . . ."
        incomingAdText.visibility = View.VISIBLE
        handler!!.postDelayed(hideAdRunnable, 700L)
    }



    /**
     * Checks types in the fixed order 0, 1, 2 regardless of adProvider, so the first loaded ad
     * found wins. With nothing ready and no back press, nothing happens.
     */
    fun showAdOrFinish() {
        val adType: Int
        if (interstitialAd != null) {
            adType = 0
        } else if (facebookInterstitial != null && facebookInterstitial!!.isAdLoaded) {
            adType = 1
        } else if (appLovinInterstitial != null && appLovinInterstitial!!.isReady) {
            adType = 2
        } else {
            if (finishAfterAd == 1) {
                finish()
            }
            return
        }
        showAdNotice(adType)
    }

    companion object {
        /**
         * Equals the type showAdOrFinish assigns when interstitialAd is set.
         */
        const val AD_TYPE_ADMOB: Int = 0
        // Read by listeners and not used further.
        const val FLAG_NONE = 0

        @JvmStatic
        fun loadInterstitial(activity: ActivityTargetSettings) {
            when (activity.pendingAdType) {
                0 -> w4.a_2.b(
                    activity.activity,
                    activity.activity.resources.getString(R.string.interstitial_target_admob),
                    activity.adRequest,
                    activity.interstitialLoadCallback
                )
                1 -> activity.facebookInterstitial!!.loadAd(
                    activity.facebookInterstitial!!.buildLoadAdConfig().withAdListener(
                        activity.facebookListener
                    ).build()
                )
                2 -> activity.appLovinInterstitial!!.loadAd()
            }
        }

        // Loads the next interstitial provider in the configured order after one fails
        @JvmStatic
        fun tryNextProvider(activity: ActivityTargetSettings, failedProvider: String) {
            // Maps the starting provider to order 0, 1 or 2. Any other value gives -1, and the
            // when below then does nothing.
            val currentIndex: Int = when (activity.adProvider) {
                "ADMOB" -> 0
                "FACEBOOK" -> 1
                "APPLOVIN" -> 2
                else -> -1
            }

            // ADMOB tries AdMob, then Facebook, then AppLovin. FACEBOOK tries Facebook, AdMob,
            // AppLovin. APPLOVIN tries AppLovin, AdMob, Facebook. A failure of the last provider
            // in an order matches no branch, so the chain stops with no interstitial.
            when (currentIndex) {
                0 -> {
                    when (failedProvider) {
                        "AD_PROVIDER_ADMOB" -> activity.loadFacebookInterstitial()
                        "AD_PROVIDER_FACEBOOK" -> activity.loadAppLovinInterstitial()
                    }
                }
                1 -> {
                    when (failedProvider) {
                        "AD_PROVIDER_ADMOB" -> activity.loadAppLovinInterstitial()
                        "AD_PROVIDER_FACEBOOK" -> activity.loadAdMobInterstitial()
                    }
                }
                2 -> {
                    when (failedProvider) {
                        "AD_PROVIDER_ADMOB" -> activity.loadFacebookInterstitial()
                        "AD_PROVIDER_APPLOVIN" -> activity.loadAdMobInterstitial()
                    }
                }
            }
        }

        // Loads the next native provider in the configured order; hides the ad area when none is left
        @JvmStatic
        fun loadNextNativeProvider(activity: ActivityTargetSettings, failedProvider: String) {
            val currentIdx = when (activity.adProvider) {
                "ADMOB" -> 0
                "FACEBOOK" -> 1
                "APPLOVIN" -> 2
                else -> -1
            }
            // An unknown failedProvider gives -1, which returns in every order without hiding
            // anything.
            val failedIdx = when (failedProvider) {
                "AD_PROVIDER_ADMOB" -> 0
                "AD_PROVIDER_FACEBOOK" -> 1
                "AD_PROVIDER_APPLOVIN" -> 2
                else -> -1
            }

            // Follows the same three orders as tryNextProvider. A failure of the last provider
            // leaves the when through an empty branch and reaches the hiding below. For example,
            // under FACEBOOK, a Facebook failure calls adtarget, an AdMob failure calls
            // loadAppLovinNative, and an AppLovin failure hides the slot.
            when (currentIdx) {
                0 -> {
                    when (failedIdx) {
                        0 -> {
                            activity.loadFacebookNative()
                            return
                        }
                        1 -> {
                            activity.loadAppLovinNative()
                            return
                        }
                        2 -> {}
                        else -> return
                    }
                }
                1 -> {
                    when (failedIdx) {
                        0 -> {
                            activity.loadAppLovinNative()
                            return
                        }
                        1 -> {
                            activity.adtarget()
                            return
                        }
                        2 -> {}
                        else -> return
                    }
                }
                2 -> {
                    when (failedIdx) {
                        0 -> {
                            activity.loadFacebookNative()
                            return
                        }
                        1 -> {}
                        2 -> {
                            activity.adtarget()
                            return
                        }
                        else -> return
                    }
                }
                else -> return
            }
            // Only the first slot's views are hidden here. nativeLabel1, nativeAdFrame1 and
            // facebookAdLayout1 keep their current visibility.
            activity.nativeLabel.visibility = 8
            activity.nativeAdFrame.visibility = 8
            activity.facebookAdLayout.visibility = 8
            activity.findViewById<View>(R.id.separatorAd).visibility = 8
        }
    }


}
