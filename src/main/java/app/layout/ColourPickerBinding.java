/*
 * Holds the colour action panel's views in final fields, set once by the constructor. These are a
 * ColorPickerView with its BrightnessSlideBar, a TextView preview, and ten Views named color1 to
 * color10.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/** The view binding of fragment_rmbg_colour_action. */
public final class ColourPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final BrightnessSlideBar brightnessSlide;
    /**
     * The ten views are declared together, but the constructor takes them in the order 1, 10, 2 to
     * 9. Callers must pass them in that order.
     */
    public final View color1, color10, color2, color3, color4, color5, color6, color7, color8, color9;
    public final ColorPickerView colorPickerView;
    public final TextView colorTextPreview;

    /**
     * Stores each argument as given, with no null check.
     */
    public ColourPickerBinding(LinearLayout rootView, BrightnessSlideBar brightnessSlide, View color1, View color10, View color2, View color3, View color4, View color5, View color6, View color7, View color8, View color9, ColorPickerView colorPickerView, TextView colorTextPreview) {
        this.rootView = rootView;
        this.brightnessSlide = brightnessSlide;
        this.color1 = color1;
        this.color10 = color10;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.colorPickerView = colorPickerView;
        this.colorTextPreview = colorTextPreview;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
