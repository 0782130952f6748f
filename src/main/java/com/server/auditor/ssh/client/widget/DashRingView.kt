/*
 * Draws a dashed circular ring, optionally with a centred icon inside it, and animates the dashes
 * by moving their phase and by growing their length until the ring looks solid. onSizeChanged must
 * run before drawing is meaningful, because it fixes the radius, circumference, dash intervals,
 * circle path and icon bounds. The spin animator loops the dash phase. The dash animator moves the
 * dash portion from the configured value up to 1. When the dash animator ends, it stops the spin
 * and calls the onComplete callback. Both animators share dashIntervals and dashPhase, and drawing
 * reads them on every frame through a new DashPathEffect.
 */
package com.server.auditor.ssh.client.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.Styleables
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.DimensionUtils
import kotlin.math.min

class DashRingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var radius = 0f
    private var circumference = 0f

    private val circlePath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Holds the dash length at index 0 and the gap length at index 1, in pixels along the circle;
     * it is rewritten in place by updateDashIntervals.
     */
    private val dashIntervals = floatArrayOf(0f, 0f)
    private var segmentCount = 8
    private var dashPortion = 0.4f
    private var dashPhase = 0f
    private var icon: Drawable? = null
    private var iconColor = ContextCompat.getColor(context, android.R.color.white)
    private var iconPadding: Float = DimensionUtils.dpToPx(0).toFloat()
    private var iconVisible: Boolean = true
    private var onComplete : (() -> Unit)? = null

    /**
     * Loops forever over a linear one-second cycle, and this view is handed to its update
     * listener.
     */
    private val spinAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(DashRingSecondListener(this@DashRingView))
    }

    /**
     * Plays once from dashPortion to 1 over one second; its end handler also runs after reverse()
     * finishes, so onComplete fires in both directions.
     */
    private val dashAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 1000
        addUpdateListener(DashRingFirstListener(this@DashRingView))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                spinAnimator.end()
                onComplete?.invoke()
                invalidate()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}

        })
    }

    init {

        // The typed array is recycled at the end of init and must not be read after that.
        val styledAttributes =
                context.obtainStyledAttributes(attrs, Styleables.DashRingView, 0, 0)

        val defaultColor = AppThemeUtils.resolveThemeAttrData(context, R.attr.colorAccent)
        val circleColor = styledAttributes.getColor(Styleables.DashRingView_drv_color, defaultColor)
        iconColor = styledAttributes.getColor(Styleables.DashRingView_drv_icon_color, defaultColor)
        iconVisible = styledAttributes.getBoolean(Styleables.DashRingView_drv_icon_visible, true)
        val strokeWidth = styledAttributes.getDimension(Styleables.DashRingView_drv_width, DimensionUtils.dpToPx(4).toFloat())
        iconPadding = styledAttributes.getDimension(Styleables.DashRingView_drv_icon_padding, DimensionUtils.dpToPx(0).toFloat())
        // mutate() lets the tint below apply to this drawable alone, not to other users sharing
        // its constant state.
        icon = styledAttributes.getDrawable(Styleables.DashRingView_drv_icon)?.mutate()
        icon?.setTint(iconColor)
        segmentCount = styledAttributes.getInteger(Styleables.DashRingView_drv_segments, 8)
        // With base and pbase of 1, a value such as "40%" resolves to 0.4; the same value becomes
        // the start point of the dash animator.
        setDashPortion(styledAttributes.getFraction(Styleables.DashRingView_drv_dash_portion, 1, 1, 0.4f))
        paint.color = circleColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth

        styledAttributes.recycle()
    }

    private fun updateCircumference() {
        circumference = (2.0 * Math.PI * radius).toFloat()
    }

    private fun buildCirclePath(path: Path, cX: Float, cY: Float) {
        path.reset()
        path.addCircle(cX, cY, radius, Path.Direction.CW)
    }

    private fun updateDashIntervals(newDashPortion: Float) {
        // Example: radius 50 gives circumference ≈314.16; 8 segments give 39.27 per segment;
        // portion 0.4 gives dash 15.71 and gap 23.56, and portion 1 gives a zero gap.
        val distanceBetweenDash = circumference / segmentCount
        dashIntervals[0] = distanceBetweenDash * newDashPortion
        dashIntervals[1] = distanceBetweenDash * (1 - newDashPortion)
    }

    private fun setDashPortion(value: Float) {
        dashPortion = value
        dashAnimator.setFloatValues(value, 1f)
    }

    // The spin animator shifts the dash phase by one full circumference per cycle.
    private fun updateDashPhase() {
        // dashIntervals.size is 2, so this is half the dash length (7.85 in the example above),
        // which becomes the starting phase and the spin's offset.
        val distanceBetweenDash = dashIntervals[0] / dashIntervals.size
        dashPhase = distanceBetweenDash
        spinAnimator.setFloatValues(distanceBetweenDash, circumference + distanceBetweenDash)
    }

    private fun positionIcon(icon: Drawable) {
        val cX = width / 2
        val cY = height / 2
        // Shrinks the icon box by iconPadding; for example, a 24 px icon with 4 px padding gets a
        // 20 px box centred on the view.
        val width = icon.intrinsicWidth - iconPadding
        val height = icon.intrinsicHeight - iconPadding
        val left = (cX - width / 2).toInt()
        val top = (cY - height / 2).toInt()
        val right = (left + width).toInt()
        val bottom = (top + height).toInt()
        icon.setBounds(left, top, right, bottom)
    }

    private fun drawRing(canvas: Canvas) {
        applyDashEffect()
        canvas.drawPath(circlePath, paint)
    }

    private fun applyDashEffect() {
        // A new effect is built on every draw because DashPathEffect captures the interval values
        // when it is constructed.
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (iconVisible) {
            icon?.draw(canvas)
        }
        drawRing(canvas)
    }

    private fun setRadius(newRadius: Float) {
        radius = newRadius
        updateCircumference()
        updateDashIntervals(dashPortion)
        updateDashPhase()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val cX = w / 2
        val cY = h / 2
        // The stroke width is subtracted so the stroke stays inside the bounds; for example,
        // 120×100 with a 4 px stroke gives centre (60,50) and radius 46.
        setRadius(min(cX, cY) - paint.strokeWidth)
        buildCirclePath(circlePath, cX.toFloat(), cY.toFloat())
        icon?.apply(::positionIcon)
        applyDashEffect()
    }

    fun startAnimation() {
        // Does nothing while the view or its window is hidden, and does nothing while a dash
        // animation is already running.
        if (((visibility != View.VISIBLE) || (windowVisibility != View.VISIBLE))) {
            return
        }
        if(dashAnimator.isRunning) return
        if (!spinAnimator.isRunning) {
            spinAnimator.start()
        }
        dashAnimator.start()
    }

    fun setExpanded(expanded: Boolean) {
        if (((visibility != View.VISIBLE) || (windowVisibility != View.VISIBLE))) {
            return
        }
        // Expanding cancels a running dash animation and restores the gapped dashes and starting
        // phase; collapsing plays the dash animator backwards from its current value toward
        // dashPortion.
        if (expanded) {
            if (dashAnimator.isRunning) {
                spinAnimator.cancel()
                dashAnimator.cancel()
            }
            updateDashIntervals(dashPortion)
            updateDashPhase()
            invalidate()
        } else {
            if (!spinAnimator.isRunning) {
                spinAnimator.start()
            }
            dashAnimator.reverse()
        }
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setIcon(drawable: Drawable) {
        if (this.icon == drawable)
            return
        this.icon = drawable.mutate()
        this.icon?.setTint(iconColor)
        // Bounds use the current width and height, which are 0 before the first layout;
        // onSizeChanged positions the icon again later.
        positionIcon(this.icon!!)
        invalidate()
    }

    fun setIconColor(@ColorInt color: Int) {
        iconColor = color
        icon?.setTint(iconColor)
        icon?.invalidateSelf()
    }

    fun setIconVisibility(visible: Boolean) {
        if (iconVisible == visible)
            return
        iconVisible = visible
        invalidate()
    }

    fun setIndeterminate(indeterminate: Boolean) {
        if (indeterminate) {
            if (!spinAnimator.isRunning) {
                spinAnimator.start()
            }
        } else if (spinAnimator.isRunning) {
            // end() jumps the phase to its final value rather than leaving it where it stopped.
            spinAnimator.end()
        }
    }

    fun setOnComplete(onComplete: () -> Unit){
        this.onComplete = onComplete
    }

    companion object {
        @JvmStatic
        fun onDashPhaseUpdate(view: DashRingView, animator: ValueAnimator) {
            view.dashPhase = animator.animatedValue as Float
            view.invalidate()
        }

        @JvmStatic
        fun onDashPortionUpdate(view: DashRingView, animator: ValueAnimator) {
            view.updateDashIntervals(animator.animatedValue as Float)
            view.invalidate()
        }
    }
}
