package com.ixdemex.autotapper.meltatec

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.listeners.SplashMaxAdListener
import com.applovin.mediation.MaxError
import com.ixdemex.autotapper.meltatec.activities.ActivityAppHelp
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy
import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings
import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * Ads of every screen: the native slot and the "Showing Ad . . ." gate online, and each screen's own fallback
 * chains (ADMOB: AdMob, Facebook, AppLovin; FACEBOOK: Facebook, AdMob, AppLovin; APPLOVIN: AppLovin, AdMob,
 * Facebook). The order is seen by letting the SDKs fail for the first rounds of loads and answer afterwards: the
 * provider whose native ad shows and whose interstitial the gate picks is the one the chain asked next.
 */
@Suppress("DEPRECATION") // android.preference.PreferenceManager, as the app uses
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val cm get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** One screen: its native slot views, the field naming the interstitial shown, and its pending action. */
    private class Screen<T : Activity>(
        val type: Class<T>,
        val slot: IntArray,
        val adType: (T) -> Int,
        val act: (T) -> Unit = { it.requireViewById<View>(R.id.ivBack).performClick() },
        val done: (T) -> Boolean = { it.isFinishing },
    )

    @Before
    fun grantPermissions() {
        // Both permissions granted: home stays put and the permissions screen's button is "Next".
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/" + AccessibilityMeltaTec::class.java.canonicalName)
    }

    @Test
    fun onlineHomeShowsNativeAdAndRunsPolicyAfterInterstitial() {
        val home = launch(ActivityHomeScreen::class.java, "ADMOB", 0)
        val frame = home.requireViewById<FrameLayout>(R.id.frameNative)
        assertEquals(listOf("Headline " + home.getString(R.string.native_privacy_admob)),
            headlines(frame).filter { it.isShown }.map { it.text.toString() })
        assertEquals(View.GONE, home.requireViewById<View>(R.id.tvNative).visibility)

        home.requireViewById<View>(R.id.ivDrawer).performClick()
        home.requireViewById<View>(R.id.tvPolicy).performClick()
        val notice = home.requireViewById<TextView>(R.id.tvIncomingAd)
        assertTrue(notice.isShown)
        assertEquals("Showing Ad . . .", notice.text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, notice.visibility)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ActivityPrivacyPolicy::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("REVIEW_POLICY", false))
    }

    @Test
    fun homeFallbackChains() = checkChains(Screen(ActivityHomeScreen::class.java, SLOT, { it.adTypeBeingShown }, {
        it.requireViewById<View>(R.id.ivDrawer).performClick()
        it.requireViewById<View>(R.id.tvPolicy).performClick()
    }, { started(ActivityPrivacyPolicy::class.java) }))

    @Test
    fun appHelpFallbackChains() =
        checkChains(Screen(ActivityAppHelp::class.java, SLOT + R.id.separatorAd, { it.pendingAdType }))

    @Test
    fun privacyPolicyFallbackChains() = checkChains(Screen(ActivityPrivacyPolicy::class.java, SLOT,
        { it.incomingAdType }, {
            it.requireViewById<View>(R.id.cbPrivacy).performClick()
            it.requireViewById<View>(R.id.tvAccept).performClick()
        }, {
            it.isFinishing && prefs.getBoolean("POLICY_PROCEEDED", false) && started(ActivityHomeScreen::class.java)
        }))

    @Test
    fun clickSettingsFallbackChains() =
        checkChains(Screen(ActivityClickSettings::class.java, SLOT, { it.pendingAdType }))

    @Test
    fun targetSettingsFallbackChains() =
        checkChains(Screen(ActivityTargetSettings::class.java, SLOT + R.id.separatorAd, { it.pendingAdType }))

    @Test
    fun savedScriptsFallbackChains() =
        checkChains(Screen(ActivitySavedScripts::class.java, SLOT, { it.pendingAdType }))

    @Test
    fun permissionsFallbackChains() = checkChains(Screen(ActivityTakePermissions::class.java, SLOT,
        { it.selectedProvider }, { it.requireViewById<View>(R.id.btnAllowPerms).performClick() }))

    /** The splash has interstitials only: ADMOB falls back to AppLovin, APPLOVIN has no fallback, FACEBOOK none. */
    @Test
    fun splashFallbackChains() = checkChains(
        Screen(ActivitySplash::class.java, IntArray(0), { it.adProvider }, { looper.idleFor(Duration.ofSeconds(3)) }),
        mapOf("ADMOB" to listOf("admob", "applovin"), "FACEBOOK" to emptyList(), "APPLOVIN" to listOf("applovin")))

    @Test
    fun splashGoesOnWhenTheAppLovinAdFailsToDisplay() {
        val splash = launch(ActivitySplash::class.java, "APPLOVIN", 0)
        SplashMaxAdListener(splash).onAdDisplayFailed(null, object : MaxError {})
        assertTrue(splash.isFinishing && started(ActivityPrivacyPolicy::class.java))
    }

    /**
     * For each order: the SDKs fail the first 1 and 2 rounds, then the next provider of the chain shows its native
     * ad and its interstitial runs before the pending action; when all fail, the chain hides the slot (the device
     * still reports a network, so the screen's own offline check kept it) and the action runs without an ad.
     * Offline from the start the screen hides the slot itself.
     */
    private fun <T : Activity> checkChains(screen: Screen<T>, chains: Map<String, List<String>> = CHAINS) {
        if (screen.slot.isNotEmpty()) launch(screen.type, "ADMOB", 3, device = false) { activity ->
            for (id in screen.slot) assertEquals("offline at start", View.GONE, activity.requireViewById<View>(id).visibility)
        }
        for ((order, chain) in chains) {
            for (failures in 1 until chain.size) {
                val what = "$order after ${chain.take(failures)} failed"
                val activity = launch(screen.type, order, failures)
                if (screen.slot.isNotEmpty()) {
                    assertEquals(what, listOf(chain[failures]), headlines(activity.window.decorView).filter { it.isShown }
                        .map { it.text.toString().removePrefix("Headline ").substringBefore('-') })
                }
                screen.act(activity)
                val notice = activity.requireViewById<TextView>(R.id.tvIncomingAd)
                assertTrue(what, notice.isShown && notice.text.toString() == "Showing Ad . . .")
                assertEquals(what, TYPES.indexOf(chain[failures]), screen.adType(activity))
                assertFalse(what, screen.done(activity))
                looper.idleFor(Duration.ofSeconds(1))
                assertTrue(what, screen.done(activity))
            }
            val activity = launch(screen.type, order, 3)
            for (id in screen.slot) assertEquals("$order, all failed", View.GONE, activity.requireViewById<View>(id).visibility)
            screen.act(activity)
            looper.idle()
            assertEquals("$order, all failed", View.GONE, activity.requireViewById<View>(R.id.tvIncomingAd).visibility)
            assertTrue("$order, all failed", screen.done(activity))
        }
    }

    /**
     * Launches with the given adsOrder. The SDK stand-ins answer only while a network is active: none is for the
     * loads of the first [failures] rounds (0 to 2; 3 = every load fails), while the device keeps reporting a
     * cellular network to the screen's own check unless [device] is false.
     */
    private fun <T : Activity> launch(type: Class<T>, order: String, failures: Int, device: Boolean = true,
                                      afterCreate: (T) -> Unit = {}): T {
        prefs.edit().clear().putString("adsOrder", order).commit()
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(null, if (device) caps else null)
        shadowOf(cm).setDefaultNetworkActive(failures == 0)
        val controller = Robolectric.buildActivity(type).create()
        afterCreate(controller.get())
        // The first round was asked during onCreate; the second is asked by the first failures, which run
        // before anything posted now.
        when (failures) {
            1 -> shadowOf(cm).setDefaultNetworkActive(true)
            2 -> Handler(Looper.getMainLooper()).post { shadowOf(cm).setDefaultNetworkActive(true) }
        }
        controller.start().postCreate(null).resume().visible()
        looper.idle()
        return controller.get()
    }

    private fun started(type: Class<*>) = shadowOf(app).nextStartedActivity?.component?.className == type.name

    private fun headlines(v: View): List<TextView> = when {
        v is TextView && v.text.startsWith("Headline ") -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { headlines(v.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        val SLOT = intArrayOf(R.id.tvNative, R.id.frameNative, R.id.nativeAdLayoutFacebook)
        val TYPES = listOf("admob", "facebook", "applovin")
        val CHAINS = mapOf(
            "ADMOB" to listOf("admob", "facebook", "applovin"),
            "FACEBOOK" to listOf("facebook", "admob", "applovin"),
            "APPLOVIN" to listOf("applovin", "admob", "facebook"),
        )
    }
}
