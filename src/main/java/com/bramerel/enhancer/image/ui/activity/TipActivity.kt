/*
 * Shows a tips screen whose title, two tip texts and four images are picked from the "type" string
 * extra, with a back path chosen by the "isBack" extra. onCreate fills the views from
 * ActivityTipBinding and registers one back callback. The close button, the got-it button and the
 * system back gesture all go through that callback, so all three leave the screen the same way.
 * createBinding inflates the layout and resolves every required child by id, and it fails on the
 * first one that is missing.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.extensions.setOnClickAction
import app.layout.ActivityTipBinding
import app.tasks.BaseActivity
import utils.ViewUtils as ViewLookup
import com.bramerel.enhancer.image.R

class TipActivity : BaseActivity<ActivityTipBinding>() {
    /**
     * The default is overwritten in onCreate before any read.
     */
    private var type: String = "Enhancer"
    /**
     * Selects finishAfterTransition when true and plain finish when false.
     */
    private var isBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both `!!` throw NullPointerException if the intent carries no extras or no "type"
        // string, so every caller must supply it; getBoolean below falls back to false when
        // "isBack" is absent.
        type = intent.extras!!.getString("type")!!
        isBack = intent.extras!!.getBoolean("isBack")

        // These five types share the enhancer texts and images and differ only in the title; any
        // other value, known or not, takes the else branch. For example "Dehaze" gets the
        // dehaze_tips title with the enhancer tips and images.
        if (type == "Enhancer" || type == "Colorize" || type == "Blurry" || type == "Dehaze"
            || type == "Brighten") {
            if (type == "Enhancer") {
                binding.tvTitle.text = resources.getText(R.string.enhance_tips)
            }else if(type == "Colorize"){
                binding.tvTitle.text = resources.getText(R.string.colorize_tips)
            } else if (type == "Blurry") {
                binding.tvTitle.text = resources.getText(R.string.blurry_tips)
            } else if (type == "Dehaze") {
                binding.tvTitle.text = resources.getText(R.string.dehaze_tips)
            } else if (type == "Brighten") {
                binding.tvTitle.text = resources.getText(R.string.brighten_tips)
            }

            // Set once after the title chain, because all five types use the same two tips.
            binding.tvTitle1.text = resources.getText(R.string.tip_title_enhancer1)
            binding.tvDetail1.text = resources.getText(R.string.tip_detail_enhancer1)

            binding.tvTitle2.text = resources.getText(R.string.tip_title_enhancer2_new)
            binding.tvDetail2.text = resources.getText(R.string.tip_detail_enhancer2_new)

            binding.icTip1.setImageResource(R.drawable.ic_tip_enhancer1)
            binding.icTip2.setImageResource(R.drawable.ic_tip_enhancer2)
            binding.icTip3.setImageResource(R.drawable.ic_tip_enhancer3)
            binding.icTip4.setImageResource(R.drawable.ic_tip_enhancer4)
        } else {
            binding.tvTitle.text = resources.getText(R.string.anime_tip)

            binding.tvTitle1.text = resources.getText(R.string.tip_title_anime1)
            binding.tvDetail1.text = resources.getText(R.string.tip_detail_anime1)

            binding.tvTitle2.text = resources.getText(R.string.tip_title_anime2)
            binding.tvDetail2.text = resources.getText(R.string.tip_detail_anime2)

            // Only the first two images differ from the enhancer set; images 3 and 4 are reused
            // below.
            binding.icTip1.setImageResource(R.drawable.ic_tip_anime1)
            binding.icTip2.setImageResource(R.drawable.ic_tip_anime2)
            binding.icTip3.setImageResource(R.drawable.ic_tip_enhancer3)
            binding.icTip4.setImageResource(R.drawable.ic_tip_enhancer4)
        }

        // Routing both buttons through the dispatcher sends them to the callback below, so they
        // respect isBack instead of calling finish directly.
        binding.btnClose.setOnClickAction { onBackPressedDispatcher.onBackPressed() }
        binding.btnGotIt.setOnClickAction { onBackPressedDispatcher.onBackPressed() }

        // Registered with this activity as lifecycle owner and enabled from the start, so it takes
        // every back press while the activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isBack) {
                    finishAfterTransition()
                } else {
                    finish()
                }
            }
        })
    }

    override fun createBinding(): ActivityTipBinding {
        // Inflated with no parent and not attached; the caller decides where the root goes.
        val view = layoutInflater.inflate(R.layout.activity_tip, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_close
        // The lookups are nested in a fixed order, and the first null one drops out to the throw
        // with id still naming it.
        val btnClose = ViewLookup.findChildViewById(R.id.btn_close, view) as ImageView?
        if (btnClose != null) {
            id = R.id.btn_got_it
            val btnGotIt = ViewLookup.findChildViewById(R.id.btn_got_it, view) as TextView?
            if (btnGotIt != null) {
                id = R.id.ic_tip1
                val icTip1 = ViewLookup.findChildViewById(R.id.ic_tip1, view) as ImageView?
                if (icTip1 != null) {
                    id = R.id.ic_tip2
                    val icTip2 = ViewLookup.findChildViewById(R.id.ic_tip2, view) as ImageView?
                    if (icTip2 != null) {
                        id = R.id.ic_tip3
                        val icTip3 = ViewLookup.findChildViewById(R.id.ic_tip3, view) as ImageView?
                        if (icTip3 != null) {
                            id = R.id.ic_tip4
                            val icTip4 = ViewLookup.findChildViewById(R.id.ic_tip4, view) as ImageView?
                            if (icTip4 != null) {
                                // This cast throws ClassCastException rather than the message
                                // below if the layout root is not a LinearLayout.
                                val root = view as LinearLayout
                                id = R.id.tv_detail1
                                val tvDetail1 = ViewLookup.findChildViewById(R.id.tv_detail1, view) as TextView?
                                if (tvDetail1 != null) {
                                    id = R.id.tv_detail2
                                    val tvDetail2 = ViewLookup.findChildViewById(R.id.tv_detail2, view) as TextView?
                                    if (tvDetail2 != null) {
                                        id = R.id.tv_title
                                        val tvTitle = ViewLookup.findChildViewById(R.id.tv_title, view) as TextView?
                                        if (tvTitle != null) {
                                            id = R.id.tv_title1
                                            val tvTitle1 = ViewLookup.findChildViewById(R.id.tv_title1, view) as TextView?
                                            if (tvTitle1 != null) {
                                                id = R.id.tv_title2
                                                val tvTitle2 = ViewLookup.findChildViewById(R.id.tv_title2, view) as TextView?
                                                if (tvTitle2 != null) {
                                                    return ActivityTipBinding(
                                                        root, btnClose, btnGotIt, icTip1, icTip2, icTip3, icTip4,
                                                        tvDetail1, tvDetail2, tvTitle, tvTitle1, tvTitle2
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
        // Reached only when some lookup returned null; getResourceName gives the full
        // "package:type/entry" name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
