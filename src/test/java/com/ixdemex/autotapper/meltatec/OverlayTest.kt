package com.ixdemex.autotapper.meltatec

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.data.ActionStore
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/**
 * The floating bar as the home screen starts it: overlay permission granted, the accessibility service connected
 * (the system calls its onServiceConnected), then the overlay service started. Shared with PlaybackTest.
 */
internal class Bar {
    val app = RuntimeEnvironment.getApplication()
    val accessibility: AccessibilityMeltaTec
    val overlay: MeltaTecOverlay

    init {
        ShadowSettings.setCanDrawOverlays(true)
        MeltaTecOverlay.counter = 0
        accessibility = Robolectric.buildService(AccessibilityMeltaTec::class.java).create().get()
        AccessibilityMeltaTec::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }
            .invoke(accessibility)
        overlay = Robolectric.buildService(MeltaTecOverlay::class.java).create().startCommand(0, 0).get()
        idle(0)
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The windows on screen: bar, timer, markers, paths, drawing surfaces and shown dialogs. */
    fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(overlay.windowManager).views

    /** A tap on a control, then past the bar's 350 ms touch gate. */
    fun tap(view: View) {
        view.performClick()
        idle(400)
    }

    /** A finger on a view: down at the first point, through the others, up at the last. */
    fun touch(view: View, vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0L, i * 50L, action, x, y, 0))
        }
        idle(100)
    }

    /** The gestures dispatched so far, each as "x,y x,y ... <duration>ms". */
    fun gestures(): List<String> = shadowOf(accessibility).gesturesDispatched.map { dispatch ->
        val stroke = dispatch.description().getStroke(0)
        shadowOf(stroke.path).points.joinToString(" ") { "%.0f,%.0f".format(it.x, it.y) } + " ${stroke.duration}ms"
    }

    fun prefs() = PreferenceManager.getDefaultSharedPreferences(app)

    fun label(marker: View) = ((marker as FrameLayout).getChildAt(1) as TextView).text.toString()
}

/** Robolectric keeps the app's statics between tests: the overlay's state goes after each test that starts it. */
fun clearOverlayStatics() {
    MeltaTecOverlay.activeItems.clear()
    MeltaTecOverlay.instance = null
    MeltaTecOverlay.counter = 0
    AccessibilityMeltaTec.instance = null
}

@RunWith(RobolectricTestRunner::class)
class OverlayTest {

    @After
    fun clearStatics() = clearOverlayStatics()

