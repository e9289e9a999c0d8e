package com.ixdemex.autotapper.meltatec.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.ixdemex.autotapper.meltatec.R

import app.listeners.AdsOrderCompleteListener
import app.listeners.SplashAdCallback
import app.listeners.SplashAdRunnable
import app.listeners.SplashInterstitialLoadCallback
import app.listeners.SplashInterstitialRunnable
import app.listeners.SplashMaxAdListener

/*
Start screen: fetches the remote config (AdsOrderCompleteListener stores its adsOrder), loads the
splash interstitial of the stored provider, shows it if it is ready in time, then goes on to the
privacy policy (first run) or the home screen.
*/
class ActivitySplash : AppCompatActivity() {
    @JvmField
    var appStorage: s8.b_2? = null
    @JvmField
    var admobInterstitialAd: w4.a_2? = null
    lateinit var interstitialAdmobCallback: SplashAdCallback
    @JvmField
    var applovinInterstitialAd: MaxInterstitialAd? = null
    lateinit var incomingAdText: AppCompatTextView
    lateinit var handler: Handler
    /**
     * The interstitial SplashAdRunnable shows: 0 = admob, 2 = applovin.
     */
    @JvmField
    var adProvider = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        incomingAdText = findViewById(R.id.tvIncomingAd)
        handler = Handler()

        // The stored order is the one of the last completed fetch; "ADMOB" on the first run.
        appStorage = s8.b_2.getInstance()
        appStorage!!.prepare()
        // AdsOrderCompleteListener implements the raw OnCompleteListener.
        @Suppress("UNCHECKED_CAST")
        appStorage!!.fetchTask().addOnCompleteListener(this, AdsOrderCompleteListener(this) as OnCompleteListener<Boolean>)

        // An AdMob load failure falls back to AppLovin (SplashInterstitialLoadCallback). No
        // splash interstitial exists for Facebook.
        when (PreferenceManager.getDefaultSharedPreferences(this).getString("adsOrder", "ADMOB")) {
            "ADMOB" -> {
                interstitialAdmobCallback = SplashAdCallback(this)
                w4.a_2.b(
                    this,
                    resources.getString(R.string.interstitial_splash_admob),
                    n4.d(n4.d.a_2()),
                    SplashInterstitialLoadCallback(this)
                )
            }

            "APPLOVIN" -> {
                applovinInterstitialAd = MaxInterstitialAd(resources.getString(R.string.interstitial_splash_applovin), this)
                applovinInterstitialAd!!.setListener(SplashMaxAdListener(this))
                applovinInterstitialAd!!.loadAd()
            }
        }

        // Shows the ad that is ready by then, or goes on without one.
        handler.postDelayed(SplashInterstitialRunnable(this, 0), 3000)
    }

    /**
     * Shows "Showing Ad . . ." and the interstitial of the given provider 700 ms later.
     */
    fun showAdForProvider(provider: Int) {
        adProvider = provider
        incomingAdText.text = "Showing Ad . . ."
        incomingAdText.visibility = View.VISIBLE
        handler.postDelayed(SplashAdRunnable(this, 0), 700)
    }

    /**
     * The privacy policy until it was accepted once (ActivityPrivacyPolicy stores
     * POLICY_PROCEEDED and then opens the home screen itself), the home screen afterwards.
     */
    fun goHome() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("POLICY_PROCEEDED", false)) {
            startActivity(Intent(this, ActivityHomeScreen::class.java))
        } else {
            startActivity(Intent(this, ActivityPrivacyPolicy::class.java))
        }
        finish()
    }

    companion object {
        // Read by listeners and not used further.
        const val REQUEST_CODE = 0
    }
}
