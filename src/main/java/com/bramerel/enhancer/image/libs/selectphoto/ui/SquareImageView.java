/*
 * Image view that measures itself as a square, with its side equal to the measured width.
 */
package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero measured height collapses the view to 0×0; otherwise a measured 120×80 becomes
        // 120×120.
        if (getMeasuredHeight() == 0) {
            setMeasuredDimension(0, 0);
        } else {
            int viewSize = getMeasuredWidth();
            setMeasuredDimension(viewSize, viewSize);
        }
    }
}
