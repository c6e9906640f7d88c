/*
 * Starts WebActivity under Robolectric with a type extra and checks which page its WebView was
 * given and which title it shows. Robolectric's WebView shadow only records the last URL passed to
 * loadUrl, so no page is fetched.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bramerel.enhancer.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * setup() runs the activity through resume, so any page chosen at startup has been loaded
     * before the test reads it.
     */
    private WebActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageOfItsTypeAndBackCloses() {
        WebActivity privacy = open("policy");
        assertEquals("https://legal.example/statement", shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.setting_privacy), ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());

        WebActivity terms = open("term");
        assertEquals("https://legal.example/conditions", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(terms.getString(R.string.setting_term), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());

        terms.findViewById(R.id.btn_back).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void anUnknownTypeLoadsNothing() {
        // A null last URL means loadUrl was never called, and the activity still starts without
        // throwing.
        assertNull(shadowOf((WebView) open("other").findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
