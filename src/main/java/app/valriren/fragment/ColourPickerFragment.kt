/*
 * Lets the user pick a solid background colour, either from ten preset swatches or from a colour
 * wheel with a brightness slider. The choice is stored in the shared ImageSelectViewModel as
 * "color#" followed by hex digits. inflateBinding builds the binding by hand. onViewCreated pairs
 * each swatch view with its colour, paints the swatches, attaches click listeners, restores a
 * previously stored colour and then hooks up the wheel. colorSwatches is the state that painting,
 * clicking and restoring all share, so it must be filled before applyColorSwatches or the restore
 * loop runs.
 */
package app.valriren.fragment

import analytics.FirebaseHolder
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.ImageSelectViewModel
import app.layout.ColourPickerBinding
import base.BaseFragment
import androidx.viewbinding.ViewBinding
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import utils.ViewUtils as ViewLookup

class ColourPickerFragment : BaseFragment<ColourPickerBinding>() {
    var viewModel: ImageSelectViewModel? = null
    /**
     * Pairs each swatch view with its colour int. The array stays empty until onViewCreated fills
     * it, so applyColorSwatches does nothing if called earlier.
     */
    var colorSwatches: Array<Pair<View, Int>> = emptyArray()


    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_rmbg_colour_action,
            null,
            false
        )
        // Remembers which required child was missing for the error message
        var missingId = R.id.brightnessSlide
        // Children are checked in this order: brightnessSlide, color1, color10, color2 to color9,
        // colorPickerView, colorTextPreview, newBgOptions. missingId always holds the one
        // currently being checked.
        val brightnessSlide = ViewLookup.findChildViewById(R.id.brightnessSlide, view) as BrightnessSlideBar?
        if (brightnessSlide != null) {
            missingId = R.id.color1
            val color1 = ViewLookup.findChildViewById(R.id.color1, view)
            if (color1 != null) {
                missingId = R.id.color10
                val color10 = ViewLookup.findChildViewById(R.id.color10, view)
                if (color10 != null) {
                    missingId = R.id.color2
                    val color2 = ViewLookup.findChildViewById(R.id.color2, view)
                    if (color2 != null) {
                        missingId = R.id.color3
                        val color3 = ViewLookup.findChildViewById(R.id.color3, view)
                        if (color3 != null) {
                            missingId = R.id.color4
                            val color4 = ViewLookup.findChildViewById(R.id.color4, view)
                            if (color4 != null) {
                                missingId = R.id.color5
                                val color5 = ViewLookup.findChildViewById(R.id.color5, view)
                                if (color5 != null) {
                                    missingId = R.id.color6
                                    val color6 = ViewLookup.findChildViewById(R.id.color6, view)
                                    if (color6 != null) {
                                        missingId = R.id.color7
                                        val color7 = ViewLookup.findChildViewById(R.id.color7, view)
                                        if (color7 != null) {
                                            missingId = R.id.color8
                                            val color8 = ViewLookup.findChildViewById(R.id.color8, view)
                                            if (color8 != null) {
                                                missingId = R.id.color9
                                                val color9 = ViewLookup.findChildViewById(R.id.color9, view)
                                                if (color9 != null) {
                                                    missingId = R.id.colorPickerView
                                                    val colorPickerView = ViewLookup.findChildViewById(
                                                        R.id.colorPickerView,
                                                        view
                                                    ) as ColorPickerView?
                                                    if (colorPickerView != null) {
                                                        missingId = R.id.colorTextPreview
                                                        val colorTextPreview = ViewLookup.findChildViewById(
                                                            R.id.colorTextPreview,
                                                            view
                                                        ) as TextView?
                                                        if (colorTextPreview != null) {
                                                            missingId = R.id.newBgOptions
                                                            // newBgOptions must exist but is not kept in the
                                                            // binding, so a layout without it still fails here.
                                                            if (ViewLookup.findChildViewById(R.id.newBgOptions, view)
                                                                        as RelativeLayout? != null
                                                            ) {
                                                                // The root must be a LinearLayout. Any other root
                                                                // type makes this cast throw a ClassCastException
                                                                // instead of the missing-view error below.
                                                                return ColourPickerBinding(
                                                                    view as LinearLayout, brightnessSlide,
                                                                    color1, color10, color2, color3, color4,
                                                                    color5, color6, color7, color8, color9,
                                                                    colorPickerView, colorTextPreview
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with missingId naming the first absent child.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun applyColorSwatches() {
        // Each swatch gets its own GradientDrawable, so later changes to one background do not
        // affect the others.
        for (swatch in colorSwatches) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(swatch.second)
            // cornerRadius is in pixels, not dp, so the visible rounding gets smaller on denser
            // screens.
            gradientDrawable.cornerRadius = 5f
            swatch.first.background = gradientDrawable
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs it again.
        FirebaseHolder.logScreenView(
            "RmBgColourPicker",
            "RemoveBackgroundResultActivity"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(
                ImageSelectViewModel::class.java
            )

        // The ten colours are all different. The selection loop in the click listener relies on
        // this, because it marks swatches by comparing colour values rather than views.
        colorSwatches = arrayOf(
            Pair(binding!!.color1, Color.WHITE),
            Pair(binding!!.color2, -603129),
            Pair(binding!!.color3, -14826159),
            Pair(binding!!.color4, -54759),
            Pair(binding!!.color5, -14600454),
            Pair(binding!!.color6, -14229045),
            Pair(binding!!.color7, -1016540),
            Pair(binding!!.color8, -6350610),
            Pair(binding!!.color9, -581720),
            Pair(binding!!.color10, -4001244)
        )

        // Must come after the assignment above; with the initial empty array, nothing would be
        // painted.
        applyColorSwatches()

        colorSwatches.forEach { colorSwatch ->
            colorSwatch.first.setOnClickListener { view1 ->
                val selectedColor = colorSwatch.second
                // Integer.toHexString prints the full ARGB int with no "0x" prefix. For example,
                // Color.WHITE gives "ffffffff", so the stored value is "color#ffffffff".
                viewModel!!.setRightImage("color#${Integer.toHexString(selectedColor)}")
                // Mark only the tapped swatch as selected
                colorSwatches.forEach { swatch ->
                    swatch.first.isSelected = (swatch.second == selectedColor)
                }
            }
        }

        // Reads the selection left by any screen that shares this view model, for example "none"
        // from the main tab or a "color#…" string.
        val selectedColor = viewModel!!.rightState.value as String
        if (selectedColor.contains("color")) {
            // substringAfter keeps "#" plus the hex digits, which parseColor accepts as #RRGGBB or
            // #AARRGGBB. For example, "color#FFFFFF" from the main tab's white button parses to
            // the same int as Color.WHITE.
            val color =
                Color.parseColor(selectedColor.substringAfter("color", ""))
            var isColorMatching =
                false
            for (swatch in colorSwatches) {
                if (color == swatch.second) {
                    // performClick runs the swatch's own listener, which stores the colour again
                    // and marks that swatch selected. Continuing the example, "color#FFFFFF"
                    // clicks color1.
                    swatch.first.performClick()
                    isColorMatching = true
                    break
                }
            }
            if (!isColorMatching)
                // A colour that matches no swatch is shown on the wheel instead, and no swatch is
                // marked selected.
                binding?.colorPickerView?.setInitialColor(color)
        }

        // Links the slider to the wheel, so brightness changes feed into the colour the listener
        // reports.
        binding?.colorPickerView?.attachBrightnessSlider(binding!!.brightnessSlide)
        binding?.colorPickerView?.setColorListener(
            ColorEnvelopeListener { envelope, fromUser ->
                binding?.colorTextPreview?.setTextColor(Color.parseColor("#" + envelope.hexCode.takeLast(6)))
                // Only changes flagged as made by the user update the label and the stored
                // selection; any other change just recolours the preview text.
                if (fromUser) {
                    binding?.colorTextPreview?.text = resources.getString(R.string.tts_color) + ": #" + envelope.hexCode.takeLast(6).uppercase()
                    // Stores envelope.color, alpha included, in the same "color#" form the
                    // swatches use, so the restore code above can parse it back.
                    viewModel!!.setRightImage("color#${Integer.toHexString(envelope.color)}")
                }
            }
        )

        (requireActivity() as RemoveBackgroundResultActivity).postInitialSetup()
    }

    companion object {
        const val colourTabIndex = 0
    }
}
