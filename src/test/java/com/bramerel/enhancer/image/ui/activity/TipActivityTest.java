/*
 * Opens TipActivity and RemoveBgTipActivity under Robolectric and checks the text they show, and
 * that each dismiss button finishes them. open puts the type and isBack extras the activity reads
 * into its intent. title reads tv_title as a string so it can be compared with the resource text.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {
    /**
     * setup() runs create, start and resume, so the views are laid out before a test clicks them.
     */
    private TipActivity open(String type, boolean isBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class)
                .putExtra("type", type).putExtra("isBack", isBack);
        return Robolectric.buildActivity(TipActivity.class, intent).setup().get();
    }

    private String title(TipActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheTipsOfItsTypeAndBothButtonsClose() {
        TipActivity colorize = open("Colorize", true);
        assertEquals(colorize.getString(R.string.colorize_tips), title(colorize));
        assertEquals(colorize.getString(R.string.tip_title_enhancer1), ((TextView) colorize.findViewById(R.id.tv_title1)).getText().toString());
        colorize.findViewById(R.id.btn_close).performClick();
        assertTrue(colorize.isFinishing());

        // A second type with isBack false checks that the title follows the type and that Got it
        // also closes.
        TipActivity other = open("anime", false);
        assertEquals(other.getString(R.string.anime_tip), title(other));
        other.findViewById(R.id.btn_got_it).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void removeBgTipClosesByCloseAndGotIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveBgTipActivity.class).putExtra("isBack", true);
        RemoveBgTipActivity closed = Robolectric.buildActivity(RemoveBgTipActivity.class, intent).setup().get();
        closed.findViewById(R.id.btn_close).performClick();
        assertTrue(closed.isFinishing());

        // The second button gets a fresh activity built with no intent, so its isBack extra is
        // absent.
        RemoveBgTipActivity gotIt = Robolectric.buildActivity(RemoveBgTipActivity.class).setup().get();
        gotIt.findViewById(R.id.btn_got_it).performClick();
        assertTrue(gotIt.isFinishing());
    }
}
