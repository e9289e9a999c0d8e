/*
 * Robolectric tests drive ActivityTargetSettings through clicks and touch events. They check the
 * views it shows, the values it writes to the default shared preferences and the broadcasts it
 * sends. Each test opens the screen with launch, which creates it and drains the main looper. A
 * second launch within one test reads the preferences the first one wrote, which is how the tests
 * check that values persist. Seek bars are set by tapping their ends, rows are reordered by
 * dragging a row's move handle, and the saved order is read back as a JSON array of names.
 */
package com.ixdemex.autotapper.meltatec

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionUtils
import com.google.gson.JsonParser
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings
import com.ixdemex.autotapper.meltatec.utils.PersonalizationView
import net.cachapa.expandablelayout.ExpandableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Target Settings screen: Controller/Pointer sections, the four seek bars and the bar's icon order. */
@RunWith(RobolectricTestRunner::class)
class TargetSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each read asks for the preferences again; asserts read
     * whatever the activity has written by that point.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun launch(): ActivityTargetSettings {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the looper is idled.
        val activity = Robolectric.buildActivity(ActivityTargetSettings::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Advances the main looper clock by 500 ms and runs every task that falls due in that time,
     * including delayed posts that a plain idle would leave queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same and meta state is 0, so each call is a single
        // event with no history; a gesture is a sequence of calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** A tap on the bar at its left (0) or right (1) end: press, release. */
    private fun tapBar(activity: ActivityTargetSettings, id: Int, end: Int) {
        val bar = activity.findViewById<SeekBar>(id)
        // end 0 gives x = 0 and end 1 gives x = width, so each tap lands on one extreme of the bar
        // and moves it to that end.
        val x = end * bar.width.toFloat()
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_UP, x, bar.height / 2f)
        idle()
    }

    /**
     * Takes the "name" of each object in a JSON array; text that is not a JSON array of such
     * objects throws, which fails the test.
     */
    private fun names(json: String?) = JsonParser.parseString(json).asJsonArray.map { it.asJsonObject["name"].asString }

    private fun rowTitles(activity: ActivityTargetSettings): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvControllerIcons)
        // Reads only the rows the list has attached, so the titles come in layout order and rows
        // that were not laid out are absent.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.ivControllerTitle).text.toString() }
    }

    /** The expanded list shows all 13 rows inside its container, and the page scrolls down to the last (Close). */
    private fun assertAllRowsFitAndCloseScrollsIntoView(activity: ActivityTargetSettings) {
        val list = activity.findViewById<RecyclerView>(R.id.rvControllerIcons)
        val container = activity.findViewById<View>(R.id.llRecycler)
        // The list lays out only rows that fit, so 13 children means the whole list was given
        // room.
        assertEquals(13, list.childCount)
        val last = list.getChildAt(12)
        // last.bottom is relative to the list, so list.top is added to measure it against the
        // container.
        assertTrue(list.top + last.bottom <= container.height)
        assertEquals("Close", last.findViewById<TextView>(R.id.ivControllerTitle).text.toString())
        val page = activity.findViewById<NestedScrollView>(R.id.svController)
        // The scroll asks for the full content height; the view clamps this to its furthest
        // position.
        page.scrollTo(0, page.getChildAt(0).height)
        val shown = Rect()
        // The row must be visible and not clipped: its on-screen height must equal its full
        // height.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.height)
    }

    @Test
    fun controllerAndPointerRadiosSwitchTheSections() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.svController).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.svPointer).visibility)
        activity.findViewById<View>(R.id.rbPointer).performClick()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.svController).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.svPointer).visibility)
        activity.findViewById<View>(R.id.rbController).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.svController).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.svPointer).visibility)
    }

    @Test
    fun pointerSizeAndOpacityAreStoredAndPreviewed() {
        val activity = launch()
        activity.findViewById<View>(R.id.rbPointer).performClick()
        idle()
        val preview = activity.findViewById<PersonalizationView>(R.id.personalizationView)
        tapBar(activity, R.id.sbPointerSize, 1)
        assertEquals(105, prefs.getInt("quick_key_default_pointer_size", -1))
        assertEquals(25, prefs.getInt("quick_key_default_pointer_size_seekbar", -1))
        // A single tap changes two preference keys and two properties of the preview.
        assertEquals(52f, preview.innerWrapSize, 0f)
        assertEquals(52f, preview.paint.strokeWidth, 0f)
        tapBar(activity, R.id.sbPointerOpacity, 0)
        assertEquals(0, prefs.getInt("quick_key_default_pointer_opacity", -1))
        // A stored opacity of 0 still leaves the preview with a non-zero alpha.
        assertEquals(0.21568628f, preview.alpha, 1e-6f)

        // reopened, the preview shows the stored look as soon as the Pointer section opens
        val again = launch()
        again.findViewById<View>(R.id.rbPointer).performClick()
        idle()
        val reopenedPreview = again.findViewById<PersonalizationView>(R.id.personalizationView)
        assertEquals(52f, reopenedPreview.innerWrapSize, 0f)
        assertEquals(0.21568628f, reopenedPreview.alpha, 1e-6f)
    }

    @Test
    fun barSizeAndOpacityAreStoredAndAnnounced() {
        val activity = launch()
        // Broadcasts from launch are dropped, so each later count is the number of taps so far.
        shadowOf(app).clearBroadcastIntents()
        tapBar(activity, R.id.sbControllerSize, 1)
        assertEquals(4, prefs.getInt("quick_key_floating_size", -1))
        assertEquals(4, prefs.getInt("quick_key_view_progress", -1))
        assertEquals(activity.maxViewSize, prefs.getInt("quick_key_view_size", -1))
        assertEquals(activity.maxViewSize, activity.findViewById<View>(R.id.ivController).layoutParams.width)
        assertEquals("Extra Large", activity.findViewById<TextView>(R.id.tvControllerMedium).text.toString())
        // Exactly one broadcast per change; a second tap raises the count to 2.
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "quick_action_main_communication" })

        tapBar(activity, R.id.sbOpacity, 0)
        // At the bar's left end the stored opacity is 4 and the alpha 0.4, so the lowest setting
        // is not fully transparent.
        assertEquals(4, prefs.getInt("quick_key_bar_opacity", -1))
        assertEquals(0.4f, activity.findViewById<View>(R.id.ivController).alpha, 1e-6f)
        assertEquals(2, shadowOf(app).broadcastIntents.count { it.action == "quick_action_main_communication" })
    }

    @Test
    fun draggingAnIconSavesTheOrderForTheNextVisit() {
        val activity = launch()
        val expandable = activity.findViewById<ExpandableLayout>(R.id.elRecycler)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llRecycler).visibility)
        activity.findViewById<View>(R.id.tvControllerArrange).performClick()
        idle()
        assertEquals(3, expandable.g)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llRecycler).visibility)
        assertEquals("Move", rowTitles(activity)[0])
        assertAllRowsFitAndCloseScrollsIntoView(activity)

        // press the first row's move handle and drag it one and a half rows down, then release
        val list = activity.findViewById<RecyclerView>(R.id.rvControllerIcons)
        val row = list.getChildAt(0)
        val handle = row.findViewById<View>(R.id.ivControllerMove)
        // handle.left and handle.top are offsets within the handle's parent, so adding the row's
        // offsets gives list coordinates only while the handle is a direct child of the row.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        touch(list, MotionEvent.ACTION_DOWN, x, y)
        touch(list, MotionEvent.ACTION_MOVE, x, y + 2)
        touch(list, MotionEvent.ACTION_MOVE, x, y + row.height * 1.5f)
        // Lets the drag's posted work run before the release.
        idle()
        touch(list, MotionEvent.ACTION_UP, x, y + row.height * 1.5f)
        idle()

        // A drag of 1.5 rows carries the first row past the second, so the two swap places and the
        // later defaults keep their order; the saved list starts Play, Move.
        val expected = listOf("Play", "Move") + ActionUtils.defaultActions().map { it.name }.drop(2)
        assertEquals(expected, names(prefs.getString("quick_key_floating_bar_view", null)))

        // 360 x 640 dp at xhdpi is 720 x 1280 px. The next activity is laid out on this screen, so
        // the fit check also runs at a second size.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi")
        val again = launch()
        again.findViewById<View>(R.id.tvControllerArrange).performClick()
        idle()
        // Only the first three titles are compared, which covers the swapped pair and the row
        // after it.
        assertEquals(expected.take(3), rowTitles(again).take(3))
        assertAllRowsFitAndCloseScrollsIntoView(again)
    }

    @Test
    fun unreadableBarOrderFallsBackToTheDefaults() {
        // Broken JSON, an object instead of an array, and an empty string each give an empty list.
        assertTrue(ActionUtils.parseActions("[{\"name\": ").isEmpty())
        assertTrue(ActionUtils.parseActions("{}").isEmpty())
        assertTrue(ActionUtils.parseActions("").isEmpty())
        // commit writes synchronously, so the activity reads the bad value as soon as it is
        // created.
        prefs.edit().putString("quick_key_floating_bar_view", "not json").commit()
        val activity = launch()
        assertEquals(ActionUtils.defaultActions().map { it.name }, activity.floatingBarItems!!.map { it.name })
        // Each fallback item must carry an icon resource above 0xFF, not a small or zero value.
        assertTrue(activity.floatingBarItems!!.all { it.iconRes > 0xFF })
    }
}
