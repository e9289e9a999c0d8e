/*
 * Mirrors a value animator's current Float value onto the text view's X and Y scale, so the text
 * grows and shrinks uniformly.
 */
package app.listeners

import android.animation.ValueAnimator
import android.widget.TextView

class ScaleAnimatorListener(val textView: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val scale = valueAnimator.animatedValue as Float
        textView.scaleX = scale
        textView.scaleY = scale
    }
}