    @Test
    fun barControlsAddRemoveHideAndCloseTheirWindows() {
        val bar = Bar()
        val overlay = bar.overlay
        assertTrue(overlay.controlPanel in bar.windows() && overlay.handleView in bar.windows())
        val icons = with(overlay) {
            listOf(moveIcon, menuIcon, editIcon, customTargetIcon, arrowImage, doneIcon, bottomLeftIcon, backIcon, copyIcon,
                addIcon, moveHandle, dragIcon, keyIconW, closeServiceIcon)
        }
        assertEquals(icons, (0 until overlay.controlPanel.childCount).map { overlay.controlPanel.getChildAt(it) })
        assertTrue(icons.all { it.drawable != null })
        assertEquals(View.GONE, overlay.editIcon.visibility)

        // Target, Swipe: numbered markers (a swipe: both ends and its path)
        bar.tap(overlay.arrowImage)
        bar.tap(overlay.doneIcon)
        val click = overlay.overlayViews[0].clickView
        val swipe = listOf(overlay.overlayViews[1].fromView, overlay.overlayViews[1].toView, MeltaTecOverlay.activeItems[1].view)
        assertTrue(bar.windows().containsAll(swipe + click))
        assertEquals(listOf("1", "2", "2"), listOf(bar.label(click), bar.label(swipe[0]), bar.label(swipe[1])))

        // Custom Target: a drawing surface; a drawn path becomes target 3, is played at once and recording goes on
        bar.tap(overlay.customTargetIcon)
        val surface = overlay.curveOverlay
        assertTrue(bar.windows().containsAll(listOf(surface, overlay.bottomPanel, overlay.closeIcon)))
        bar.touch(surface, 100f to 150f, 140f to 190f, 180f to 200f)
        val curve = overlay.overlayViews[2].clickView
        assertTrue(curve in bar.windows() && surface !in bar.windows())
        assertEquals("3", bar.label(curve))
        bar.idle(2000)
        assertEquals(listOf("100,150 140,190 1000ms"), bar.gestures())
        assertTrue(overlay.curveOverlay !== surface && overlay.curveOverlay in bar.windows())
        overlay.closeIcon.performClick()
        assertFalse(overlay.curveOverlay in bar.windows() || overlay.closeIcon in bar.windows())

        // Remove takes the last target away
        bar.tap(overlay.backIcon)
        assertFalse(curve in bar.windows())
        assertEquals(2, MeltaTecOverlay.activeItems.size)

        // Delete from target 1's options (tap on the marker) renumbers the swipe to 1
        bar.touch(click, 10f to 10f, 10f to 10f)
        assertTrue(overlay.alertDialog.isShowing)
        overlay.alertDialog.findViewById<View>(R.id.tvTargetDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirmYes).performClick()
        bar.idle(400)
        assertFalse(click in bar.windows())
        assertEquals(listOf("quick_small_swipe"), MeltaTecOverlay.activeItems.map { it.type })
        assertEquals(listOf("1", "1"), listOf(bar.label(swipe[0]), bar.label(swipe[1])))
        assertEquals(0, swipe[0].id)

        // Visibility, Timer
        bar.tap(overlay.addIcon)
        assertTrue(swipe.all { it.visibility == View.GONE })
        bar.tap(overlay.addIcon)
        assertTrue(swipe.all { it.visibility == View.VISIBLE })
        bar.tap(overlay.moveHandle)
        assertEquals(View.GONE, overlay.handleView.visibility)
        bar.tap(overlay.moveHandle)
        assertEquals(View.VISIBLE, overlay.handleView.visibility)

        // The screens' hide/show broadcast
        val all = swipe + overlay.controlPanel + overlay.handleView
        bar.app.sendBroadcast(Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_hide"))
        bar.idle(0)
        assertTrue(all.all { it.visibility == View.GONE })
        bar.app.sendBroadcast(Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_show"))
        bar.idle(0)
        assertTrue(all.all { it.visibility == View.VISIBLE })

        // Delete the swipe from its "to" end: both ends and its path go; a later click keeps its place as 1
        bar.tap(overlay.arrowImage)
        val laterClick = overlay.overlayViews[1].clickView
        val laterClickAt = (laterClick.layoutParams as WindowManager.LayoutParams).let { it.x to it.y }
        bar.touch(swipe[1], 10f to 10f, 10f to 10f)
        overlay.alertDialog.findViewById<View>(R.id.tvTargetDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirmYes).performClick()
        bar.idle(400)
        assertTrue(swipe.none { it in bar.windows() })
        assertEquals(listOf("quick_small_click"), MeltaTecOverlay.activeItems.map { it.type })
        assertEquals("1" to laterClickAt, bar.label(laterClick) to (laterClick.layoutParams as WindowManager.LayoutParams).let { it.x to it.y })

        // Close, confirmed: every window goes, the service stops and tells the screens
        bar.tap(overlay.closeServiceIcon)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirmYes).performClick()
        bar.idle(0)
        assertEquals(emptyList<View>(), bar.windows())
        assertTrue(shadowOf(overlay).isStoppedBySelf)
        assertTrue(shadowOf(bar.app).broadcastIntents.any { it.action == "quick_action_disabled_view" })
    }

    @Test
    fun targetLimitRefusesOneMoreTargetOnEveryAddControl() {
        // The limit counts from the index of the last target: 1 allows two targets
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("quick_key_target_limit", 1).commit()
        val bar = Bar()
        val overlay = bar.overlay
        bar.tap(overlay.arrowImage)
        bar.tap(overlay.doneIcon)
        val windows = bar.windows().size
        for (add in listOf(overlay.arrowImage, overlay.doneIcon, overlay.bottomLeftIcon, overlay.customTargetIcon)) {
            ShadowToast.reset()
            bar.tap(add)
            assertEquals("Targets limit reached, open app to increase targets limit", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(2, MeltaTecOverlay.activeItems.size)
        assertEquals(windows, bar.windows().size)
        assertNull(overlay.curveOverlay)
    }

    @Test
    fun barSavesLoadsAndDeletesAScript() {
        val bar = Bar()
        val overlay = bar.overlay
        bar.tap(overlay.arrowImage)
        bar.tap(overlay.doneIcon)
        bar.tap(overlay.bottomLeftIcon)
        bar.touch(overlay.curveOverlay, 60f to 70f, 90f to 120f, 130f to 150f, 130f to 150f)
        fun targets() = MeltaTecOverlay.activeItems.map { "${it.type} ${it.startX},${it.startY} ${it.endX},${it.endY} ${it.pathString}" }
        val placed = targets()
        assertEquals(listOf("quick_small_click", "quick_small_swipe", "quick_small_curve"), MeltaTecOverlay.activeItems.map { it.type })

        // Save opens the dialog with a suggested name; Save stores the targets and lists the script
        bar.tap(overlay.keyIconW)
        assertTrue(overlay.dialog.isShowing)
        val name = overlay.dialog.findViewById<EditText>(R.id.etNewScriptName)
        assertTrue(name.text.startsWith("Script_"))
        name.setText("Three")
        overlay.dialog.findViewById<View>(R.id.tvSave).performClick()
        bar.idle(100)
        fun titles() = ActionStore.database.rawQuery("select script_title from script", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        assertEquals(listOf("Three"), titles())
        val list = MeltaTecOverlay.recyclerView
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Three", row().findViewById<TextView>(R.id.tvTitleScript).text.toString())

        // The same name again is refused
        overlay.dialog.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("Script already exists", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertEquals(listOf("Three"), titles())

        // Remove every target, then start the row: the same three targets come back, with their windows
        overlay.dialog.findViewById<View>(R.id.tvCancel).performClick()
        repeat(3) { bar.tap(overlay.backIcon) }
        assertTrue(MeltaTecOverlay.activeItems.isEmpty())
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(bar.app, MeltaTecOverlay::class.java) }
        shadowOf(bar.app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        bar.tap(overlay.keyIconW)
        row().findViewById<View>(R.id.ivStartScript).performClick()
        bar.idle(600)
        assertEquals(placed, targets())
        assertFalse(overlay.dialog.isShowing)
        val views = overlay.overlayViews
        assertTrue(bar.windows().containsAll(listOf(views[0].clickView, views[1].fromView, views[1].toView, views[2].clickView)))
        assertEquals(listOf("1", "2", "3"), listOf(bar.label(views[0].clickView), bar.label(views[1].toView), bar.label(views[2].clickView)))

        // Delete the row, confirmed
        bar.tap(overlay.keyIconW)
        row().findViewById<View>(R.id.ivDeleteScript).performClick()
        bar.idle(600)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelYes).performClick()
        bar.idle(600)
        assertEquals(emptyList<String>(), titles())
        assertEquals(View.GONE, list.visibility)
    }
}
