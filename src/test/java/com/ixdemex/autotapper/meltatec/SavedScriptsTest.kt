/*
 * Drives the saved-scripts activity under Robolectric and checks each result twice: once against
 * the `script` table read straight through `ActionStore`, and once against the rows the
 * `RecyclerView` shows. `startOverlayWithTarget` creates the accessibility and overlay services,
 * lists the overlay as running and adds one target at (120, 340). `insert` writes rows directly,
 * so the list and delete tests need no overlay. `save` fills in and submits the add-script dialog.
 * After every click the main looper is idled, so posted work runs before the assertions. `@After`
 * calls `clearOverlayStatics` once each test ends.
 */
package com.ixdemex.autotapper.meltatec

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ActionStore
import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts
import com.ixdemex.autotapper.meltatec.services.AccessibilityMeltaTec
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Saved Scripts screen: save the overlay's targets, list, run, delete, duplicate names. */
@RunWith(RobolectricTestRunner::class)
class SavedScriptsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test starts with the overlay permission granted in the shadow settings; the refusal
     * cases below come from the service state, not from this permission.
     */
    @Before
    fun grantOverlay() = ShadowSettings.setCanDrawOverlays(true)

    @After
    fun clearStatics() = clearOverlayStatics()

    /**
     * Advances fake main-looper time by one second, running every task posted or delayed within
     * that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun launch(): ActivitySavedScripts {
        // `setup()` takes the activity through create, start, post-create, resume and visible, so
        // the list is already filled when this returns.
        val activity = Robolectric.buildActivity(ActivitySavedScripts::class.java).setup().get()
        idle()
        return activity
    }

    /** Lists the overlay among the running services, as the system does while it runs. */
    private fun markOverlayRunning() {
        val info = ActivityManager.RunningServiceInfo()
        // Only the `service` field is set, and `setServices` replaces the whole list, so the
        // overlay is the only running service afterwards.
        info.service = ComponentName(app, MeltaTecOverlay::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
    }

    /** Starts the overlay (through the connected accessibility service) with one click target. */
    private fun startOverlayWithTarget(): MeltaTecOverlay {
        // Assigned before the overlay is built, so the instance is already set when the overlay is
        // created and its target is added.
        AccessibilityMeltaTec.instance = Robolectric.buildService(AccessibilityMeltaTec::class.java).create().get()
        val overlay = Robolectric.buildService(MeltaTecOverlay::class.java).create().get()
        markOverlayRunning()
        overlay.addClickTarget(120f, 340f, true)
        return overlay
    }

    private fun save(activity: ActivitySavedScripts, name: String) {
        activity.findViewById<View>(R.id.btnAddNewScript).performClick()
        idle()
        // Asserting the dialog is open first makes a failed open fail here, instead of later on a
        // missing field.
        assertTrue(activity.addScriptDialog.isShowing)
        activity.addScriptDialog.findViewById<EditText>(R.id.etConfigName).setText(name)
        activity.addScriptDialog.findViewById<View>(R.id.tvSave).performClick()
        idle()
    }

    /**
     * Opens its own `ActionStore` for each read and closes it. The titles are sorted, so
     * comparisons ignore row order.
     */
    private fun storedTitles(): List<String> {
        val db = ActionStore(app).readableDatabase
        val titles = ArrayList<String>()
        db.rawQuery("select script_title from script", null).use { while (it.moveToNext()) titles.add(it.getString(0)) }
        db.close()
        return titles.sorted()
    }

    private fun insert(vararg titles: String) {
        val db = ActionStore(app).writableDatabase
        for (title in titles) {
            val values = ContentValues()
            values.put("script_title", title)
            // One `quick_small_click` at (120, 340) with `repeat` 1, the same point
            // `startOverlayWithTarget` adds.
            values.put("script_data", "[{\"type\":\"quick_small_click\",\"startX\":120.0,\"startY\":340.0,\"repeat\":1}]")
            db.insert("script", null, values)
        }
        db.close()
    }

    private fun rows(activity: ActivitySavedScripts): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvSavedScripts)
        // Reads only the children the `RecyclerView` has laid out, which covers the few rows these
        // tests create.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun shownTitles(activity: ActivitySavedScripts) =
        rows(activity).map { it.findViewById<TextView>(R.id.tvTitleScript).text.toString() }.sorted()

    private fun row(activity: ActivitySavedScripts, title: String) =
        rows(activity).single { it.findViewById<TextView>(R.id.tvTitleScript).text.toString() == title }

    @Test
    fun saveStoresTheOverlayTargetsAndListsTheScript() {
        startOverlayWithTarget()
        val activity = launch()
        // The table is empty at launch, so the empty-state text is visible until the first save.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNoData).visibility)
        save(activity, "Alpha")
        assertFalse(activity.addScriptDialog.isShowing)
        assertEquals(listOf("Alpha"), storedTitles())
        assertEquals(listOf("Alpha"), shownTitles(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvNoData).visibility)
        // `entries` is the activity's in-memory list. Its JSON has to carry the target's
        // coordinates, 120.0 and 340.0.
        val data = activity.entries.single().data
        assertTrue(data, data.contains("\"startX\":120.0") && data.contains("\"startY\":340.0"))
    }

    @Test
    fun listShowsTheStoredScripts() {
        insert("Alpha", "Beta")
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rvSavedScripts).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvNoData).visibility)
        assertEquals(listOf("Alpha", "Beta"), shownTitles(activity))
    }

    @Test
    fun startLoadsTheScriptIntoTheRunningOverlay() {
        val overlay = startOverlayWithTarget()
        val activity = launch()
        save(activity, "Alpha")
        // the targets change after saving; starting the script brings the saved one back
        MeltaTecOverlay.removeLast(overlay)
        overlay.addClickTarget(10f, 10f, true)
        overlay.addClickTarget(20f, 20f, true)
        row(activity, "Alpha").findViewById<View>(R.id.ivStartScript).performClick()
        idle()
        assertEquals(1, MeltaTecOverlay.activeItems.size)
        assertEquals(120f, MeltaTecOverlay.activeItems[0].startX, 0f)
        assertEquals(340f, MeltaTecOverlay.activeItems[0].startY, 0f)
    }

    @Test
    fun deleteRemovesTheRowFromTableAndList() {
        insert("Alpha", "Beta")
        val activity = launch()
        row(activity, "Alpha").findViewById<View>(R.id.ivDeleteScript).performClick()
        idle()
        // The delete icon's confirmation is a plain dialog, so the latest shadow dialog is taken
        // as the confirmation.
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        confirm.findViewById<View>(R.id.tvDelYes).performClick()
        idle()
        assertFalse(confirm.isShowing)
        assertEquals(listOf("Beta"), storedTitles())
        assertEquals(listOf("Beta"), shownTitles(activity))
    }

    @Test
    fun duplicateNameIsRefused() {
        startOverlayWithTarget()
        val activity = launch()
        save(activity, "Alpha")
        // The second save under the same name raises an alert, leaves the add dialog open and adds
        // no row: one title in both the table and the list.
        save(activity, "Alpha")
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals("Script already exists", shadowOf(alert).title.toString())
        assertTrue(activity.addScriptDialog.isShowing)
        assertEquals(listOf("Alpha"), storedTitles())
        assertEquals(listOf("Alpha"), shownTitles(activity))
    }

    @Test
    fun saveAndStartNeedANameTargetsAndTheOverlay() {
        insert("Alpha")
        val activity = launch()
        // No overlay has been created or listed as running, so Start is refused with a toast.
        row(activity, "Alpha").findViewById<View>(R.id.ivStartScript).performClick()
        idle()
        assertEquals("Enable the service first", ShadowToast.getTextOfLatestToast())

        // Saving while the overlay is not running closes the dialog with a toast.
        save(activity, "Beta")
        assertEquals("Enable the service from home screen", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.addScriptDialog.isShowing)

        markOverlayRunning()
        // The overlay is now listed as running, but none was created and no target was added, so
        // the save is refused and the dialog stays open.
        save(activity, "Beta")
        assertEquals("No target found", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.addScriptDialog.isShowing)

        // With an empty name and still no targets, the name message is the one shown, so the name
        // check comes before the target check.
        activity.addScriptDialog.findViewById<EditText>(R.id.etConfigName).setText("")
        activity.addScriptDialog.findViewById<View>(R.id.tvSave).performClick()
        idle()
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.addScriptDialog.isShowing)
        assertEquals(listOf("Alpha"), storedTitles())
    }
}
