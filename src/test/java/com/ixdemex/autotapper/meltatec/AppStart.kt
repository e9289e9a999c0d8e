package com.ixdemex.autotapper.meltatec

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: does what a phone's launcher does. It resolves the MAIN/LAUNCHER activity that the manifest declares,
 * launches it, lets the app's own flow run, and follows every activity the app starts; for each activity reached
 * it prints the class name and saves a PNG of its window under target/screens/.
 * Run alone with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app: Application = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        var next: Intent? = Intent(launcher).setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val dir = File("target/screens").apply { mkdirs() }
        var reached = 0
        while (next != null && reached < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            reached++
            println("Reached: ${type.name}")
            save(activity, File(dir, "%02d-%s.png".format(reached, type.simpleName)))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
