/*
 * Extends the drawer arrow drawable with a coloured notification dot and a pulsing ring drawn at
 * fixed offsets. setSeverity picks the colour and starts one pulse, in which radius and alpha
 * animate together, out and back. Only the severities "critical" and "medium" are drawn. The dot
 * fades as the arrow's progress moves toward 1. The animator listeners reach the private update
 * methods through the companion's static forwarders, and each update invalidates the drawable.
 */
package com.server.auditor.ssh.client.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

class NotificationDotDrawable(context: Context) : DrawerArrowDrawable(context) {
    private val dotXOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_x_offset)
    private val dotYOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_y_offset)
    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_size)

    private val criticalColor = ContextCompat.getColor(context, R.color.palette_red)
    private val mediumColor = ContextCompat.getColor(context, R.color.palette_green)
    /**
     * Used for any other severity, although draw skips those severities entirely.
     */
    private val defaultColor = ContextCompat.getColor(context, android.R.color.transparent)

    private val fillPaint = Paint().apply {
        isAntiAlias = true
    }
    private val pulsePaint = Paint().apply {
        isAntiAlias = true
    }


    /**
     * With REVERSE and one repeat, the radius goes up and back once. For example, with dotSize 8px
     * the radius goes 0 → 32 → 0.
     */
    private val radiusAnimator = ValueAnimator.ofFloat(0f, (4 * dotSize).toFloat()).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener(ThemeAnimSecondListener(this@NotificationDotDrawable))
    }
    /**
     * The pulse alpha peaks at 204 of 255, which is 80% opacity, then returns to 0.
     */
    private val alphaAnimator = ValueAnimator.ofInt(0, 204).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener(ThemeAnimFirstListener(this@NotificationDotDrawable))
    }

    private val animatorSet = AnimatorSet().apply {
        // The set's duration applies to each child's cycle, so a pulse takes 800ms outward plus
        // 800ms back.
        duration = 800
        interpolator = LinearInterpolator()
        playTogether(radiusAnimator, alphaAnimator)
    }

    private var pulseRadius = 0f

    private var severity = ""

    private fun drawPulse(canvas: Canvas) {
        canvas.drawCircle(dotXOffset.toFloat(), dotYOffset.toFloat(), pulseRadius, pulsePaint)
    }

    private fun drawDot(canvas: Canvas) {
        // The dot fades out as the drawer arrow progresses
        val alpha = (255f - progress * 255f).toInt()
        fillPaint.alpha = alpha
        canvas.drawCircle(dotXOffset.toFloat(), dotYOffset.toFloat(), dotSize.toFloat(), fillPaint)
    }

    private fun updateColors() {
        // The match is exact and case-sensitive, so "Critical" falls through to the transparent
        // default.
        val color = when (severity) {
            "critical" -> criticalColor
            "medium" -> mediumColor
            else -> defaultColor
        }

        fillPaint.color = color
        pulsePaint.color = color
    }

    override fun draw(canvas: Canvas) {
        // The arrow is drawn first, then the dot, then the pulse on top of both.
        super.draw(canvas)

        if (severity == "critical" || severity == "medium") {
            drawDot(canvas)
            drawPulse(canvas)
        }
    }

    fun setSeverity(severity: String) {
        this.severity = severity
        updateColors()
        invalidateSelf()
        // The colour and the redraw apply to every value, but only the two recognised severities
        // start a pulse.
        if (severity == "critical" || severity == "medium") animatorSet.start()
    }

    private fun onRadiusUpdate(animator: ValueAnimator) {
        // The casts match the animator types, which are ofFloat for the radius and ofInt for the
        // alpha.
        pulseRadius = animator.animatedValue as Float
        invalidateSelf()
    }

    private fun onAlphaUpdate(animator: ValueAnimator) {
        pulsePaint.alpha = animator.animatedValue as Int
        invalidateSelf()
    }

    companion object {
        /**
         * These static functions let code outside the class call the private update methods with
         * an explicit owner.
         */
        @JvmStatic
        fun onRadiusUpdate(owner: NotificationDotDrawable, animator: ValueAnimator) = owner.onRadiusUpdate(animator)

        @JvmStatic
        fun onAlphaUpdate(owner: NotificationDotDrawable, animator: ValueAnimator) = owner.onAlphaUpdate(animator)
    }

}
