/*
 * Draws two drawables split by a vertical divider that the user can drag. The left drawable is
 * drawn over the whole view, and the right one is clipped to the area right of the divider. A
 * line, an arrow handle and optional labels on rounded backgrounds mark the two sides. The divider
 * is held both as a percentage, which survives measuring and state saving, and as a pixel x that
 * onMeasure, setDelimiterPosition and onTouchEvent derive from the percentage or from the touch.
 */
package com.bramerel.enhancer.image.utils

import a6.DimenUtils
import a9.StyleableIds
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bramerel.enhancer.image.R
import dg.l_2

class BifacialView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var viewHeight = 0
    private var rightTextWidth = 0
    private var leftTextWidth = 0
    private var viewWidth = 0
    /**
     * With 1, a press anywhere moves the divider. With 2, set when styled attribute 19 is nonzero,
     * only presses within touchSlop pixels of the divider are accepted.
     */
    private var dragMode = 1
    /**
     * Pixel x of the divider. It is -1 until onMeasure derives it from dividerPercent, and onDraw
     * treats negative values as 0.
     */
    private var dividerPosition = -1
    /**
     * The divider as a whole percent of viewWidth; the default of 50 puts it in the middle.
     */
    private var dividerPercent = 50
    private var touchEnabled = true
    private val measureRect = Rect()
    private var paint: Paint
    private var textPadding: Int // Padding for text
    private var handleBitmap: Bitmap? = null
    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    private var lineColor = 0
    private var lineWidth = 0
    /**
     * Half-width, in pixels, of the band around the divider that accepts a press in dragMode 2;
     * the default is 100.
     */
    private var touchSlop = 0
    private var leftText: String? = null
    private var rightText: String? = null
    private var textColor = 0
    private var textSize = 0f
    private var fitDrawables = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until both drawables are set.
        if (leftDrawable == null || rightDrawable == null) {
            return
        }

        if (dividerPosition < 0) {
            dividerPosition = 0
        }

        // Left side of the view
        if (dividerPosition > 0 && leftDrawable != null) {
            if (viewWidth - dividerPosition < 0) {
                dividerPosition = viewWidth
            }
            leftDrawable!!.draw(canvas)
        }

        // Draw the divider line with handle
        paint.color = lineColor
        paint.strokeWidth = lineWidth.toFloat()
        paint.style = Paint.Style.STROKE
        // The line spans the left drawable's height, centred vertically. With viewHeight 1000 and
        // a bounds height of 600 it runs from y 200 to y 800.
        canvas.drawLine(
            dividerPosition.toFloat() - 1f,
            ((viewHeight - leftDrawable!!.bounds.height()) / 2).toFloat(),
            dividerPosition.toFloat() + 1f,
            ((viewHeight + leftDrawable!!.bounds.height()) / 2).toFloat(),
            paint
        )

        // Draw the vertical arrow handle in the center
        val handleRect = RectF(
            (dividerPosition - 18).toFloat(),
            (viewHeight / 2 - 40).toFloat(),
            (dividerPosition + 18).toFloat(),
            (viewHeight / 2 + 40).toFloat()
        )
        // The handle is drawn again at the end of onDraw, after the right image may have covered
        // part of it.
        canvas.drawBitmap(handleBitmap!!, null, handleRect, paint)

        // Draw left text with rounded background
        if (leftTextWidth + textPadding * 2 < dividerPosition && leftText != null) {
            paint.color = textColor
            paint.style = Paint.Style.FILL
            val textBounds = Rect()
            paint.getTextBounds(leftText, 0, leftText!!.length, textBounds)
            val textWidth = textBounds.width()
            val backgroundPaint = Paint().apply {
                color = Color.argb(102, 87, 51, 83)
                style = Paint.Style.FILL
            }
            val backgroundRect = RectF(
                (textPadding - 20).toFloat(),
                (textPadding - 14) + ((viewHeight - leftDrawable!!.bounds.height()) / 2).toFloat(),
                (textPadding + textWidth + 25).toFloat(),
                (textPadding + 74) + ((viewHeight - leftDrawable!!.bounds.height()) / 2).toFloat()
            )
            canvas.drawRoundRect(backgroundRect, 44f, 44f, backgroundPaint)
            canvas.drawText(
                leftText!!,
                textPadding.toFloat(),
                (textPadding * 2) + ((viewHeight - leftDrawable!!.bounds.height()) / 2).toFloat(),
                paint
            )
        }

        // Right side of the view
        if (viewWidth - dividerPosition > 0 && rightDrawable != null) {
            if (dividerPosition < 0) {
                dividerPosition = 0
            }
            // The clip is not restored, so the right label and the final handle draw below are
            // also limited to the area right of the divider.
            canvas.clipRect(dividerPosition + lineWidth / 2, 0, viewWidth, viewHeight)
            rightDrawable!!.draw(canvas)
        }

        // Draw right text with rounded background
        if (rightTextWidth + textPadding * 2 < viewWidth - dividerPosition && rightText != null) {
            paint.color = textColor
            paint.style = Paint.Style.FILL
            val textBounds = Rect()
            paint.getTextBounds(rightText, 0, rightText!!.length, textBounds)
            val textWidth = textBounds.width()
            val backgroundPaint = Paint().apply {
                color = Color.argb(102, 87, 51, 83)
                style = Paint.Style.FILL
            }
            val backgroundRect = RectF(
                (viewWidth - textPadding - rightTextWidth - 20).toFloat(),
                (textPadding - 14) + ((viewHeight - rightDrawable!!.bounds.height()) / 2).toFloat(),
                (viewWidth - textPadding - rightTextWidth + textWidth + 25).toFloat(),
                (textPadding + 74) + ((viewHeight - rightDrawable!!.bounds.height()) / 2).toFloat()
            )
            canvas.drawRoundRect(backgroundRect, 44f, 44f, backgroundPaint)
            canvas.drawText(
                rightText!!,
                (viewWidth - textPadding - rightTextWidth).toFloat(),
                (textPadding * 2) + ((viewHeight - rightDrawable!!.bounds.height()) / 2).toFloat(),
                paint
            )
        }

        // If the right image was drawn, its clip is still active, so this repaints only the
        // handle's right half on top of that image.
        canvas.drawBitmap(handleBitmap!!, null, handleRect, paint)
    }


    /**
     * The spec sizes are used whatever the mode, so wrap_content takes the full size the parent
     * offers. dividerPosition is rebuilt from the percent here; for example, 50 % of 1080 gives
     * 540. This is how a restored or preset percent takes effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        dividerPosition = dividerPercent * viewWidth / 100
        if (leftDrawable != null) {
            // A failure while fitting leaves the drawable as it was, and measuring continues.
            try {
                DimenUtils.fitDrawable(viewWidth, viewHeight, leftDrawable!!, fitDrawables)
                leftDrawable = leftDrawable
            } catch (ignored: Exception) {
            }
        }
        if (rightDrawable != null) {
            try {
                DimenUtils.fitDrawable(viewWidth, viewHeight, rightDrawable!!, fitDrawables)
                rightDrawable = rightDrawable
            } catch (ignored: Exception) {
            }
        }
        // Label widths are measured here with the configured text size and reused by onDraw's fit
        // tests. A width keeps its previous value when its text is null or fails the l_2.s check.
        paint.textSize = textSize
        if (rightText != null && !l_2.s(rightText!!, "", false)) {
            paint.getTextBounds(rightText, 0, rightText!!.length, measureRect)
            rightTextWidth = measureRect.width()
        }
        if (leftText != null && !l_2.s(leftText!!, "", false)) {
            paint.getTextBounds(leftText, 0, leftText!!.length, measureRect)
            leftTextWidth = measureRect.width()
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * position is a percentage (0–100); dividerPosition is derived from it here and in onMeasure.
     */
    fun setDelimiterPosition(position: Int) {
        dividerPercent = position
        // Before the first measure viewWidth is 0, so the pixel position stays 0 until onMeasure
        // recomputes it from the percent.
        dividerPosition = dividerPercent * viewWidth / 100
        invalidate()
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        var stateToRestore = state
        // Only a Bundle is unpacked; any other state goes to the superclass unchanged.
        if (stateToRestore is Bundle) {
            val bundle = state as Bundle
            // Only the percent is restored here; dividerPosition follows at the next onMeasure.
            dividerPercent = bundle.getInt("value")
            var parcelable: Parcelable? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcelable = bundle.getParcelable<Parcelable>(
                    "superState",
                    Parcelable::class.java
                )
            } else {
                // Older releases use the untyped lookup. An exception yields null, and in that
                // case the bundle itself is passed to the superclass.
                parcelable = runCatching { bundle.getParcelable<Parcelable>("superState") }.getOrNull()
            }
            if (parcelable != null) {
                stateToRestore = parcelable
            }
        }
        super.onRestoreInstanceState(stateToRestore)
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // The framework calls this only for views that have an id; init sets isSaveEnabled.
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putInt("value", dividerPercent)
        return bundle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events are still consumed while touch is disabled, so they stop here without moving the
        // divider.
        if (!touchEnabled) {
            return true
        }
        val pos = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (dragMode == 2) {
                // In dragMode 2 a press farther than touchSlop from the divider is left to View's
                // default handling, and the divider does not move.
                if (pos > dividerPosition + touchSlop || pos < dividerPosition - touchSlop) {
                    return super.onTouchEvent(event)
                }
                // This keeps scrolling parents from taking over the drag. The request is released
                // on up or cancel below.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // Every event that reaches this point, including move, up and cancel, sets the divider to
        // the touch x and converts it to a truncated percent. For example, x 271 in a 1080 pixel
        // view gives 27100 / 1080 = 25. Positions outside the view are not clamped here.
        dividerPosition = (pos / 1).toInt()
        dividerPercent = dividerPosition * 100 / viewWidth
        invalidate()
        return true
    }

    fun setDrawableLeft(drawable: Drawable?) {
        // The drawable is fitted at once only when the view already has a size; otherwise
        // onMeasure fits it later. Once a size exists, the drawable passed in must not be null.
        if (viewWidth > 0 && viewHeight > 0) {
            DimenUtils.fitDrawable(viewWidth, viewHeight, drawable!!, fitDrawables)
            leftDrawable = drawable
        } else {
            leftDrawable = drawable
        }
        invalidate()
    }

    fun setDrawableRight(drawable: Drawable?) {
        if (viewWidth > 0 && viewHeight > 0) {
            DimenUtils.fitDrawable(viewWidth, viewHeight, drawable!!, fitDrawables)
            rightDrawable = drawable
        } else {
            rightDrawable = drawable
        }
        invalidate()
    }

    fun setLeftText(text: String?) {
        leftText = text
        // requestLayout makes onMeasure re-measure the label width that onDraw's fit test uses.
        requestLayout()
        invalidate()
    }

    fun setRightText(text: String?) {
        rightText = text
        requestLayout()
        invalidate()
    }

    init {
        var cornerR = 0
        isSaveEnabled = true
        paint = Paint()
        // This converts 16 dp to pixels for the current density; the label offsets and fit tests
        // in onDraw build on it.
        textPadding = DimenUtils.dpToPx(getContext(), 16)

        // This is the arrow bitmap drawn as the divider handle, and onDraw requires it to be
        // non-null.
        handleBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_arrow)
        if (attrs != null) {
            // Attributes are read by index. Recycling in finally releases the array even if a read
            // throws.
            val a = getContext().theme.obtainStyledAttributes(attrs, StyleableIds.BifacialView, 0, 0)
            try {
                leftDrawable = a.getDrawable(11)
                rightDrawable = a.getDrawable(12)
                lineColor = a.getColor(8, -0x1)
                lineWidth = a.getDimensionPixelSize(10, 3)
                touchSlop = a.getDimensionPixelSize(9, 100)
                a.getColor(0, -0x1)

                a.getBoolean(6, false)
                leftText = a.getString(15)
                rightText = a.getString(16)
                textColor = a.getColor(17, -0x1)
                // If the attribute is unset, the size comes from the text_size dimension resource.
                textSize = a.getDimensionPixelSize(
                    18,
                    getContext().resources.getDimensionPixelSize(R.dimen.text_size)
                )
                    .toFloat()
                a.getDimensionPixelSize(
                    7,
                    DimenUtils.dpToPx(getContext(), 9)
                )
                a.getDimensionPixelSize(
                    3,
                    DimenUtils.dpToPx(getContext(), 20)
                )
                a.getDimensionPixelSize(
                    4,
                    DimenUtils.dpToPx(getContext(), 0)
                )
                a.getDimensionPixelSize(
                    5,
                    0
                )
                a.getBoolean(2, true)
                touchEnabled = a.getBoolean(14, true)
                fitDrawables = a.getBoolean(13, true)
                cornerR = a.getDimensionPixelSize(1, 0)
                if (a.getInteger(
                        19,
                        0
                    ) != 0
                ) dragMode = 2 else dragMode = 1
            } finally {
                a.recycle()
            }
            CornerPathEffect(cornerR.toFloat())
        }
    }
}
