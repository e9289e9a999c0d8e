package com.ixdemex.autotapper.meltatec.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.ixdemex.autotapper.meltatec.R

/*
Preview of the target marker on the target settings screen. PointerSizeSeekListener sets
innerWrapSize and the stroke width of paint (both half the pointer size), OpacitySeekBarListener
the view's alpha.
*/
class PersonalizationView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Half the pointer size in px; the default pointer size is 80.
     */
    @JvmField
    var innerWrapSize = 40f

    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paint.strokeWidth = innerWrapSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A circle of radius innerWrapSize / 2 stroked innerWrapSize wide: a disc as wide as
        // the pointer size, centred in the view.
        canvas.drawCircle(width / 2f, height / 2f, innerWrapSize / 2, paint)
    }
}
