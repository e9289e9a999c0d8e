/*
 * Robolectric tests for the activities around the overlay, each driven through its own views.
 * Remote config reaches the app as a temporary JSON file named by the `remote.config.file` system
 * property, which is cleared after each test. Accessibility state is written to `Settings.Secure`,
 * overlay permission to `ShadowSettings`, and whether the overlay runs to the shadow
 * `ActivityManager`. Every `nextStarted` call takes one intent off the shadow application's queue.
 * `idle(ms)` advances fake time, so delayed navigation can be checked at exact moments: the splash
 * moves on after four seconds, the policy screen after one.
 */
package com.ixdemex.autotapper.meltatec

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdemex.autotapper.meltatec.activities.ActivityAppHelp
import com.ixdemex.autotapper.meltatec.activities.ActivityGuide
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen
import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions
import com.ixdemex.autotapper.meltatec.activities.ActivityTroubleshoot
import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

/**
 * The screens around the overlay: splash, privacy policy, permissions, home (services, drawer, rewarded limit,
 * battery dialog), app help, instructions and troubleshoot, driven through their own views.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches the default shared preferences of the application again.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Flattened `package/class` form. It is written into `ENABLED_ACCESSIBILITY_SERVICES` and
     * expected back as the settings fragment-args extra.
     */
    private val ourService = app.packageName + "/" + AccessibilityMeltaTec::class.java.canonicalName

    @After
    fun clearConfig() {
        System.clearProperty("remote.config.file")
    }

    /**
     * With the default 0, only tasks already due run; larger values also release delayed tasks
     * that fall within the window.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Pops the next started activity intent, or returns null when none is queued, so each start
     * can be asserted only once.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun accessibility(enabled: Int, services: String?) {
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, enabled)
        // A null `services` value is allowed; one of the home-screen cases uses it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services)
    }

    /** Overlay permission and our accessibility service on, as the home screen needs them. */
    private fun home(): ActivityHomeScreen {
        ShadowSettings.setCanDrawOverlays(true)
        accessibility(1, ourService)
        val home = Robolectric.buildActivity(ActivityHomeScreen::class.java).setup().get()
        idle()
        return home
    }

    private fun remoteConfig(vararg urls: String) {
        val list = urls.joinToString(",") { "{\\\"url\\\":\\\"$it\\\",\\\"caption\\\":\\\"Intro\\\",\\\"thumbnailUrl\\\":\\\"\\\"}" }
        val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        file.writeText("{\"urls\":\"[$list]\"}")
        System.setProperty("remote.config.file", file.path)
    }

    /** An app that opens https links, so resolveActivity finds one. */
    private fun browser() {
        // Registers an activity whose filter accepts VIEW, DEFAULT and https, the combination a
        // VIEW intent for an https link resolves against.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }

    /**
     * A null active network stands for being offline.
     */
    private fun offline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    private fun overlayRunning(running: Boolean) {
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, MeltaTecOverlay::class.java) }
        // Running means a list holding only the overlay; not running means an empty list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(if (running) listOf(info) else listOf())
    }

    @Test
    fun firstRunGoesFromSplashThroughPolicyToHome() {
        remoteConfig("https://example.org/v") // no adsOrder: the stored default ADMOB stays
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // At three seconds the ad text shows; by four seconds the splash has started the policy
        // screen and is finishing, because `POLICY_PROCEEDED` is not yet stored.
        idle(3000)
        assertEquals("Showing Ad . . .", splash.incomingAdText.text.toString())
        idle(1000)
        assertEquals(ActivityPrivacyPolicy::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)

        val policy = Robolectric.buildActivity(ActivityPrivacyPolicy::class.java).setup().get()
        idle()
        policy.tvStart.performClick()
        // Start without the box checked only shows a toast; even a second later nothing has been
        // started.
        assertEquals("Please accept privacy policy first", ShadowToast.getTextOfLatestToast())
        idle(1000)
        assertNull(nextStarted())
        policy.cbPrivacy.performClick()
        // Checking the box switches the Start label to the primary color.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), policy.tvStart.currentTextColor)
        policy.tvStart.performClick()
        assertEquals(View.VISIBLE, policy.tvIncomingAd.visibility)
        idle(1000)
        // Accepting stores `POLICY_PROCEEDED`; once it is stored, a second splash run goes
        // straight to home after four seconds.
        assertTrue(prefs.getBoolean("POLICY_PROCEEDED", false))
        assertEquals(ActivityHomeScreen::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(policy.isFinishing)

        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        idle(4000)
        assertEquals(ActivityHomeScreen::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun permissionsScreenWalksOverlayConsentAccessibilityAndNext() {
        // Overlay permission starts refused, so the first tap asks for the overlay. Once it is
        // granted, pause and resume re-check it: the done icon shows, and the label stays "Grant
        // Permissions" until accessibility is on as well.
        ShadowSettings.setCanDrawOverlays(false)
        val controller = Robolectric.buildActivity(ActivityTakePermissions::class.java).setup()
        val screen = controller.get()
        idle()
        assertEquals("Grant Permissions", screen.allowPermsButton.text.toString())
        assertEquals(View.INVISIBLE, screen.overlayDoneIcon.visibility)

        screen.allowPermsButton.performClick()
        val overlay = nextStarted()!!
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:" + app.packageName, overlay.dataString)
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        idle(300)
        assertEquals(View.VISIBLE, screen.overlayDoneIcon.visibility)
        assertEquals("Grant Permissions", screen.allowPermsButton.text.toString())

        // Accessibility is behind the consent dialog: Allow needs the box, Deny only closes.
        screen.allowPermsButton.performClick()
        assertTrue(screen.dialog.isShowing)
        assertNull(nextStarted())
        screen.dialog.findViewById<View>(R.id.tvAllow).performClick()
        assertEquals("Please acknowledge consent", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.dialog.isShowing)
        screen.dialog.findViewById<View>(R.id.tvDeny).performClick()
        assertFalse(screen.dialog.isShowing)
        // Deny closes the dialog without writing the consent key at all.
        assertFalse(prefs.contains("CONSENT_ALLOWED"))
        idle(300)
        screen.allowPermsButton.performClick()
        assertTrue(screen.dialog.isShowing)
        screen.dialog.findViewById<CheckBox>(R.id.cbConsent).performClick()
        screen.dialog.findViewById<View>(R.id.tvAllow).performClick()
        assertTrue(prefs.getBoolean("CONSENT_ALLOWED", false))
        assertFalse(screen.dialog.isShowing)
        val settings = nextStarted()!!
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.action)
        // The settings intent carries our flattened service name as the fragment-args extra.
        assertEquals(ourService, settings.getStringExtra(":settings:fragment_args_key"))
        // With consent stored the next tap goes straight to the settings.
        idle(300)
        screen.allowPermsButton.performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted()!!.action)

        accessibility(1, ourService)
        controller.pause().resume()
        idle(300)
        // With our service enabled, resume shows the second done icon and relabels the button
        // "Next"; a second later the tap starts home with exactly CLEAR_TOP and SINGLE_TOP and
        // finishes this screen.
        assertEquals(View.VISIBLE, screen.accessibilityDoneIcon.visibility)
        assertEquals("Next", screen.allowPermsButton.text.toString())
        screen.allowPermsButton.performClick()
        idle(1000)
        val home = nextStarted()!!
        assertEquals(ActivityHomeScreen::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, home.flags)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun splashStoresTheAdsOrderOfTheRemoteConfig() {
        val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        // The config gives `facebook` in lowercase; the stored preference is expected in
        // uppercase, `FACEBOOK`.
        file.writeText("{\"adsOrder\":\"facebook\"}")
        System.setProperty("remote.config.file", file.path)
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        idle()
        assertEquals("FACEBOOK", prefs.getString("adsOrder", null))
    }

    /** Overlay permission given, a tap on Allow on this maker's phone: the accessibility settings open. */
    private fun allowOn(manufacturer: String): ActivityTakePermissions {
        // With `CONSENT_ALLOWED` already stored, the tap skips the consent dialog and opens the
        // accessibility settings at once, as the permissions test shows.
        ShadowBuild.setManufacturer(manufacturer)
        ShadowSettings.setCanDrawOverlays(true)
        prefs.edit().putBoolean("CONSENT_ALLOWED", true).commit()
        val screen = Robolectric.buildActivity(ActivityTakePermissions::class.java).setup().get()
        idle()
        screen.allowPermsButton.performClick()
        return screen
    }

    @Test
    fun xiaomiGuideOpensAfterTheAccessibilitySettingsAndClosesOnTap() {
        allowOn("Xiaomi")
        // On Xiaomi the guide comes as a separate activity, a second after the settings intent.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted()!!.action)
        idle(1000)
        val guide = nextStarted()!!
        assertEquals(ActivityGuide::class.java.name, guide.component!!.className)

        // The guide is launched with the intent that was recorded, and a tap on its root finishes
        // it.
        val opened = Robolectric.buildActivity(ActivityGuide::class.java, guide).setup().get()
        opened.findViewById<View>(R.id.parentGuide).performClick()
        assertTrue(opened.isFinishing)
    }

    @Test
    fun samsungGuideOverlayShowsOverOtherAppsAndClosesOnTap() {
        // On Samsung the guide is a view added to the window manager half a second later. It is
        // found by its `tvAnimate` text, and a tap removes it from the window list.
        val screen = allowOn("Samsung")
        idle(500)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(screen.getSystemService(WindowManager::class.java))
        val guide = windows.views.single { it.findViewById<View>(R.id.tvAnimate) != null }
        assertTrue(guide.findViewById<TextView>(R.id.tvAnimate).text.startsWith("Tap on 'Installed apps'"))
        guide.findViewById<View>(R.id.parentGuide).performClick()
        assertFalse(guide in windows.views)
    }

    @Test
    fun homeStartsAndStopsTheServicesAndKeepsTheLabel() {
        // The controller is built before the settings are written, so they are in place when
        // `setup()` runs.
        val controller = Robolectric.buildActivity(ActivityHomeScreen::class.java)
        ShadowSettings.setCanDrawOverlays(true)
        accessibility(1, ourService)
        val home = controller.setup().get()
        idle()
        val toggle = home.findViewById<TextView>(R.id.btnEnableDisableService)
        assertEquals("Start", toggle.text.toString())

        toggle.performClick()
        idle(1000)
        assertEquals("Stop", toggle.text.toString())
        // The services are started in order, accessibility first and overlay second, and the same
        // order holds when they are stopped.
        assertEquals(AccessibilityMeltaTec::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(MeltaTecOverlay::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(prefs.getBoolean("quick_key_multi_or_not", false))

        // The overlay reports it closed: the label goes back only when the service is gone.
        app.sendBroadcast(Intent("quick_action_disabled_view"))
        idle()
        // With no overlay listed as running, the closed broadcast resets the label to Start. With
        // the overlay listed, resume shows Stop and the same broadcast leaves it.
        assertEquals("Start", toggle.text.toString())
        overlayRunning(true)
        controller.pause().resume()
        assertEquals("Stop", toggle.text.toString())
        app.sendBroadcast(Intent("quick_action_disabled_view"))
        idle()
        assertEquals("Stop", toggle.text.toString())

        toggle.performClick()
        // The label turns to Start right away, without idling.
        assertEquals("Start", toggle.text.toString())
        assertEquals(AccessibilityMeltaTec::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(MeltaTecOverlay::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun homeOpensPermissionsUnlessOverlayAndOurAccessibilityServiceAreOn() {
        val controller = Robolectric.buildActivity(ActivityHomeScreen::class.java)
        ShadowSettings.setCanDrawOverlays(true)
        controller.setup()
        // Overlay permission alone is not enough: with no accessibility entries, `setup` already
        // opens the permissions screen.
        assertEquals("no accessibility setting", ActivityTakePermissions::class.java.name, nextStarted()!!.component!!.className)
        // Only the first case counts as both on: accessibility is enabled and our name,
        // uppercased, is the second entry of a colon-separated list. This shows the match ignores
        // case and reads each entry. Enabled set to 0, only another service, a null list, or
        // overlay permission refused all reopen permissions.
        val cases = listOf(
            Triple(true, 1, "org.other/org.other.Service:" + ourService.uppercase()) to true,
            Triple(true, 0, ourService) to false,
            Triple(true, 1, "org.other/org.other.Service") to false,
            Triple(true, 1, null) to false,
            Triple(false, 1, ourService) to false,
        )
        for ((settings, bothOn) in cases) {
            ShadowSettings.setCanDrawOverlays(settings.first)
            accessibility(settings.second, settings.third)
            controller.pause().resume()
            // Each case is re-checked on resume; the case's triple is the assertion message.
            assertEquals(settings.toString(), !bothOn, nextStarted()?.component?.className == ActivityTakePermissions::class.java.name)
        }
    }

    @Test
    fun homeDrawerSharesRatesAndOpensTheScreens() {
        val home = home()
        val drawer = home.findViewById<View>(R.id.cDrawer)
        // The store link uses http and ends in the package name; share must end with it and rate
        // must equal it.
        val market = "http://play.google.com/store/apps/details?id=" + app.packageName
        // Every item tap reopens the drawer and asserts it shows, then waits a second and returns
        // whatever intent was started.
        fun tap(id: Int): Intent? {
            home.findViewById<View>(R.id.ivDrawer).performClick()
            assertEquals(View.VISIBLE, drawer.visibility)
            home.findViewById<View>(id).performClick()
            idle(1000)
            return nextStarted()
        }

        val share = tap(R.id.tvShare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(market))
        // Tapping an item closes the drawer again.
        assertEquals(View.GONE, drawer.visibility)
        val rate = tap(R.id.tvRate)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(market, rate.dataString)
        val policy = tap(R.id.tvPolicy)!!
        assertEquals(ActivityPrivacyPolicy::class.java.name, policy.component!!.className)
        assertTrue(policy.getBooleanExtra("REVIEW_POLICY", false))
        assertEquals(ActivityInstructions::class.java.name, tap(R.id.tvInstructions)!!.component!!.className)
        // Each tap queues exactly one intent; nothing else was started after Instructions.
        assertNull(nextStarted())
        assertEquals(ActivityTroubleshoot::class.java.name, tap(R.id.tvTroubleshoot)!!.component!!.className)
        assertEquals(ActivityAppHelp::class.java.name, tap(R.id.tvHelp)!!.component!!.className)

        // Review mode: the box starts checked and Accept only closes, storing nothing and opening nothing.
        val review = Robolectric.buildActivity(ActivityPrivacyPolicy::class.java, policy).setup().get()
        idle()
        assertTrue(review.cbPrivacy.isChecked)
        review.tvStart.performClick()
        idle(1000)
        assertTrue(review.isFinishing)
        assertFalse(prefs.contains("POLICY_PROCEEDED"))
        assertNull(nextStarted())
    }

    @Test
    fun rewardedAdRaisesTheTargetsLimit() {
        // The title shows one more than the stored limit. The first reward stores 15, and the next
        // opening reads "Targets Limit (16)".
        val home = home()
        home.findViewById<View>(R.id.ivLimit).performClick()
        val dialog = home.rewardedDialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Targets Limit (15)", dialog.findViewById<TextView>(R.id.tvRewardedTitle).text.toString())
        dialog.findViewById<View>(R.id.tvRewardedWatch).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Loading Rewarded Ad . . .", home.incomingAdText.text.toString())
        idle(1000)
        // A second after Watch, the limit is stored as 15, the loading text is gone and a success
        // toast is shown.
        assertEquals(15, prefs.getInt("quick_key_target_limit", 14))
        assertEquals(View.GONE, home.incomingAdText.visibility)
        assertEquals("Reward earned successfully", ShadowToast.getTextOfLatestToast())

        home.findViewById<View>(R.id.ivLimit).performClick()
        assertEquals("Targets Limit (16)", dialog.findViewById<TextView>(R.id.tvRewardedTitle).text.toString())
        // Cancel closes the dialog and leaves the stored limit at 15.
        dialog.findViewById<View>(R.id.tvRewardedCancel).performClick()
        assertFalse(dialog.isShowing)
        idle(1000)
        assertEquals(15, prefs.getInt("quick_key_target_limit", 14))
    }

    @Test
    fun appHelpShowsTheHintsOnlyForTheKnownModes() {
        val ids = listOf(R.id.tvRemove, R.id.tvConfiguration, R.id.tvClose)
        // A null mode, which removes the key, and `quick_small_swipe` both show all three hints;
        // `quick_key_other` hides them.
        for ((mode, shown) in listOf(null to View.VISIBLE, "quick_small_swipe" to View.VISIBLE, "quick_key_other" to View.GONE)) {
            prefs.edit().putString("quick_key_which", mode).commit()
            val help = Robolectric.buildActivity(ActivityAppHelp::class.java).setup().get()
            for (id in ids) assertEquals("$mode", shown, help.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun instructionsListTheRemoteVideosAndOpenOne() {
        remoteConfig("https://example.org/v")
        val screen = Robolectric.buildActivity(ActivityInstructions::class.java).setup().get()
        idle(1000)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNoData).visibility)
        val list = screen.rvInstructions
        // The list is given a size and laid out, since the `RecyclerView` has no child rows until
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Intro", row.findViewById<TextView>(R.id.tvVidCaption).text.toString())

        // No app for the link: nothing opens.
        row.findViewById<View>(R.id.imgVidThumb).performClick()
        assertNull(nextStarted())
        browser()
        row.findViewById<View>(R.id.imgVidThumb).performClick()
        val opened = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/v", opened.dataString)
        // Offline, the tap shows a toast and starts nothing, even though a browser is registered.
        offline()
        row.findViewById<View>(R.id.imgVidThumb).performClick()
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
    }

    @Test
    fun troubleshootAsksToIgnoreBatteryOptimizationOnlyWhileOptimized() {
        val screen = Robolectric.buildActivity(ActivityTroubleshoot::class.java).setup().get()
        val button = screen.findViewById<View>(R.id.tvBatteryOptimization)
        button.performClick()
        val request = nextStarted()!!
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals(Uri.parse("package:" + app.packageName), request.data)
        // Once the package is marked as ignoring battery optimization, the same button starts
        // nothing.
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        button.performClick()
        assertNull(nextStarted())
    }

    @Test
    fun tutorialLinksOpenTheLastRemoteVideo() {
        // The tutorial link opens the last of the two URLs. Each tap follows the config file set
        // just before it, so the empty list that follows opens nothing.
        remoteConfig("https://example.org/first", "https://example.org/last")
        browser()
        val permissions = Robolectric.buildActivity(ActivityTakePermissions::class.java).setup().get()
        idle()
        permissions.findViewById<View>(R.id.tvTutorial).performClick()
        idle(1000)
        assertEquals("https://example.org/last", nextStarted()!!.dataString)
        remoteConfig() // an empty list opens nothing
        permissions.findViewById<View>(R.id.tvTutorial).performClick()
        idle(1000)
        assertNull(nextStarted())
        remoteConfig("https://example.org/first", "https://example.org/last")
        // The video image opens the instructions screen rather than a link.
        permissions.findViewById<View>(R.id.imgVideo).performClick()
        assertEquals(ActivityInstructions::class.java.name, nextStarted()!!.component!!.className)

        // The home screen's battery dialog shows once; its tutorial and optimize buttons.
        val controller = Robolectric.buildActivity(ActivityHomeScreen::class.java)
        ShadowSettings.setCanDrawOverlays(true)
        accessibility(1, ourService)
        val home = controller.setup().get()
        idle()
        val dialog = home.batteryDialog!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvTutorial).performClick()
        idle(1000)
        assertEquals("https://example.org/last", nextStarted()!!.dataString)
        remoteConfig()
        dialog.findViewById<View>(R.id.tvTutorial).performClick()
        idle(1000)
        assertNull(nextStarted())
        dialog.findViewById<View>(R.id.tvBatteryState).performClick()
        val request = nextStarted()!!
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:" + app.packageName, request.dataString)
        dialog.findViewById<View>(R.id.imgClose).performClick()
        assertFalse(dialog.isShowing)
        // Resume keeps the same dialog object and does not show it again.
        controller.pause().resume()
        assertTrue(home.batteryDialog === dialog && !dialog.isShowing)
    }
}
