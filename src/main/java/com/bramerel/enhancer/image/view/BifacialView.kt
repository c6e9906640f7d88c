/*
 * Draws a before/after comparison of two drawables split by a vertical line that the user can
 * drag. The left drawable is painted first without a clip, then the right one is painted over it,
 * clipped to the area right of the line, so moving the line reveals more of one image. The
 * position is held both as percent of the width and as the pixel delimiterPosition. onMeasure and
 * setDelimiterPosition derive pixels from percent, while onTouchEvent derives percent from the
 * touch x, and only percent is saved to and restored from the instance-state Bundle. Optional left
 * and right labels are measured in onMeasure and drawn on a translucent rounded box only while
 * their side of the line has room.
 */
package com.bramerel.enhancer.image.view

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
import app.display.DisplayMode
import app.image.util.FunctionExtensions
import com.bramerel.enhancer.image.R
import compat.BundleReader

class BifacialView(
    context: Context,
    attrs: AttributeSet?,
) :
    View(context, attrs) {
    /**
     * Shared by the line, the arrow and both labels; onMeasure sets its textSize, which label
     * measuring and drawing both rely on.
     */
    var paint: Paint = Paint()
    /**
     * Is -1 until the first measure or touch; onDraw clamps a negative value to 0.
     */
    private var delimiterPosition = -1

    /**
     * Holds the split as a share of the width; 50 puts the line in the middle, e.g. 540 px on a
     * 1080 px view.
     */
    var percent = 50
    /**
     * In DELIMITER mode a drag must start near the line; in ALL mode any touch moves the line.
     */
    private var delimiterMode = DisplayMode.ALL
    var viewWidth = 0
    var viewHeight = 0
    var margin: Int
    /**
     * Both label widths stay 0 until onMeasure measures a non-empty label.
     */
    var rightTextWidth: Int = 0
    var leftTextWidth: Int = 0

    /**
     * When false, onTouchEvent consumes every event without moving the line.
     */
    var isScroll: Boolean = true
    var keepAspect: Boolean = false
    var lineColor: Int = 0

    var lineWidth: Int = 0
    /**
     * Half-width in pixels of the grab zone around the line in DELIMITER mode.
     */
    private var touchSlop: Int = 0
    var textSize: Float = 0f
    var textColor: Int = 0
    private var leftText: String? = null
    private var rightText: String? = null
    val textBounds: Rect = Rect()

    /**
     * cs_bifacial 左边圖片
     */
    var leftDrawable: Drawable? = null

    /**
     * cs_bifacial 右边圖片
     */
    var rightDrawable: Drawable? = null
    /**
     * Decoded once in init; onDraw dereferences it with `!!` on every frame.
     */
    var arrowBitmap: Bitmap?

    init {
        // Lets the framework call onSaveInstanceState; as for any View, that happens only if the
        // view has an id.
        setSaveEnabled(true)
        margin = FunctionExtensions.dp2Px(getContext(), 16)
        arrowBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_arrow)
        // Without XML attributes the fields keep their declared defaults, so keepAspect stays
        // false here but defaults to true when it is read from XML.
        if (attrs != null) {
            // Attributes are read by their R.styleable.BifacialView indices. Each
            // getter's second argument applies when that attribute is absent.
            val typedArray = getContext().theme.obtainStyledAttributes(
                attrs, R.styleable.BifacialView,
                0, 0
            )
            val cornerRadius: Int
            try {
                leftDrawable = typedArray.getDrawable(R.styleable.BifacialView_bf_leftDrawable)
                rightDrawable = typedArray.getDrawable(R.styleable.BifacialView_bf_rightDrawable)

                lineColor = typedArray.getColor(R.styleable.BifacialView_bf_lineColor, Color.WHITE)
                // The default 5 is returned as pixels unchanged, not as dp.
                lineWidth = typedArray.getDimensionPixelSize(R.styleable.BifacialView_bf_lineWidth, 5)
                touchSlop = typedArray.getDimensionPixelSize(R.styleable.BifacialView_bf_touchSlop, 100)
                val foregroundRectColor =
                    typedArray.getColor(R.styleable.BifacialView_bf_foregroundRectColor, Color.WHITE)
                val isForegroundRect =
                    typedArray.getBoolean(R.styleable.BifacialView_bf_isForegroundRect, false)

                leftText = typedArray.getString(R.styleable.BifacialView_bf_leftText)
                rightText = typedArray.getString(R.styleable.BifacialView_bf_rightText)
                textColor = typedArray.getColor(R.styleable.BifacialView_bf_textColor, Color.WHITE)
                val defText =
                    getContext().resources.getDimensionPixelSize(R.dimen.text_size)
                textSize = typedArray.getDimensionPixelSize(
                    R.styleable.BifacialView_bf_textSize,
                    defText
                ).toFloat()

                val minPaddingRight =
                    typedArray.getDimensionPixelSize(
                        R.styleable.BifacialView_bf_minPaddingRight,
                        FunctionExtensions.dp2Px(getContext(), 9)
                    )
                val minPaddingBottom =
                    typedArray.getDimensionPixelSize(
                        R.styleable.BifacialView_bf_minPaddingBottom,
                        FunctionExtensions.dp2Px(getContext(), 20)
                    )
                val minPaddingLeft =
                    typedArray.getDimensionPixelSize(
                        R.styleable.BifacialView_bf_minPaddingLeft,
                        FunctionExtensions.dp2Px(getContext(), 0)
                    )
                val minPaddingTop =
                    typedArray.getDimensionPixelSize(
                        R.styleable.BifacialView_bf_minPaddingTop,
                        0
                    )

                val isShowShadow = typedArray.getBoolean(R.styleable.BifacialView_bf_showShadow, true)
                isScroll = typedArray.getBoolean(R.styleable.BifacialView_bf_isScroll, true)
                keepAspect = typedArray.getBoolean(R.styleable.BifacialView_bf_keepAspect, true)
                cornerRadius =
                    typedArray.getDimensionPixelSize(R.styleable.BifacialView_bf_cornerRadius, 0)
                // Any nonzero integer selects DELIMITER, and 0 or a missing attribute selects ALL.
                delimiterMode =
                    if (typedArray.getInteger(R.styleable.BifacialView_bf_delimiterMode, 0) != 0) DisplayMode.DELIMITER else DisplayMode.ALL

            } finally {
                // Recycled in finally so that a failing getter still releases the TypedArray.
                typedArray.recycle()
            }

            val cornerPE = CornerPathEffect(cornerRadius.toFloat())
        }
    }



    /**
     * Draws nothing unless both drawables are set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = leftDrawable
        val right = rightDrawable
        if (left != null && right != null) {
            if (delimiterPosition < 0) {
                delimiterPosition = 0 // 初始应该的0,而不是边界值
            }
            // The left image is painted only when the line is past x = 0. A line beyond the width
            // is pulled back to viewWidth first, e.g. 1200 becomes 1080 on a 1080 px view.
            if (delimiterPosition > 0 && left != null) {
                if (viewWidth - delimiterPosition < 0) {
                    delimiterPosition = viewWidth
                }
                left.draw(canvas)
            }

            paint.color = lineColor
            paint.strokeWidth = lineWidth.toFloat()
            paint.style = Paint.Style.STROKE

            // The line spans only the left drawable's height, centred vertically: with viewHeight
            // 1000 and a drawable 800 tall it runs from y = 100 to y = 900.
            canvas.drawLine(
                delimiterPosition.toFloat() - 1,
                ((viewHeight - left.bounds.height()) / 2).toFloat(),
                delimiterPosition + 1f,
                ((left.bounds.height() + viewHeight) / 2).toFloat(),
                paint
            )



            // A 36 by 80 px box centred on the line at mid-height, e.g. a line at 540 with
            // viewHeight 1000 gives (522, 460) to (558, 540).
            val arrowRect = RectF(
                (delimiterPosition - 18).toFloat(),
                (viewHeight / 2 - 40).toFloat(),
                (delimiterPosition + 18).toFloat(),
                (viewHeight / 2 + 40).toFloat()
            )
            canvas.drawBitmap(arrowBitmap!!, null, arrowRect, paint)
            leftText?.let {
                // The label shows only while the line is past both margins plus the text width,
                // e.g. margin 48 and text 100 px need the line beyond 196 px.
                if (margin * 2 + leftTextWidth < delimiterPosition) {
                    paint.color = textColor
                    paint.style = Paint.Style.FILL
                    val text = it
                    val rectBounds = Rect()
                    paint.getTextBounds(text, 0, text.length, rectBounds)
                    val bgPaint = Paint()
                    // White at alpha 38 of 255, so the image shows through the label box.
                    bgPaint.color = Color.argb(38, 255, 255, 255)
                    bgPaint.style = Paint.Style.FILL
                    // The box reaches 25 px past the text on each side and runs from margin - 14
                    // to margin + 74 below the drawable's top edge, around the baseline at 2 *
                    // margin.
                    val rect = RectF(
                        (margin - 25).toFloat()/*x0*/,
                        (margin - 14 + (viewHeight - left.bounds.height()) / 2).toFloat()/*y0*/,
                        (margin + rectBounds.width() + 25).toFloat()/*x1*/,
                        (margin + 74 + (viewHeight - left.bounds.height()) / 2).toFloat()/*y1*/
                    )
                    canvas.drawRoundRect(rect, 44f, 44f, bgPaint)
                    canvas.drawText(
                        text, margin.toFloat(),
                        (margin * 2 + (viewHeight - left.bounds.height()) / 2).toFloat(),
                        paint
                    )

                }
            }
            if (viewWidth - delimiterPosition > 0 && right != null) {
                if (delimiterPosition < 0) {
                    delimiterPosition = 0 // 初始应该0,不是边界值
                }
                // The canvas is never saved or restored, so this clip also holds for the right
                // label and the second arrow drawn after it.
                canvas.clipRect(
                    delimiterPosition + lineWidth / 2, 0,
                    viewWidth,
                    viewHeight
                )
                right.draw(canvas)
            }
            rightText?.let {
                // Needs room between the line and the right edge, e.g. with viewWidth 1080, margin
                // 48 and text 100 px the line must be left of 884.
                if (margin * 2 + rightTextWidth < viewWidth - delimiterPosition) {
                    paint.color = textColor
                    paint.style = Paint.Style.FILL
                    val text = it
                    val rectBounds = Rect()
                    paint.getTextBounds(text, 0, text.length, rectBounds)
                    val bgPaint = Paint()
                    bgPaint.color = Color.argb(38, 255, 255, 255)
                    bgPaint.style = Paint.Style.FILL
                    // The text starts at viewWidth - margin - rightTextWidth, so its right end
                    // sits one margin from the edge, and the box pads it by 25 px.
                    val rect = RectF(
                        (viewWidth - margin - rightTextWidth - 25)/*x0*/.toFloat(),
                        (margin - 14 + (viewHeight - right.bounds.height()) / 2).toFloat()/*y0*/,
                        (viewWidth - margin - rightTextWidth + rectBounds.width() + 25)/*x1*/.toFloat(),
                        (margin + 74 + (viewHeight - right.bounds.height()) / 2).toFloat()/*y1*/
                    )
                    canvas.drawRoundRect(rect, 44f, 44f, bgPaint)
                    canvas.drawText(
                        text, (viewWidth - margin - rightTextWidth).toFloat(),
                        (margin * 2 + (viewHeight - right.bounds.height()) / 2).toFloat(),
                        paint
                    )

                }
            }

            canvas.drawBitmap(arrowBitmap!!, null, arrowRect, paint)
        }
    }

    /**
     * Takes the spec sizes whatever their modes, so the view always reports the size its parent
     * offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Pixels are recomputed from percent on each measure, e.g. 25 percent of 1080 gives 270.
        delimiterPosition = percent * viewWidth / 100

        leftDrawable?.let {
            try {
                FunctionExtensions.fitBounds(
                    viewWidth,
                    viewHeight,
                    it,
                    keepAspect
                )
                leftDrawable = it
            } catch (e: Exception) { //出异常的话,就用原大小
            }
        }
        rightDrawable?.let {
            try {
                FunctionExtensions.fitBounds(
                    viewWidth,
                    viewHeight,
                    it,
                    keepAspect
                )
                rightDrawable = it
            } catch (e: Exception) { //出异常的话,就用原大小
            }
        }
        paint.textSize = textSize
        rightText?.let { text ->
            if (!text.equals("", ignoreCase = false)) {
                paint.getTextBounds(text, 0, text.length, textBounds)
                rightTextWidth = textBounds.width()
            }
        }
        leftText?.let { text ->
            if (!text.equals("", ignoreCase = false)) {
                paint.getTextBounds(text, 0, text.length, textBounds)
                leftTextWidth = textBounds.width()
            }
        }

        // Reports exactly the spec sizes read above.
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * Restores only percent; delimiterPosition is rebuilt from it at the next measure. A state
     * that is not a Bundle goes to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        var restoredState: Parcelable = state
        if (state is Bundle) {
            percent = state.getInt(KEY_PERCENT)
            // Reads the nested super state by a different path depending on the SDK level; on
            // older levels any exception becomes null.
            val superState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BundleReader.getSuperState(
                    state
                ) as Parcelable? else runCatching { state.getParcelable<Parcelable>(KEY_SUPER_STATE) }.getOrNull()
            // If no super state can be read, the whole Bundle is passed to super.
            if (superState != null) {
                restoredState = superState
            }
        }
        super.onRestoreInstanceState(restoredState)
    }

    /**
     * Nests the framework's state next to percent so that onRestoreInstanceState can take them
     * apart again.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putInt(KEY_PERCENT, percent)
        return bundle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isScroll) return true
        val x = event.x

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press more than touchSlop away from the line is handed to super and does not
                // move the line.
                if (delimiterMode == DisplayMode.DELIMITER) {
                    if (x <= delimiterPosition + touchSlop && x >= delimiterPosition - touchSlop) {
                        // Stops parent containers from taking over the drag until the finger lifts
                        // or the gesture is cancelled.
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        return super.onTouchEvent(event)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }


        // Every event that gets here, including the down press, moves the line to the touch x,
        // truncated to whole pixels.
        delimiterPosition = (x / 1).toInt()
        // Converts back to a share with integer division, e.g. x 270 on a 1080 px view gives 25.
        percent = delimiterPosition * 100 / viewWidth

        invalidate()

        return true
    }

    /**
     * Fits the drawable right away once the view has a size, where `!!` throws on null; before
     * that a null or raw drawable is stored and onMeasure fits it later.
     */
    fun setDrawableLeft(drawableLeft: Drawable?) {
        if (viewWidth > 0 && viewHeight > 0) {
            FunctionExtensions.fitBounds(
                viewWidth,
                viewHeight,
                drawableLeft!!,
                keepAspect
            )
            leftDrawable = drawableLeft
        } else {
            leftDrawable = drawableLeft
        }
        invalidate()
    }

    /**
     * Mirrors setDrawableLeft for the right image.
     */
    fun setDrawableRight(drawableRight: Drawable?) {
        if (viewWidth > 0 && viewHeight > 0) {
            FunctionExtensions.fitBounds(
                viewWidth,
                viewHeight,
                drawableRight!!,
                keepAspect
            )
            rightDrawable = drawableRight
        } else {
            rightDrawable = drawableRight
        }
        invalidate()
    }

    /**
     * leftTextWidth is updated only at the next onMeasure, which requestLayout asks for.
     */
    fun setLeftText(text: String?) {
        leftText = text
        requestLayout()
        invalidate()
    }

    /**
     * Works like setLeftText for the right label, including the width update at the next measure.
     */
    fun setRightText(text: String?) {
        rightText = text
        requestLayout()
        invalidate()
    }

    /**
     * delimiterPosition is derived from percent here and again in onMeasure.
     */
    fun setDelimiterPosition(percent: Int) {
        this.percent = percent
        // Before the first measure viewWidth is 0, so this gives 0 until onMeasure recomputes it.
        delimiterPosition = percent * viewWidth / 100
        invalidate()
    }

    /**
     * Has the same effect as assigning isScroll; it is read on every touch.
     */
    fun setIsScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, and the two must
         * stay in step.
         */
        private const val KEY_PERCENT = "value"

        private const val KEY_SUPER_STATE = "superState"
    }

}
