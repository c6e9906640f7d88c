/*
 * Runs the two-page onboarding: a ViewPager2 holds the two intro pages, swiping is disabled so
 * only the buttons move between them, and a dots indicator mirrors the position. A page change
 * callback shows the next button on the first page and the start button on the second. The skip,
 * start and next buttons all go to IntroClickListener with indices 0, 1 and 2. When remote and
 * preference flags allow, native ads for the home screen are preloaded while onboarding is shown.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.bramerel.enhancer.image.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import app.layout.IntroBinding
import app.tasks.BaseActivity
import app.tasks.IntroClickListener

import pager.IntroPagerAdapter

import intro.IntroFirstPage
import intro.IntroSecondPage

import utils.ViewUtils

import analytics.FirebaseHolder

import app.ads.AdPools
import app.prefs.AppPrefs

class IntroActivity : BaseActivity<IntroBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseHolder.logScreenView("IntroScreen", "IntroActivity")




        // Pages are added to the adapter's list in display order, so the first page is position 0
        // and the second is position 1, matching the cases in the callback below.
        val adapter = IntroPagerAdapter(this)

        val firstPage = IntroFirstPage()
        val secondPage = IntroSecondPage()
        adapter.list.add(firstPage)
        adapter.list.add(secondPage)

        // run pager
        binding.viewPager.adapter = adapter
        // With user input off, page changes come only from code, such as the listeners given this
        // activity.
        binding.viewPager.isUserInputEnabled = false
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // created.
        binding.viewPager.offscreenPageLimit = 1

        // Registers a page change callback with the pager
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only positions 0 and 1 are handled; any other position leaves both buttons
                // unchanged.
                when (position) {
                    0 -> {
                        binding.btnNextOb.visibility = View.VISIBLE
                        binding.btnStartOb.visibility = View.GONE
                    }

                    1 -> {
                        binding.btnNextOb.visibility = View.GONE
                        binding.btnStartOb.visibility = View.VISIBLE
                    }
                }
            }
        })

        binding.btnSkip.setOnClickListener(IntroClickListener(this, 0))

        binding.btnStartOb.setOnClickListener(IntroClickListener(this,1))

        binding.btnNextOb.setOnClickListener(IntroClickListener(this,2))

        // The indicator is attached after the adapter is set, so it tracks the pager with both
        // pages already in its list.
        binding.dotsIndicator.attachTo(binding.viewPager)


        // The preload is skipped when the nativeHome flag is off or when isAlwaysAllowed returns
        // true.
        if (AppPrefs.nativeHome && !AppPrefs.isAlwaysAllowed()) {
            AdPools.nativeHomePool.loadAds(this, 25000, 2)
        }

    }

     /**
      * Both lifecycle overrides only call through to the superclass.
      */
     override fun onDestroy() {
        super.onDestroy()
    }

     override fun onResume() {
        super.onResume()
    }

     // Inflates the layout and binds its required child views
     override fun createBinding(): IntroBinding {
         val view = layoutInflater.inflate(R.layout.activity_intro, null, false)
         // Holds the ID being looked up, so the exception at the end names the first missing view.
         var id = R.id.btn_next_ob
         val btnNextOb = ViewUtils.findChildViewById(R.id.btn_next_ob, view) as TextView?
         if (btnNextOb != null) {
             id = R.id.btnSkip
             val btnSkip = ViewUtils.findChildViewById(R.id.btnSkip, view) as TextView?
             if (btnSkip != null) {
                 id = R.id.btn_start_ob
                 val btnStartOb = ViewUtils.findChildViewById(R.id.btn_start_ob, view) as TextView?
                 if (btnStartOb != null) {
                     id = R.id.dots_indicator
                     val dotsIndicator = ViewUtils.findChildViewById(R.id.dots_indicator, view) as DotsIndicator?
                     if (dotsIndicator != null) {
                         id = R.id.viewPager
                         val viewPager = ViewUtils.findChildViewById(R.id.viewPager, view) as ViewPager2?
                         if (viewPager != null) {
                             // The root must be a LinearLayout, or this cast throws
                             // ClassCastException.
                             return IntroBinding(
                                 view as LinearLayout, btnNextOb, btnSkip, btnStartOb, dotsIndicator, viewPager
                             )
                         }
                     }
                 }
             }
         }
         // Reached only when a lookup returned null; the message carries that view's resource
         // name.
         val resourceName = view.resources.getResourceName(id)
         throw NullPointerException("Missing required view with ID: " + resourceName)
     }
}
