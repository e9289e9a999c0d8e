/*
 * Robolectric tests that drive the click settings screen and then check what lands in the default
 * shared preferences, in the fields, in toasts and in dialogs. Each test launches the activity and
 * then types, clicks or moves the seek bar. After each action it drains the main looper, so the
 * screen's reactions have run before the assertions read the stored keys. Preferences persist
 * across launches within a test, which lets a second launch show that stored values come back. The
 * last test checks the ActionUtils duration formatter and parser on their own.
 */
package com.ixdemex.autotapper.meltatec

import android.app.Dialog
import android.content.res.Resources
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import app.actions.ActionUtils
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Click Settings screen: the fields, seek bar, stop modes, script time, the shared dialog and Reset. */
@RunWith(RobolectricTestRunner::class)
class ClickSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every assertion reads the application's default preferences again, the same
     * store the activity writes to.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * setup() takes the activity through create, start and resume; the idle that follows runs any
     * work it posted, so the first assertions see a settled screen.
     */
    private fun launch(): ActivityClickSettings {
        val activity = Robolectric.buildActivity(ActivityClickSettings::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Runs every task due on the main looper now; type, click and saveInDialog all call it, so
     * stores and toasts triggered by an action exist before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * findViewById as TextView also covers EditText fields, so one helper reads both labels and
     * inputs.
     */
    private fun ActivityClickSettings.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The screen reacts to the text change itself, with no extra step such as a focus change or
     * Enter key; the idle lets that reaction finish.
     */
    private fun ActivityClickSettings.type(id: Int, value: String) {
        findViewById<EditText>(id).setText(value)
        idle()
    }

    private fun ActivityClickSettings.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the shared dialog through the given field, types [value] and taps Save. */
    private fun ActivityClickSettings.saveInDialog(field: Int, value: String): Dialog {
        click(field)
        dialog.findViewById<EditText>(R.id.etConfigName).setText(value)
        dialog.findViewById<View>(R.id.tvSave).performClick()
        idle()
        return dialog
    }

    @Test
    fun typedFieldsStoreRepetitionLoopDelayAndAntiDetection() {
        val activity = launch()
        activity.type(R.id.etDefaultRepetition, "5")
        activity.type(R.id.etLoopDelay, "2500")
        activity.type(R.id.etDetectDuration, "300")
        assertEquals(5, prefs.getInt("quick_key_no_repetition", -1))
        assertEquals(2500L, prefs.getLong("quick_key_default_loop_delay", -1))
        assertEquals(300L, prefs.getLong("quick_key_default_anti_detection", -1))
    }

    @Test
    fun typedFieldRulesResetEmptyAndOutOfRangeValues() {
        val activity = launch()
        activity.type(R.id.etDefaultRepetition, "")
        assertEquals("1", activity.text(R.id.etDefaultRepetition))
        activity.type(R.id.etDefaultRepetition, "0")
        assertEquals(1, prefs.getInt("quick_key_no_repetition", -1))
        assertEquals("Value should be more than 1", ShadowToast.getTextOfLatestToast())

        activity.type(R.id.etLoopDelay, "")
        assertEquals("1000", activity.text(R.id.etLoopDelay))
        assertEquals(1000L, prefs.getLong("quick_key_default_loop_delay", -1))

        activity.type(R.id.etDetectDuration, "60001")
        assertEquals("0", activity.text(R.id.etDetectDuration))
        assertEquals(0L, prefs.getLong("quick_key_default_anti_detection", -1))
        assertEquals("Duration should be less or equal than 60000ms", ShadowToast.getTextOfLatestToast())

        // The cycle field is disabled until the cycle stop mode is chosen (see the stop mode
        // test), so the radio button is clicked before typing.
        activity.click(R.id.rbStopCycle)
        activity.type(R.id.etStopCycle, "0")
        assertEquals("10", activity.text(R.id.etStopCycle))
        assertEquals(10, prefs.getInt("quick_key_cycle_multi_number", -1))

        activity.type(R.id.etScriptStartHour, "")
        assertEquals("00", activity.text(R.id.etScriptStartHour))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun distanceIsStoredInPxAndReopeningKeepsIt() {
        // The test fixes the density at 2 so the conversion is known: progress 10 is stored as 10
        // × 2 = 20 px, and a new launch turns 20 px back into progress 10.
        assertEquals(2f, Resources.getSystem().displayMetrics.density)
        val first = launch()
        first.findViewById<SeekBar>(R.id.sbDetectDistance).progress = 10
        assertEquals(20L, prefs.getLong("quick_key_default_anti_detection_distance", -1))
        assertEquals("20 px", first.text(R.id.tvDetectDistanceDesc))

        val again = launch()
        assertEquals(10, again.findViewById<SeekBar>(R.id.sbDetectDistance).progress)
        assertEquals(20L, prefs.getLong("quick_key_default_anti_detection_distance", -1))
        assertEquals("20 px", again.text(R.id.tvDetectDistanceDesc))
    }

    @Test
    fun stopModesStoreTheModeDurationAndCycles() {
        val activity = launch()
        activity.click(R.id.rbStopDuration)
        assertEquals(2, prefs.getInt("quick_key_stop_multi_value", -1))
        assertFalse(activity.findViewById<RadioButton>(R.id.rbStopInfinitely).isChecked)
        assertTrue(activity.findViewById<View>(R.id.tvStopDuration).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.etStopCycle).isEnabled)

        activity.click(R.id.tvStopDuration)
        // The picker dialog is taken once here and reused after the second click on the duration,
        // so the screen shows the same dialog instance again.
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker.isShowing)
        // 1 h, 2 min and 7 s are saved as "01:02:07".
        picker.findViewById<NumberPicker>(R.id.npHour).value = 1
        picker.findViewById<NumberPicker>(R.id.npMin).value = 2
        picker.findViewById<NumberPicker>(R.id.npSec).value = 7
        picker.findViewById<View>(R.id.tvDeleteYes).performClick()
        idle()
        assertFalse(picker.isShowing)
        assertEquals("01:02:07", prefs.getString("quick_key_duration_multi_time", null))
        assertEquals("01:02:07", activity.text(R.id.tvStopDuration))

        activity.click(R.id.tvStopDuration)
        // Hour 5 is dismissed with tvDeleteNo, so the stored duration must stay 01:02:07.
        picker.findViewById<NumberPicker>(R.id.npHour).value = 5
        picker.findViewById<View>(R.id.tvDeleteNo).performClick()
        idle()
        assertFalse(picker.isShowing)
        assertEquals("01:02:07", prefs.getString("quick_key_duration_multi_time", null))

        activity.click(R.id.rbStopCycle)
        assertEquals(3, prefs.getInt("quick_key_stop_multi_value", -1))
        assertFalse(activity.findViewById<RadioButton>(R.id.rbStopDuration).isChecked)
        assertTrue(activity.findViewById<View>(R.id.etStopCycle).isEnabled)
        activity.type(R.id.etStopCycle, "25")
        assertEquals(25, prefs.getInt("quick_key_cycle_multi_number", -1))

        val reopened = launch()
        assertTrue(reopened.findViewById<RadioButton>(R.id.rbStopCycle).isChecked)
        assertEquals("25", reopened.text(R.id.etStopCycle))

        reopened.click(R.id.rbStopInfinitely)
        assertEquals(1, prefs.getInt("quick_key_stop_multi_value", -1))
        assertFalse(reopened.findViewById<View>(R.id.etStopCycle).isEnabled)
        assertFalse(reopened.findViewById<View>(R.id.tvStopDuration).isEnabled)
    }

    @Test
    fun scriptTimeIsStoredFromTheStartDialog() {
        val activity = launch()
        activity.click(R.id.etScriptStart)
        assertTrue(activity.startScriptDialog.isShowing)
        activity.type(R.id.etScriptStartHour, "01")
        activity.type(R.id.etScriptStartMin, "30")
        activity.type(R.id.etScriptStartSec, "15")
        // Earlier broadcasts are cleared so that single() finds exactly the show broadcast sent by
        // Done; single throws on zero or several matches.
        shadowOf(app).clearBroadcastIntents()
        activity.startScriptDialog.findViewById<View>(R.id.tvStartScriptDone).performClick()
        idle()
        assertFalse(activity.startScriptDialog.isShowing)
        assertEquals(5_415_000L, prefs.getLong("quick_key_script_time", -1))
        assertEquals("quick_hide_view_show",
            shadowOf(app).broadcastIntents.single { it.action == "quick_receiver_hide_view" }
                .getStringExtra("quick_receiver_hide_view"))
    }

    @Test
    fun durationAndDelayDialogsStoreAcceptedValues() {
        val activity = launch()
        val dialog = activity.saveInDialog(R.id.etDefaultTapDuration, "250")
        assertFalse(dialog.isShowing)
        assertEquals(250L, prefs.getLong("quick_key_default_tap_duration", -1))
        assertEquals("250", activity.text(R.id.etDefaultTapDuration))

        activity.saveInDialog(R.id.etDefaultSwipeDuration, "2000")
        assertFalse(dialog.isShowing)
        assertEquals(2000L, prefs.getLong("quick_key_default_swipe_duration", -1))
        assertEquals("2000", activity.text(R.id.etDefaultSwipeDuration))

        activity.saveInDialog(R.id.etDefaultDelay, "500")
        assertFalse(dialog.isShowing)
        assertEquals(500L, prefs.getLong("quick_key_next_click_duration", -1))
        assertEquals("500", activity.text(R.id.etDefaultDelay))
    }

    @Test
    fun dialogsRefuseEmptyTooSmallAndTooLargeInput() {
        val activity = launch()
        // field, stored key, default, rejected inputs, toast
        val cases = listOf(
            listOf(R.id.etDefaultTapDuration, "quick_key_default_tap_duration", 100L,
                listOf("", "9", "60001"), "Duration should be between 10ms to 60000ms"),
            listOf(R.id.etDefaultSwipeDuration, "quick_key_default_swipe_duration", 1000L,
                listOf("", "299", "60001"), "Duration should be between 300ms to 60000ms"),
            listOf(R.id.etDefaultDelay, "quick_key_next_click_duration", 1000L,
                listOf("", "100"), "Delay must be greater than100ms"))
        // Each case is a List, so destructuring uses its component1..component5 and the values
        // need casts. The delay rule rejects "100", so a delay of exactly 100 ms is refused.
        for ((field, key, default, inputs, toast) in cases) {
            for (input in inputs as List<*>) {
                prefs.edit().putLong(key as String, 4321L).commit()
                val dialog = activity.saveInDialog(field as Int, input as String)
                val what = "$key <- '$input'"
                assertTrue(what, dialog.isShowing)
                assertEquals(what, default, prefs.getLong(key, -1))
                assertEquals(what, default.toString(), activity.text(field))
                assertEquals(what, default.toString(), dialog.findViewById<EditText>(R.id.etConfigName).text.toString())
                assertEquals(what, toast, ShadowToast.getTextOfLatestToast())
                dialog.findViewById<View>(R.id.tvCancel).performClick()
                idle()
            }
        }
        // After the delay rejections, the activity's own nextClickDuration field also holds the
        // default 1000.
        assertEquals(1000L, activity.nextClickDuration)
    }

    @Test
    fun resetRestoresEveryDefault() {
        prefs.edit().putInt("quick_key_no_repetition", 7).putLong("quick_key_default_tap_duration", 500)
            .putLong("quick_key_default_swipe_duration", 2000).putLong("quick_key_default_loop_delay", 3000)
            .putLong("quick_key_default_anti_detection", 400).putLong("quick_key_default_anti_detection_distance", 30)
            .putLong("quick_key_next_click_duration", 700).putLong("quick_key_script_time", 5000)
            .putInt("quick_key_cycle_multi_number", 20).putInt("quick_key_stop_multi_value", 3)
            .putString("quick_key_duration_multi_time", "01:00:00").commit()
        val activity = launch()

        activity.click(R.id.btnResetValues)
        // Reset reuses the shared duration dialog, retitled "Reset" with its input hidden. Cancel
        // must leave every value as it was, shown here by repetition staying 7.
        val dialog = activity.dialog
        assertTrue(dialog.isShowing)
        assertEquals("Reset", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.etConfigName).visibility)
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(7, prefs.getInt("quick_key_no_repetition", -1))

        activity.click(R.id.btnResetValues)
        // Save restores each key to its default, such as stop mode 1, 10 cycles and a duration of
        // 00:00:05. It also refreshes the fields, the seek bar and the radio buttons.
        dialog.findViewById<View>(R.id.tvSave).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, prefs.getInt("quick_key_no_repetition", -1))
        assertEquals(100L, prefs.getLong("quick_key_default_tap_duration", -1))
        assertEquals(1000L, prefs.getLong("quick_key_default_swipe_duration", -1))
        assertEquals(1000L, prefs.getLong("quick_key_default_loop_delay", -1))
        assertEquals(0L, prefs.getLong("quick_key_default_anti_detection", -1))
        assertEquals(0L, prefs.getLong("quick_key_default_anti_detection_distance", -1))
        assertEquals(1000L, prefs.getLong("quick_key_next_click_duration", -1))
        assertEquals(0L, prefs.getLong("quick_key_script_time", -1))
        assertEquals(10, prefs.getInt("quick_key_cycle_multi_number", -1))
        assertEquals(1, prefs.getInt("quick_key_stop_multi_value", -1))
        assertEquals("00:00:05", prefs.getString("quick_key_duration_multi_time", null))
        assertEquals("1", activity.text(R.id.etDefaultRepetition))
        assertEquals("100", activity.text(R.id.etDefaultTapDuration))
        assertEquals("1000", activity.text(R.id.etDefaultSwipeDuration))
        assertEquals("1000", activity.text(R.id.etLoopDelay))
        assertEquals("0", activity.text(R.id.etDetectDuration))
        assertEquals("1000", activity.text(R.id.etDefaultDelay))
        assertEquals("10", activity.text(R.id.etStopCycle))
        assertEquals("00", activity.text(R.id.etScriptStartSec))
        assertEquals(0, activity.findViewById<SeekBar>(R.id.sbDetectDistance).progress)
        assertTrue(activity.findViewById<RadioButton>(R.id.rbStopInfinitely).isChecked)
        assertFalse(activity.findViewById<RadioButton>(R.id.rbStopCycle).isChecked)

        // the shared dialog gets its input back for the next duration edit
        activity.click(R.id.etDefaultTapDuration)
        // Reset hid the input, so the next duration edit must show it again.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.etConfigName).visibility)
    }

    @Test
    fun durationFormatAndParse() {
        assertEquals("01:02:03", ActionUtils.formatDuration(3_723_000L))
        assertEquals("00:00:00", ActionUtils.formatDuration(0L))
        assertEquals("00:00:01", ActionUtils.formatDuration(1_999L))
        assertEquals("25:00:00", ActionUtils.formatDuration(90_000_000L))
        try {
            ActionUtils.formatDuration(-1L)
            fail("negative duration accepted")
        } catch (expected: IllegalArgumentException) {
        }
        // Parsing accepts one to four colon-separated fields. "90" gives 90 s, "1:05" gives 65 s,
        // and "1:00:00:05" is expected to give 5,000 ms, the same as 00:00:05. An empty field, as
        // in "::5", throws NumberFormatException.
        assertEquals(3_723_000L, ActionUtils.parseDuration("01:02:03"))
        assertEquals(3_723_000L, ActionUtils.parseDuration(ActionUtils.formatDuration(3_723_000L)))
        assertEquals(90_000L, ActionUtils.parseDuration("90"))
        assertEquals(65_000L, ActionUtils.parseDuration("1:05"))
        assertEquals(5_000L, ActionUtils.parseDuration("1:00:00:05"))
        try {
            ActionUtils.parseDuration("::5")
            fail("empty field accepted")
        } catch (expected: NumberFormatException) {
        }
    }
}
