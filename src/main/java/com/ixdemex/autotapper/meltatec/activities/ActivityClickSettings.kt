package com.ixdemex.autotapper.meltatec.activities

import android.app.ActivityManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import prefs.PreferenceUtils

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

import androidx.appcompat.app.AppCompatActivity

import n4.j_2
import n4.q_2

import app.listeners.AntiDetectionSeekListener
import app.listeners.AntiDetectionWatcher
import app.listeners.ClickTypeListener
import app.listeners.CountPickerListener
import app.listeners.CycleCountWatcher
import app.listeners.DelayDialog
import app.listeners.DelayPickerListener
import app.listeners.DelayedActionRunnable2
import app.listeners.FloatingOverlayResetListener
import app.listeners.HideOverlayClickListener
import app.listeners.HourFieldWatcher
import app.listeners.IntervalPickerListener
import app.listeners.LoopDelayWatcher
import app.listeners.MinuteFieldWatcher
import app.listeners.NativeAdLoadedCallback2
import app.listeners.TwoDigitFormatter
import app.listeners.ClickSettingsRunnable
import app.listeners.RepetitionTextWatcher
import app.listeners.ResetClickSettingsListener
import app.listeners.SaveScriptTimeClickListener
import app.listeners.ScriptStartListener
import app.listeners.ScriptStartResetListener
import app.listeners.SecondFieldWatcher
import app.listeners.SettingsSaveListener
import app.listeners.SwipeDurationDialog
import app.listeners.TapDurationDialogListener
import app.listeners.ActionClickListener

import app.actions.ActionUtils

import ui.lists.ClickSlotAdapter

import t4.m3_2

import t5.ca0
import t5.tt

/**
 * Acts as the checked-change listener for the three stop radios and as the click listener for the
 * back icon and the duration text, so both overrides must tell their senders apart by view id.
 */
