/*
 * Collects user feedback as free text plus any of five toggleable category labels, and keeps the
 * send button's background in step with whether there is anything to send. createBinding inflates
 * the layout and fails fast on any missing view; onCreate then wires the back and send buttons to
 * FeedbackClickListener and the five labels to FeedbackToggleListener, each given this activity
 * and a fixed index. The five selection flags and hasSelectedCategory are public JVM fields, so
 * those listeners can change them directly. updateSubmitButton reads the text and the flags, and
 * is called on every text change and after onStop resets the form.
 */
package com.bramerel.enhancer.image.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.addTextChangedListener

import com.google.android.material.textfield.TextInputEditText
import com.bramerel.enhancer.image.R

import app.layout.FeedbackBinding
import app.tasks.BaseActivity
import app.tasks.FeedbackClickListener
import app.tasks.FeedbackToggleListener

import utils.ViewUtils

import app.extensions.setOnClickAction

class FeedbackActivity : BaseActivity<FeedbackBinding>() {

    /**
     * One flag per category label (indices 0 to 4 in onCreate); updateSubmitButton treats any true
     * flag as enough to send.
     */
    @JvmField var poorEffectSelected = false
    @JvmField var bugSelected = false
    @JvmField var faceDetailsSelected = false
    @JvmField var premiumSelected = false
    @JvmField var distortionSelected = false

    /**
     * Gates the reset in onStop: when false, stopping the activity leaves the text, label styling
     * and flags as they were.
     */
    @JvmField var hasSelectedCategory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener(FeedbackClickListener(this, 0))
        // Re-evaluates the button on every edit, so clearing the text with no category selected
        // switches it back to the disabled background.
        binding.edtFeedback.addTextChangedListener {
            updateSubmitButton()
        }

        binding.btnSend.setOnClickListener(FeedbackClickListener(this, 1))

        // Label order here fixes the index each toggle listener receives: poor effect 0, bug 1,
        // face details 2, premium 3, distortion 4.
        binding.tvPoorEffect.setOnClickAction(FeedbackToggleListener(this, 0)::invoke)

        binding.tvBug.setOnClickAction(FeedbackToggleListener(this, 1)::invoke)

        binding.tvFaceDetails.setOnClickAction(FeedbackToggleListener(this, 2)::invoke)

        binding.tvPremium.setOnClickAction(FeedbackToggleListener(this, 3)::invoke)

        binding.tvDistortion.setOnClickAction(FeedbackToggleListener(this, 4)::invoke)
    }

    override fun onStop() {
        super.onStop()
        // Resets the text and all category selections
        if (hasSelectedCategory) {
            // Clearing the text also fires the text-changed listener, which calls
            // updateSubmitButton before the flags below are cleared; the explicit call at the end
            // runs after all flags are false.
            binding.edtFeedback.setText("")
            binding.tvPoorEffect.setBackgroundResource(R.drawable.bg_feedback_category)
            binding.tvPoorEffect.setTextColor(Color.WHITE)
            binding.tvBug.setBackgroundResource(R.drawable.bg_feedback_category)
            binding.tvBug.setTextColor(Color.WHITE)
            binding.tvFaceDetails.setBackgroundResource(R.drawable.bg_feedback_category)
            binding.tvFaceDetails.setTextColor(Color.WHITE)
            binding.tvPremium.setBackgroundResource(R.drawable.bg_feedback_category)
            binding.tvPremium.setTextColor(Color.WHITE)
            binding.tvDistortion.setBackgroundResource(R.drawable.bg_feedback_category)
            binding.tvDistortion.setTextColor(Color.WHITE)

            poorEffectSelected = false
            bugSelected = false
            faceDetailsSelected = false
            premiumSelected = false
            distortionSelected = false
            updateSubmitButton()
        }

    }

    /**
     * Only the background drawable changes; the click listener on btnSend stays attached in every
     * state. Example: empty text with bugSelected true gives the enabled background; empty text
     * with all five flags false gives the disabled one.
     */
    fun updateSubmitButton() {
        // Any non-empty text counts, including whitespace only, because the string is not trimmed.
        if (binding.edtFeedback.text.toString().isNotEmpty()) {
            binding.btnSend.setBackgroundResource(R.drawable.background_btn_ads)
        } else if (poorEffectSelected || bugSelected || faceDetailsSelected || premiumSelected || distortionSelected) {
            binding.btnSend.setBackgroundResource(R.drawable.background_btn_ads)
        } else {
            binding.btnSend.setBackgroundResource(R.drawable.background_btn_disable)
        }
    }

    // Hides the cursor and the soft keyboard on any touch outside the input
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Activity.onTouchEvent only receives touches that no view consumed, so taps on the input
        // itself do not reach this code.
        binding.edtFeedback.isCursorVisible = false
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is dismissed through whichever view holds focus; with no focused view, or
        // one not yet attached to a window, only the cursor is hidden.
        var view = currentFocus

        if (view != null) {
            val windowToken: IBinder? = view.windowToken
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
        // Returning true marks every such touch as consumed.
        return true
    }


    // Inflates the layout and binds its required child views
    override fun createBinding(): FeedbackBinding {
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        // Holds the ID of the lookup in progress, so the exception at the end names the first
        // required view that was not found; for example, a missing btn_send leaves id at
        // R.id.btn_send.
        var id = R.id.btn_back
        val btnBack = ViewUtils.findChildViewById(R.id.btn_back, view) as ImageView?
        if (btnBack != null) {
            id = R.id.btn_send
            val btnSend = ViewUtils.findChildViewById(R.id.btn_send, view) as TextView?
            if (btnSend != null) {
                id = R.id.edt_feedback
                val edtFeedback = ViewUtils.findChildViewById(R.id.edt_feedback, view) as TextInputEditText?
                if (edtFeedback != null) {
                    id = R.id.img_app
                    // img_app must be present, but it is not stored in the binding.
                    if (ViewUtils.findChildViewById(R.id.img_app, view) as ImageView? != null) {
                        // The root must be a LinearLayout; any other root type makes this cast
                        // throw ClassCastException.
                        val root = view as LinearLayout
                        id = R.id.tv_bug
                        val tvBug = ViewUtils.findChildViewById(R.id.tv_bug, view) as TextView?
                        if (tvBug != null) {
                            id = R.id.tv_distortion
                            val tvDistortion = ViewUtils.findChildViewById(R.id.tv_distortion, view) as TextView?
                            if (tvDistortion != null) {
                                id = R.id.tv_face_details
                                val tvFaceDetails = ViewUtils.findChildViewById(R.id.tv_face_details, view) as TextView?
                                if (tvFaceDetails != null) {
                                    id = R.id.tv_poor_effect
                                    val tvPoorEffect = ViewUtils.findChildViewById(R.id.tv_poor_effect, view) as TextView?
                                    if (tvPoorEffect != null) {
                                        id = R.id.tv_premium
                                        val tvPremium = ViewUtils.findChildViewById(R.id.tv_premium, view) as TextView?
                                        if (tvPremium != null) {
                                            return FeedbackBinding(
                                                root, btnBack, btnSend, edtFeedback, tvBug, tvDistortion,
                                                tvFaceDetails, tvPoorEffect, tvPremium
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
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
