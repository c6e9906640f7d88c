/*
 * Keeps the intro screen's views in final fields, set once by the constructor. These are a
 * ViewPager2 for the pages, a DotsIndicator, and three text buttons for next, skip and start.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * The view binding of activity_intro.
 */
public final class IntroBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnNextOb;
    public final TextView btnSkip;
    public final TextView btnStartOb;
    /**
     * The indicator follows the pager only once it is attached to it, for example with
     * attachTo(viewPager).
     */
    public final DotsIndicator dotsIndicator;
    public final ViewPager2 viewPager;

    public IntroBinding(LinearLayout rootView, TextView btnNextOb, TextView btnSkip, TextView btnStartOb, DotsIndicator dotsIndicator, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnNextOb = btnNextOb;
        this.btnSkip = btnSkip;
        this.btnStartOb = btnStartOb;
        this.dotsIndicator = dotsIndicator;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