class ActivityClickSettings : AppCompatActivity(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Set to this in onCreate and used as the Context for dialogs, ad loaders and stored values;
     * it is lateinit, so any use before onCreate assigns it throws.
     */
    lateinit var activity: ActivityClickSettings
    @JvmField
    val context: ActivityClickSettings = this
    lateinit var swipeDurationInput: EditText
    lateinit var stopCycleInput: EditText
    lateinit var stopCycleRadio: RadioButton
    lateinit var stopDurationText: TextView
    lateinit var stopDurationRadio: RadioButton
    lateinit var stopInfinitelyRadio: RadioButton
    lateinit var defaultDelayInput: EditText
    lateinit var tapDurationInput: EditText
    lateinit var loopDelayInput: EditText
    lateinit var repetitionInput: EditText
    lateinit var antiDetectionInput: EditText
    lateinit var antiDetectionSeek: SeekBar
    lateinit var backIcon: AppCompatImageView
    lateinit var detectDistanceDesc: TextView
    lateinit var disableDefaultView: View
    lateinit var dialog: Dialog
    lateinit var hoursInput: EditText
    lateinit var minutesInput: EditText
    lateinit var secondsInput: EditText
    lateinit var startScriptDialog: Dialog
    lateinit var scriptAdapter: ClickSlotAdapter
    /**
     * Holds the hour, minute and second pickers; it is opened from onClick on the duration text
     * and closed by refreshScriptTime.
     */
    lateinit var durationDialog: Dialog
    lateinit var hourPicker: NumberPicker
    lateinit var minPicker: NumberPicker
    lateinit var secPicker: NumberPicker
    /**
     * Last confirmed stop duration as zero-padded text, restored in onCreate with "00:00:05" as
     * the fallback; onCheckedChanged reads it when the duration radio is checked, so it must be
     * assigned before any radio change fires.
     */
    lateinit var savedDuration: String
    lateinit var durationInput: EditText
    lateinit var etDelay: EditText
    @JvmField
    var nextClickDuration = 0L
    /**
     * Built in loadAdmobInterstitial and reused by loadPendingAd, so a reload of kind 0 depends on
     * loadAdmobInterstitial having run first.
     */
    var adRequest: n4.d? = null
    lateinit var nativeContainer: FrameLayout
    lateinit var nativeAdStatus: TextView
    lateinit var nativeAdLayoutHolder: NativeAdLayout
    var admobLoadCallback: d5.b_2? = null
    var admobFullScreenCallback: androidx.activity.result.c_2? = null
    @JvmField
    var adMobInterstitial: w4.a_2? = null
    @JvmField
    var facebookInterstitial: InterstitialAd? = null
    var facebookInterstitialListener: InterstitialAdListener? = null
    var fbNativeAd: NativeAd? = null
    var fbNativeLayout: ConstraintLayout? = null
    var applovinNativeLoader: MaxNativeAdLoader? = null
    var applovinNativeAd: MaxAd? = null
    @JvmField
    var applovinInterstitial: MaxInterstitialAd? = null
    var adShownTime = 0L
    @JvmField
    var pendingAdType = -1
    @JvmField
    var stopMode = 1
    @JvmField
    var hours = 0
    @JvmField
    var minutes = 0
    @JvmField
    var seconds = 0
    /**
     * onBackPressed sets this to 1; the interstitial dismissal callbacks then finish the activity,
     * while any other value makes them load a replacement through loadPendingAd.
     */
    var finishAfterAd = 0
    /**
     * Overwritten from adsOrder in onCreate; it picks which provider loads first and, in
     * handleAdFailure and applyNativeFallback, which one follows a failure. A value other than the
     * three names loads no ad at all.
     */
    var adOrder: String = "ADMOB"
    @JvmField
    var backEnabled: Boolean = true

    /**
     * One instance serves as the formatter of all three pickers.
     */
    val timeFormatter: TwoDigitFormatter = TwoDigitFormatter()
    /**
     * Registered in onCreate for quick_action_disabled_view and unregistered in onDestroy; it can
     * only hide disableDefaultView, and only when MeltaTecOverlay is not among the running
     * services, while showing the view again is left to onResume.
     */
    val hideViewReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isServiceRunning(MeltaTecOverlay::class.java)) {
                disableDefaultView.visibility = View.GONE
            }
        }
    }


    lateinit var adStatusText: AppCompatTextView
    /**
     * Created in onCreate; showAd posts pendingRunnable on it.
     */
    lateinit var mainHandler: Handler
    lateinit var pendingRunnable: ClickSettingsRunnable

    /**
     * Builds a fresh request and both callbacks, then starts a load for interstitial_click_admob;
     * the request and the load callback are kept in fields so loadPendingAd can start later loads
     * without rebuilding them.
     */
    fun loadAdmobInterstitial() {
        adRequest = n4.d(n4.d.a_2())
        admobFullScreenCallback = object : androidx.activity.result.c_2() {
            // Clears the held ad first so tryShowAdOnExit cannot pick it again, then finishes if
            // back started the show, or otherwise requests a new ad of the kind stored in
            // pendingAdType.
            override fun g() {
                adMobInterstitial = null
                if (finishAfterAd != 1) {
                    loadPendingAd(this@ActivityClickSettings)
                } else if (finishAfterAd == 1) {
                    finish()
                }
            }

            override fun f() {}

            // Drops the ad without requesting a replacement, so no interstitial of this kind is
            // ready afterwards.
            override fun h(error: n4.a_2) {
                adMobInterstitial = null
            }

            override fun i() {}

            override fun j() {}
        }
        admobLoadCallback = object : d5.b_2() {
            // A failed load clears the field and passes control to the next interstitial provider
            // in the adOrder chain.
            override fun k(error: j_2) {
                adMobInterstitial = null
                handleAdFailure(this@ActivityClickSettings, "AD_PROVIDER_ADMOB")
            }

            // Stores the loaded ad and attaches the full-screen callback to it, so the callback is
            // in place before the ad can be shown.
            override fun m(ad: Any) {
                val interstitial = ad as w4.a_2
                adMobInterstitial = interstitial
                interstitial.c(admobFullScreenCallback)
            }
        }
        w4.a_2.b(activity, activity.resources.getString(R.string.interstitial_click_admob), adRequest, admobLoadCallback)
    }

    /**
     * Builds a loader for native_click_admob, passes NativeAdLoadedCallback2 and a failure
     * listener to the builder, then starts one load; any exception is printed and leaves the
     * native area as it was.
     */
    fun loadAdmobNative() {
        try {
            n4.c_2.a_2(activity, activity.resources.getString(R.string.native_click_admob)).let { builder ->
                builder.b(NativeAdLoadedCallback2(this))
                // Each options call catches RemoteException by logging it, so a failure there
                // still lets the load go ahead.
                try { builder.b.l3(tt(4, false, -1, false, 1, m3_2(q_2(q_2.a_2())), false, 0))
                } catch (e: RemoteException) { ca0.h("Failed to specify native ad options", e) }

                builder.c(object : n4.b_2() {
                    // The listener's e hands the failure to applyNativeFallback under the AdMob
                    // provider name.
                    override fun e(error: j_2) {
                        applyNativeFallback(this@ActivityClickSettings, "AD_PROVIDER_ADMOB")
                    }
                })
                try { builder.b.l3(tt(4, false, -1, false, 1, null, true, 0))
                } catch (e: RemoteException) { ca0.h("Failed to specify native ad options", e) }

                // Builds the loader and starts it with a new request, separate from the adRequest
                // field used for interstitials.
                builder.a().a(n4.d(n4.d.a_2()))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Keeps the loader in a field so the next loaded ad and onDestroy can destroy through it; the
     * binder maps the ids in native_medium_applovin to title, body, icon, media, options and
     * call-to-action views.
     */
    fun loadApplovinNative() {
        val maxNativeAdLoader = MaxNativeAdLoader(activity.resources.getString(R.string.native_click_applovin), activity)
        applovinNativeLoader = maxNativeAdLoader

        maxNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            // Hides the status text and the Facebook holder because this provider renders into
            // nativeContainer; the previous ad is destroyed before being replaced, and
            // removeAllViews keeps the container at a single ad view.
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                nativeAdStatus.setVisibility(View.GONE)
                nativeAdLayoutHolder.setVisibility(View.GONE)
                applovinNativeAd?.let { applovinNativeLoader!!.destroy(it) }
                applovinNativeAd = ad
                nativeContainer.removeAllViews()
                nativeContainer.addView(nativeAdView)
            }

            // A failed load hands over to applyNativeFallback with this provider's name.
            override fun onNativeAdLoadFailed(str: String?, error: MaxError) {
                super.onNativeAdLoadFailed(str, error)
                applyNativeFallback(this@ActivityClickSettings, "AD_PROVIDER_APPLOVIN")
            }
        })

        maxNativeAdLoader.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.native_medium_applovin)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build(),
                activity
            )
        )
    }

    /**
     * Formats the picker values as two-digit parts (2, 7 and 45 give "02:07:45"), makes that the
     * saved and shown duration, stores it under quick_key_duration_multi_time for the next
     * onCreate, then closes the duration dialog if it is open.
     */
    fun refreshScriptTime() {
        savedDuration = "${String.format("%02d", hours)}:${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        val duration = "${String.format("%02d",
                hours)}:${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
        stopDurationText.setText(duration)
        val editor = c1.a_2.a(activity).edit()
        // The stored text is read back from the view, so it always equals what the user sees.
        editor.putString("quick_key_duration_multi_time", stopDurationText.text.toString())
        editor.apply()

        if (durationDialog.isShowing) {
            durationDialog.dismiss()
        }
    }

    /**
     * Reacts only to the three stop radios and ignores unchecks; a check sets stopMode, keeps the
     * three radios mutually exclusive by hand, updates which field is editable and persists the
     * mode. Clearing the other two radios re-enters this method with isChecked false, which
     * returns at once, so no loop arises.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val id = button.id

        if (id != R.id.rbStopCycle) {
            if (id != R.id.rbStopDuration) {
                if (id != R.id.rbStopInfinitely) {
                    return
                } else if (isChecked) {
                    // Infinite mode shows placeholder text instead of a time.
                    stopDurationText.text = "HH:mm:ss"
                    stopMode = 1
                    stopInfinitelyRadio.isChecked = true
                    stopCycleRadio.isChecked = false
                    stopDurationRadio.isChecked = false
                    // The radios are set before updateStopFields because it reads
                    // stopInfinitelyRadio to decide whether both fields are disabled.
                    updateStopFields(isDurationEnabled = false, isCycleEnabled = false)
                    val editor = c1.a_2.a(activity).edit()
                    editor.putInt("quick_key_stop_multi_value", stopMode)
                    editor.apply()
                    return
                } else {
                    return
                }
            } else if (!isChecked) {
                return
            } else {
                // Duration mode shows the last confirmed duration, not the current picker values.
                stopDurationText.text = savedDuration
                stopMode = 2
                stopDurationRadio.isChecked = true
                stopCycleRadio.isChecked = false
                stopInfinitelyRadio.isChecked = false
                updateStopFields(isDurationEnabled = true, isCycleEnabled = false)
                val editor = c1.a_2.a(activity).edit()
                editor.putInt("quick_key_stop_multi_value", stopMode)
                editor.apply()
                return
            }
        } else if (!isChecked) {
            return
        } else {
            // Cycle mode also shows the placeholder, since only the cycle count field applies.
            stopDurationText.text = "HH:mm:ss"
            stopMode = 3
            stopInfinitelyRadio.isChecked = false
            stopDurationRadio.isChecked = false
            stopCycleRadio.isChecked = true
            updateStopFields(isDurationEnabled = false, isCycleEnabled = true)
            val editor = c1.a_2.a(activity).edit()
            editor.putInt("quick_key_stop_multi_value", stopMode)
            editor.apply()
            return
        }
    }

    /**
     * Handles the back icon and the duration text; any other sender is ignored.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id != R.id.ivBack) {
            if (id == R.id.tvStopDuration) {
                // Presets the pickers from the shown text, which must be three colon-separated
                // integers such as "00:00:05"; outside duration mode updateStopFields disables
                // this text view.
                stopDurationText.text.toString().split(":").also { timeParts ->
                    hourPicker.value = timeParts[0].toInt()
                    minPicker.value = timeParts[1].toInt()
                    secPicker.value = timeParts[2].toInt()
                }
                durationDialog.show()
            }
        } else if (backEnabled) {
            // Cleared before the delayed runnable is posted and onBackPressed runs, so quick
            // repeated taps produce one back press until the flag is set true again.
            backEnabled = false
            Handler().postDelayed(DelayedActionRunnable2(this, ZERO), 300)
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_click_settings)
        activity = this
        // The dialog is not cancelable, so it closes only through its own buttons or
        // refreshScriptTime.
        durationDialog = Dialog(activity)
        durationDialog.setContentView(R.layout.dialog_duration)
        durationDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        durationDialog.setCancelable(false)
        hourPicker = durationDialog.findViewById<View>(R.id.npHour) as NumberPicker
        minPicker = durationDialog.findViewById<View>(R.id.npMin) as NumberPicker
        secPicker = durationDialog.findViewById<View>(R.id.npSec) as NumberPicker
        // Hours run 0 to 23 and minutes 0 to 59, while seconds start at 5, so the shortest
        // duration the pickers allow is five seconds, matching the "00:00:05" fallback.
        hourPicker.setMinValue(ZERO)
        hourPicker.setMaxValue(23)
        hourPicker.setFormatter(timeFormatter)
        minPicker.setMinValue(ZERO)
        minPicker.setMaxValue(59)
        minPicker.setFormatter(timeFormatter)
        secPicker.setMinValue(5)
        secPicker.setMaxValue(59)
        secPicker.setFormatter(timeFormatter)
        val tvDeleteNo = durationDialog.findViewById<View>(R.id.tvDeleteNo) as TextView
        val tvDeleteYes = durationDialog.findViewById<View>(R.id.tvDeleteYes) as TextView
        tvDeleteNo.setOnClickListener(ClickTypeListener(this, ZERO))
        tvDeleteYes.setOnClickListener(SettingsSaveListener(this, ZERO))
        hourPicker.setOnValueChangedListener(CountPickerListener(this))
        minPicker.setOnValueChangedListener(DelayPickerListener(this))
        secPicker.setOnValueChangedListener(IntervalPickerListener(this))
        dialog = Dialog(activity, R.style.ThemeDialog)
        dialog.setContentView(R.layout.dialog_add_new_script)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        startScriptDialog = Dialog(this)
        startScriptDialog.setContentView(R.layout.dialog_start_script)
        startScriptDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        startScriptDialog.setCancelable(false)
        val intentFilter = IntentFilter()
        intentFilter.addAction("quick_action_disabled_view")
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(hideViewReceiver, intentFilter)
        val rvScriptNum = startScriptDialog.findViewById<View>(R.id.rvScriptNum) as RecyclerView
        val activeItems = MeltaTecOverlay.activeItems
        // The slot count comes from MeltaTecOverlay.activeItems: null gives one slot with
        // FloatingOverlayResetListener, a list of three items gives three slots with
        // ScriptStartListener, and an empty list gives one slot with ScriptStartResetListener.
        scriptAdapter = if (activeItems == null) {
            ClickSlotAdapter(this, 1, FloatingOverlayResetListener(this))
        } else if (activeItems.size > 0) {
            ClickSlotAdapter(this, activeItems.size, ScriptStartListener(this))
        } else {
            ClickSlotAdapter(this, 1, ScriptStartResetListener(this))
        }
        rvScriptNum.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        rvScriptNum.setAdapter(scriptAdapter)
        hoursInput = findViewById<View>(R.id.etScriptStartHour) as EditText
        minutesInput = findViewById<View>(R.id.etScriptStartMin) as EditText
        secondsInput = findViewById<View>(R.id.etScriptStartSec) as EditText
        startScriptDialog.findViewById<View>(R.id.groupTimer).visibility = View.GONE
        // Whatever the three fields hold now is parsed as the fallback for quick_key_script_time;
        // the stored or fallback value is formatted back and split, so formatDuration must yield
        // at least three colon-separated parts.
        val millis = ActionUtils.parseDuration("${hoursInput.text}:${minutesInput.text}:${secondsInput.text}")
        val split = ActionUtils.formatDuration(c1.a_2.a(activity).getLong("quick_key_script_time", millis)).split(":")
        hoursInput.setText(split[ZERO])
        minutesInput.setText(split[1])
        secondsInput.setText(split[2])
        // The watchers are attached after the restored texts are set, so restoring these three
        // fields does not run them.
        hoursInput.addTextChangedListener(HourFieldWatcher(this))
        minutesInput.addTextChangedListener(MinuteFieldWatcher(this))
        secondsInput.addTextChangedListener(SecondFieldWatcher(this))
        val currentMillis = ActionUtils.parseDuration(
            "${hoursInput.text}:${minutesInput.text}:${secondsInput.text}")
        ActionUtils.formatDuration(c1.a_2.a(activity).getLong("quick_key_script_time", currentMillis))
        startScriptDialog.findViewById<View>(R.id.tvStartScriptDone).setOnClickListener(SaveScriptTimeClickListener(this))
        // The cancel button is hidden but still gets its listener.
        startScriptDialog.findViewById<View>(R.id.tvStartScriptCancel).setVisibility(View.GONE)
        startScriptDialog.findViewById<View>(R.id.tvStartScriptCancel).setOnClickListener(HideOverlayClickListener(this))
        backIcon = findViewById<View>(R.id.ivBack) as AppCompatImageView
        disableDefaultView = findViewById<View>(R.id.disableDefaultView)
        repetitionInput = findViewById<View>(R.id.etDefaultRepetition) as EditText
        tapDurationInput = findViewById<View>(R.id.etDefaultTapDuration) as EditText
        swipeDurationInput = findViewById<View>(R.id.etDefaultSwipeDuration) as EditText
        loopDelayInput = findViewById<View>(R.id.etLoopDelay) as EditText
        antiDetectionInput = findViewById<View>(R.id.etDetectDuration) as EditText
        antiDetectionSeek = findViewById<View>(R.id.sbDetectDistance) as SeekBar
        defaultDelayInput = findViewById<View>(R.id.etDefaultDelay) as EditText
        stopInfinitelyRadio = findViewById<View>(R.id.rbStopInfinitely) as RadioButton
        stopDurationRadio = findViewById<View>(R.id.rbStopDuration) as RadioButton
        stopCycleRadio = findViewById<View>(R.id.rbStopCycle) as RadioButton
        stopDurationText = findViewById<View>(R.id.tvStopDuration) as TextView
        detectDistanceDesc = findViewById<View>(R.id.tvDetectDistanceDesc) as TextView
        stopCycleInput = findViewById<View>(R.id.etStopCycle) as EditText
        // Checked before the radio listeners are attached, so this does not reach
        // onCheckedChanged; it is the starting state that the saved mode adjusts near the end.
        stopInfinitelyRadio.isChecked = true
        nativeAdStatus = findViewById<View>(R.id.tvNative) as TextView
        nativeContainer = findViewById<View>(R.id.frameNative) as FrameLayout
        nativeAdLayoutHolder = findViewById<View>(R.id.nativeAdLayoutFacebook) as NativeAdLayout
        // Native ads are only shown over cellular, Wi-Fi or VPN connections
        var connected = false
        // getActiveNetwork can return null; getNetworkCapabilities then gives null, and connected
        // stays false.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.getActiveNetwork())
        if (caps != null) {
            connected = caps.hasTransport(ZERO) || caps.hasTransport(1) || caps.hasTransport(4)
        }
        // Only the native views are hidden here; the ad loads further down run either way.
        if (!connected) {
            nativeAdStatus.setVisibility(View.GONE)
            nativeContainer.setVisibility(View.GONE)
            nativeAdLayoutHolder.setVisibility(View.GONE)
        }
        adStatusText = findViewById(R.id.tvIncomingAd)
        mainHandler = Handler()
        // Created once so every showAd call posts the same runnable.
        pendingRunnable = ClickSettingsRunnable(this, ZERO)
        // Replaces the field's initial value with the saved order, falling back to "ADMOB".
        adOrder = c1.a_2.a(activity).getString("adsOrder", "ADMOB")!!
        // The native ad and the interstitial start with the same provider; the others are tried
        // only through the failure chains.
        when (adOrder) {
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
        // Listeners are attached only after every view has been found and the default radio
        // checked.
        stopInfinitelyRadio.setOnCheckedChangeListener(this)
        stopDurationRadio.setOnCheckedChangeListener(this)
        stopCycleRadio.setOnCheckedChangeListener(this)
        stopDurationText.setOnClickListener(this)
        backIcon.setOnClickListener(this)
        findViewById<View>(R.id.btnResetValues).setOnClickListener(ActionClickListener(this, ZERO))
        // The bar's maximum is 100 divided by the screen density, rounded: density 2.0 gives 50
        // and 2.75 gives 36.
        antiDetectionSeek.setMax(Math.round(100.0f / Resources.getSystem().getDisplayMetrics().density))
        repetitionInput.addTextChangedListener(RepetitionTextWatcher(this))
        loopDelayInput.addTextChangedListener(LoopDelayWatcher(this))
        antiDetectionInput.addTextChangedListener(AntiDetectionWatcher(this))
        tapDurationInput.setOnClickListener(TapDurationDialogListener(this))
        swipeDurationInput.setOnClickListener(SwipeDurationDialog(this))
        antiDetectionSeek.setOnSeekBarChangeListener(AntiDetectionSeekListener(this))
        findViewById<View>(R.id.etScriptStart).setOnClickListener(ResetClickSettingsListener(this))
        // These setText calls come after the watchers were attached, so each restored value also
        // passes through its watcher.
        repetitionInput.setText(PreferenceUtils.getInt(activity, "quick_key_no_repetition", 1).toString())
        tapDurationInput.setText(PreferenceUtils.getLong(activity, "quick_key_default_tap_duration", 100L).toString())
        swipeDurationInput.setText(PreferenceUtils.getLong(activity, "quick_key_default_swipe_duration", 1000L).toString())
        loopDelayInput.setText(PreferenceUtils.getLong(activity, "quick_key_default_loop_delay", 1000L).toString())
        antiDetectionInput.setText(PreferenceUtils.getLong(activity, "quick_key_default_anti_detection", 0L).toString())
        // The stored distance is in pixels and is divided by density for the bar: 60 stored at
        // density 2.0 gives progress 30, while the description shows "60 px".
        antiDetectionSeek.setProgress(Math.round(PreferenceUtils.getLong(activity, "quick_key_default_anti_detection_distance", 0L) / Resources.getSystem().displayMetrics.density))
        detectDistanceDesc.setText("${PreferenceUtils.getLong(activity, "quick_key_default_anti_detection_distance", 0L).toInt()} px")
        defaultDelayInput.setOnClickListener(DelayDialog(this))
        stopCycleInput.addTextChangedListener(CycleCountWatcher(this))
        val savedTapDelay = PreferenceUtils.getLong(activity, "quick_key_next_click_duration", 1000L)
        PreferenceUtils.getInt(activity, "quick_key_spinner_multi_value", 0)
        val savedStopMode = PreferenceUtils.getInt(activity, "quick_key_stop_multi_value", 1)
        // Assigned before the saved mode is applied below, because checking the duration radio
        // runs onCheckedChanged, which reads savedDuration.
        savedDuration = PreferenceUtils.getString(activity, "quick_key_duration_multi_time", "00:00:05")!!
        val savedCycleCount = PreferenceUtils.getInt(activity, "quick_key_cycle_multi_number", 10)
        defaultDelayInput.setText(savedTapDelay.toString())
        // Reflects the radios as they stand before the saved mode is applied below.
        if (stopDurationRadio.isChecked) {
            stopDurationText.setText(savedDuration)
            stopDurationText.setEnabled(true)
        } else {
            stopDurationText.setText("HH:mm:ss")
            stopDurationText.setEnabled(false)
        }
        stopCycleInput.setEnabled(stopCycleRadio.isChecked)
        stopCycleInput.setText(savedCycleCount.toString())
        // For modes 2 and 3, updateStopFields runs while stopInfinitelyRadio is still checked and
        // disables both fields; checking the target radio then fires onCheckedChanged, which
        // clears the others, calls updateStopFields with the correct state and stores the mode
        // again. For mode 1 the radio is already checked, so no callback fires.
        if (savedStopMode == 1) {
            updateStopFields(isDurationEnabled = false, isCycleEnabled = false)
            stopInfinitelyRadio.isChecked = true
            stopCycleRadio.isChecked = false
            stopDurationRadio.isChecked = false
        } else if (savedStopMode == 2) {
            updateStopFields(isDurationEnabled = true, isCycleEnabled = false)
            stopDurationRadio.isChecked = true
            stopCycleRadio.isChecked = false
            stopInfinitelyRadio.isChecked = false
        } else if (savedStopMode == 3) {
            updateStopFields(isDurationEnabled = false, isCycleEnabled = true)
            stopInfinitelyRadio.isChecked = false
            stopDurationRadio.isChecked = false
            stopCycleRadio.isChecked = true
        } else {
            // For any other saved value: outside quick_key_mode_single the screen falls back to
            // infinite and stores stopMode, which is still 1 here; in single mode all three radios
            // are left unchecked.
            if (PreferenceUtils.getString(this, "quick_key_which",
                    "quick_key_mode_single") != "quick_key_mode_single") {
                updateStopFields(isDurationEnabled = false, isCycleEnabled = false)
                stopInfinitelyRadio.isChecked = true
                stopDurationRadio.isChecked = false
                stopCycleRadio.isChecked = false
                PreferenceUtils.putInt(activity, "quick_key_stop_multi_value", stopMode)
                return
            }
            stopInfinitelyRadio.isChecked = false
            stopDurationRadio.isChecked = false
            stopCycleRadio.isChecked = false
        }
    }

    /**
     * Scans the running services and compares fully qualified class names, returning true on the
     * first match and false when no entry matches.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        for (service in (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)) {
            if ((serviceClass.getName()) == (service.service.getClassName())) {
                return true
            }
        }
        return false
    }

    /**
     * Creates a new interstitial for interstitial_click_applovin, replacing any earlier one in the
     * field; tryShowAdOnExit checks its isReady.
     */
    fun loadApplovinInterstitial() {
        applovinInterstitial = MaxInterstitialAd(activity.getResources().getString(R.string.interstitial_click_applovin), this)
        applovinInterstitial!!.setListener(object : MaxAdListener {
            // Dismissal either finishes the activity after a back press or loads a replacement of
            // the shown kind.
            override fun onAdHidden(ad: MaxAd) {
                if (finishAfterAd != 1) loadPendingAd(this@ActivityClickSettings)
                else if (finishAfterAd == 1) finish()
            }
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            override fun onAdDisplayed(ad: MaxAd) {}
            // Only a failed load moves on to the next provider; a failed display changes nothing.
            override fun onAdLoadFailed(str: String, error: MaxError) { handleAdFailure(this@ActivityClickSettings, "AD_PROVIDER_APPLOVIN") }
            override fun onAdLoaded(ad: MaxAd) {}
        })
        applovinInterstitial!!.loadAd()
    }

    /**
     * The listener is kept in a field so loadPendingAd can start a new load with it;
     * tryShowAdOnExit checks isAdLoaded on this ad.
     */
    fun loadFacebookInterstitial() {
        facebookInterstitial = InterstitialAd(activity, activity.resources.getString(R.string.interstitial_click_facebook))

        facebookInterstitialListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}

            override fun onInterstitialDismissed(ad: Ad) {
                if (finishAfterAd != 1) {
                    loadPendingAd(this@ActivityClickSettings)
                } else if (finishAfterAd == 1) {
                    finish()
                }
            }

            // Any error hands over to handleAdFailure under the Facebook provider name.
            override fun onError(ad: Ad, error: AdError) {
                handleAdFailure(this@ActivityClickSettings, "AD_PROVIDER_FACEBOOK")
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {}
        }

        facebookInterstitial!!.loadAd(facebookInterstitial!!.buildLoadAdConfig().withAdListener(facebookInterstitialListener).build())
    }

    /**
     * Replaces fbNativeAd with a new ad for native_click_facebook and starts its load; the
     * listener renders into nativeAdLayoutHolder.
     */
    fun loadFacebookNative() {
        fbNativeAd = NativeAd(this, activity.getResources().getString(R.string.native_click_facebook))
        fbNativeAd!!.loadAd(fbNativeAd!!.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}

            override fun onAdLoaded(ad: Ad) {
                // Both views are hidden before the check below, so they are hidden even when the
                // callback is ignored.
                nativeAdStatus.setVisibility(View.GONE)
                nativeContainer.setVisibility(View.GONE)
                // Ignores a callback for an ad that is no longer the one held in fbNativeAd.
                if (fbNativeAd == null || fbNativeAd !== ad) {
                    return
                }
                // Clears any earlier view registration before the new layout is bound.
                fbNativeAd!!.unregisterView()
                fbNativeLayout = LayoutInflater.from(activity)
                    .inflate(R.layout.native_medium_facebook, nativeAdLayoutHolder, false) as ConstraintLayout
                nativeAdLayoutHolder.addView(fbNativeLayout)
                // Looked up through the activity after the inflated layout has joined the holder,
                // so the id can be found in that layout.
                val adChoicesContainer = findViewById<View>(R.id.ad_choices_container) as LinearLayout
                val adOptionsView = AdOptionsView(activity, fbNativeAd, nativeAdLayoutHolder)
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, ZERO)
                val nativeAdIcon = fbNativeLayout!!.findViewById<View>(R.id.native_ad_icon) as MediaView
                val nativeAdTitle = fbNativeLayout!!.findViewById<View>(R.id.native_ad_title) as TextView
                val nativeAdMedia = fbNativeLayout!!.findViewById<View>(R.id.native_ad_media) as MediaView
                val nativeAdBody = fbNativeLayout!!.findViewById<View>(R.id.native_ad_body) as TextView
                val nativeAdCallToAction =
                    fbNativeLayout!!.findViewById<View>(R.id.native_ad_call_to_action) as Button
                nativeAdTitle.setText(fbNativeAd!!.getAdvertiserName())
                nativeAdBody.setText(fbNativeAd!!.getAdBodyText())
                // Without a call to action the button turns invisible but keeps its space in the
                // layout.
                nativeAdCallToAction
                    .setVisibility(if (fbNativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
                nativeAdCallToAction.setText(fbNativeAd!!.getAdCallToAction())
                // Only the title and the button react to clicks; the media and icon views are
                // passed to the registration separately.
                val clickableViews: MutableList<View> = ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                fbNativeAd!!.registerViewForInteraction(fbNativeLayout, nativeAdMedia, nativeAdIcon, clickableViews)
            }

            override fun onError(ad: Ad, error: AdError) {
                // Logs the message and moves on to the next native provider.
                Log.e("erd", "Error " + error.getErrorMessage())
                applyNativeFallback(this@ActivityClickSettings, "AD_PROVIDER_FACEBOOK")
            }
        }).build())
    }

    /**
     * Records which interstitial kind loadPendingAd should reload later, shows the status text and
     * runs pendingRunnable on the main handler 700 ms later.
     */
    fun showAd(pendingAdType: Int) {
        this.pendingAdType = pendingAdType
        adStatusText.setText("Showing Ad . . .")
        adStatusText.setVisibility(View.VISIBLE)
        mainHandler.postDelayed(pendingRunnable, 700L)
    }

    /**
     * Picks the first ready interstitial in the fixed order AdMob, Facebook, AppLovin, regardless
     * of adOrder; with only AppLovin ready the kind is 2. When none is ready it finishes if
     * finishAfterAd is 1 and otherwise returns without doing anything.
     */
    fun tryShowAdOnExit() {
        val pendingAdType: Int
        if (adMobInterstitial != null) {
            pendingAdType = 0
        } else if (facebookInterstitial != null && facebookInterstitial!!.isAdLoaded()) {
            pendingAdType = 1
        } else if (applovinInterstitial == null || !applovinInterstitial!!.isReady()) {
            if (finishAfterAd == 1) {
                finish()
            }
            return
        } else {
            pendingAdType = 2
        }
        showAd(pendingAdType)
    }

    /**
     * Order matters: the infinite radio overrides both flags, then an enabled duration text wins
     * over the cycle field. Tracing (true, false) with the duration radio checked gives the
     * duration at alpha 1.0 and cycle disabled at 0.5; (false, true) with the cycle radio checked
     * gives the reverse; with the infinite radio checked both end disabled at 0.5.
     */
    fun updateStopFields(isDurationEnabled: Boolean, isCycleEnabled: Boolean) {
        stopDurationText.setEnabled(isDurationEnabled)
        stopCycleInput.setEnabled(isCycleEnabled)
        if (stopInfinitelyRadio.isChecked) {
            stopDurationText.setEnabled(false)
            stopCycleInput.setEnabled(false)
        }
        if (stopDurationText.isEnabled) {
            stopDurationText.alpha = 1.0f
            stopDurationText.setEnabled(true)
            stopCycleInput.setEnabled(false)
        } else {
            stopDurationText.alpha = 0.5f
        }
        if (stopCycleInput.isEnabled) {
            stopCycleInput.alpha = 1.0f
            stopDurationText.setEnabled(false)
            stopCycleInput.setEnabled(true)
        } else {
            stopCycleInput.alpha = 0.5f
        }
    }

    /**
     * super is not called, so the activity closes only through finish in tryShowAdOnExit or in a
     * dismissal callback.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        finishAfterAd = 1
        tryShowAdOnExit()
    }

    override fun onDestroy() {
        // The ad, when one was loaded, is released before its loader.
        applovinNativeLoader?.let { if (applovinNativeAd != null) { it.destroy(applovinNativeAd!!) }; applovinNativeLoader!!.destroy() }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(hideViewReceiver)
        super.onDestroy()
    }

    /**
     * Broadcasts quick_receiver_hide_view with the show extra whenever this screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        sendBroadcast(Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view",
            "quick_hide_view_show"))
    }

    /**
     * Shows disableDefaultView while MeltaTecOverlay runs, and broadcasts the hide extra only
     * while the start-script dialog is open.
     */
    override fun onResume() {
        super.onResume()
        disableDefaultView.visibility = if (isServiceRunning(MeltaTecOverlay::class.java)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (startScriptDialog.isShowing) {
            sendBroadcast(Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view",
                "quick_hide_view_hide"))
        }
    }

    /**
     * Reapplies immersive sticky mode with the navigation bar hidden each time the window regains
     * focus, for example after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    companion object {
        // Read by listeners and not used further.
        const val FLAG_NONE = 0

        @JvmField
        val ZERO = 0

        // Loads a new interstitial of the provider that was last shown
        @JvmStatic
        fun loadPendingAd(settings: ActivityClickSettings) {
            // Kind 0 reuses the stored adRequest and admobLoadCallback, so loadAdmobInterstitial
            // must have run; kinds 1 and 2 need their fields non-null; -1 or any other value does
            // nothing.
            when (settings.pendingAdType) {
                0 -> {
                    val context = settings.activity
                    w4.a_2.b(context, context.resources.getString(R.string.interstitial_click_admob),
                        settings.adRequest, settings.admobLoadCallback)
                }
                1 -> {
                    val ad = settings.facebookInterstitial!!
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(settings.facebookInterstitialListener).build())
                }
                2 -> settings.applovinInterstitial!!.loadAd()
            }
        }

        // Moves on to the next interstitial provider of the configured order after a load failure
        @JvmStatic
        fun handleAdFailure(settings: ActivityClickSettings, provider: String) {
            // Example chains: with adOrder ADMOB, an AdMob failure loads Facebook and a Facebook
            // failure loads AppLovin, while an AppLovin failure matches no branch and ends the
            // chain; with FACEBOOK the order is Facebook, AdMob, AppLovin; with APPLOVIN it is
            // AppLovin, AdMob, Facebook.
            when (settings.adOrder) {
                "ADMOB" -> if (provider == "AD_PROVIDER_ADMOB") {
                    settings.loadFacebookInterstitial()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    settings.loadApplovinInterstitial()
                }
                "FACEBOOK" -> if (provider == "AD_PROVIDER_ADMOB") {
                    settings.loadApplovinInterstitial()
                } else if (provider == "AD_PROVIDER_FACEBOOK") {
                    settings.loadAdmobInterstitial()
                }
                "APPLOVIN" -> if (provider == "AD_PROVIDER_ADMOB") {
                    settings.loadFacebookInterstitial()
                } else if (provider == "AD_PROVIDER_APPLOVIN") {
                    settings.loadAdmobInterstitial()
                }
            }
        }

        // Moves on to the next native ad provider, hiding the native views once all have failed
        @JvmStatic
        fun applyNativeFallback(settings: ActivityClickSettings, provider: String) {
            // Chains by adOrder: ADMOB goes AdMob, Facebook, AppLovin; FACEBOOK goes Facebook,
            // AdMob, AppLovin; APPLOVIN goes AppLovin, AdMob, Facebook. A failure from the last
            // provider of a chain hides the three native views, and an adOrder outside the three
            // names changes nothing.
            when (settings.adOrder) {
                "ADMOB" -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> settings.loadFacebookNative()
                    "AD_PROVIDER_FACEBOOK" -> settings.loadApplovinNative()
                    "AD_PROVIDER_APPLOVIN" -> {
                        settings.nativeAdStatus.setVisibility(View.GONE)
                        settings.nativeContainer.setVisibility(View.GONE)
                        settings.nativeAdLayoutHolder.setVisibility(View.GONE)
                    }
                }
                "FACEBOOK" -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> settings.loadApplovinNative()
                    "AD_PROVIDER_FACEBOOK" -> settings.loadAdmobNative()
                    "AD_PROVIDER_APPLOVIN" -> {
                        settings.nativeAdStatus.setVisibility(View.GONE)
                        settings.nativeContainer.setVisibility(View.GONE)
                        settings.nativeAdLayoutHolder.setVisibility(View.GONE)
                    }
                }
                "APPLOVIN" -> when (provider) {
                    "AD_PROVIDER_ADMOB" -> settings.loadFacebookNative()
                    "AD_PROVIDER_FACEBOOK" -> {
                        settings.nativeAdStatus.setVisibility(View.GONE)
                        settings.nativeContainer.setVisibility(View.GONE)
                        settings.nativeAdLayoutHolder.setVisibility(View.GONE)
                    }
                    "AD_PROVIDER_APPLOVIN" -> settings.loadAdmobNative()
                }
            }
        }
    }
}
