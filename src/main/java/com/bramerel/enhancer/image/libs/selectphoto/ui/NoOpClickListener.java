/*
 * Click listener that does nothing, used to absorb taps.
 */
package com.bramerel.enhancer.image.libs.selectphoto.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }

}
