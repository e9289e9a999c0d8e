package com.ixdemex.autotapper.meltatec

import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Play on the floating bar: the start dialog, the gestures through the accessibility service, the stop modes, Stop. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    // A swipe placed by Swipe runs from (500,500) to (500,300), marker corners; gestures aim at the marker centres
    private val swipe = "540,540 540,340 1000ms"

    @After
    fun clearStatics() = clearOverlayStatics()

    private fun bar(vararg settings: Pair<String, Any>): Bar {
        val editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        for ((key, value) in settings) if (value is Int) editor.putInt(key, value) else editor.putString(key, value as String)
        editor.commit()
        return Bar()
    }

    /** Play, then Done in the start dialog (optionally with a script time in seconds). */
    private fun play(bar: Bar, seconds: String? = null) {
        val dialog = bar.overlay.settingsDialog
        if (!dialog.isShowing) bar.tap(bar.overlay.menuIcon)
        assertTrue(dialog.isShowing)
        if (seconds != null) dialog.findViewById<EditText>(R.id.etOverlaySec).setText(seconds)
        dialog.findViewById<View>(R.id.tvStartScriptDone).performClick()
        bar.idle(0)
    }

    private fun locked(marker: View) = (marker.layoutParams as WindowManager.LayoutParams).flags and
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0

    @Test
    fun stopMode3PlaysEachTargetInOrderForItsRoundsThenShowsPlay() {
        val bar = bar("quick_key_stop_multi_value" to 3, "quick_key_cycle_multi_number" to 2, "quick_key_no_repetition" to 2)
        val overlay = bar.overlay
        bar.tap(overlay.arrowImage)
        bar.tap(overlay.doneIcon)
        // The click, placed in the middle of the screen, dragged 40 px left and 100 px up
        val click = overlay.overlayViews[0].clickView
        bar.touch(click, 200f to 200f, 160f to 100f, 160f to 100f)
        val metrics = overlay.resources.displayMetrics
        val tap = "%d,%d 100ms".format(metrics.widthPixels / 2 - 40, metrics.heightPixels / 2 - 100)

        play(bar)
        assertEquals(View.VISIBLE, overlay.editIcon.visibility)
        assertEquals(View.GONE, overlay.menuIcon.visibility)
        assertTrue(locked(click))
        bar.idle(30_000)
        // The click repeats quick_key_no_repetition times; Swipe stores one repetition for its target
        assertEquals(listOf(tap, tap, swipe, tap, tap, swipe), bar.gestures())
        assertEquals(View.VISIBLE, overlay.menuIcon.visibility)
        assertEquals(View.GONE, overlay.editIcon.visibility)
        assertFalse(locked(click))
    }

    @Test
    fun stopMode1RunsFromTheChosenSlotUntilStop() {
        val bar = bar("quick_key_stop_multi_value" to 1)
        val overlay = bar.overlay
        // Play without a target only says so
        bar.tap(overlay.menuIcon)
        assertEquals("Try again after adding the view", ShadowToast.getTextOfLatestToast())
        assertFalse(overlay.settingsDialog.isShowing)

        bar.tap(overlay.arrowImage)
        bar.tap(overlay.doneIcon)
        bar.tap(overlay.menuIcon)
        val slots = overlay.settingsDialog.findViewById<RecyclerView>(R.id.rvScriptNum)
        assertEquals(2, slots.adapter!!.itemCount)
        slots.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        play(bar)
        bar.idle(20_000)
        val played = bar.gestures()
        assertEquals(swipe, played[0])
        assertTrue(played.size > 6)
        assertEquals(View.VISIBLE, overlay.editIcon.visibility)

        bar.tap(overlay.editIcon)
        assertEquals(View.VISIBLE, overlay.menuIcon.visibility)
        val count = bar.gestures().size
        bar.idle(10_000)
        assertEquals(count, bar.gestures().size)
    }

    @Test
    fun scriptTimeCountsDownFirstThenStopMode2EndsAfterItsDuration() {
        val bar = bar("quick_key_stop_multi_value" to 2, "quick_key_duration_multi_time" to "00:00:05")
        val overlay = bar.overlay
        bar.tap(overlay.arrowImage)
        play(bar, "3")
        assertTrue(overlay.titleText.text.startsWith("-00:00:0"))
        bar.idle(2900)
        assertTrue(bar.gestures().isEmpty())
        assertTrue(overlay.titleText.text.startsWith("-"))

        // From 3 s a tap (100 ms) and the next-click delay (1000 ms) in turn, until 5 s later
        bar.idle(4900)
        assertEquals(View.VISIBLE, overlay.editIcon.visibility)
        assertFalse(overlay.titleText.text.startsWith("-"))
        bar.idle(400)
        assertEquals(View.VISIBLE, overlay.menuIcon.visibility)
        assertEquals(5, bar.gestures().size)
        bar.idle(5000)
        assertEquals(5, bar.gestures().size)
    }
}
