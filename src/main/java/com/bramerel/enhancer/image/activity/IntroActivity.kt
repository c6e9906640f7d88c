/*
 * Runs a three-page onboarding screen: onCreate loads the layout, may show a bottom banner ad,
 * makes the status bar transparent with content laid out beneath it, binds the pager and its text
 * views, and starts a fade-in chain. A page listener swaps the shared title, detail and button
 * texts for each page index and logs a screen event. Per-page state objects record whether a page
 * has been shown, so its entrance animation and Lottie playback run only on the first visit, and
 * later visits just make the texts visible. The three fade animations are chained through
 * listeners so that title, detail and button appear one after another.
 */
package com.bramerel.enhancer.image.activity

import analytics.AnalyticsLogger
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.f0_2
import androidx.viewpager.widget.ViewPager
import b7.f_2
import b7.g_2
import b7.i_2
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.enhancer.image.R
import config.AppConfig
import m0.a1_2
import m0.l1_2
import m0.m1_2
import m0.p1_2
import m0.y0_2
import revenue.AdPaidEventListener
import base.BaseActivity
import ads.AdHolder
import ads.BannerAdListener
import ads.EmptyAdListener
import intro.Intro2State
import intro.Intro3State
import intro.PrivacyIntroState
import java.util.ArrayList

class IntroActivity: BaseActivity() {





    /**
     * These views are set in onCreate; being lateinit, any read before that throws.
     */
    private lateinit var titleText: TextView
    private lateinit var pager: ViewPager
    private lateinit var startButton: TextView
    private lateinit var detailText: TextView
    /**
     * Three fade-ins are played in sequence (title, then detail, then button), each 500 ms, so a
     * full reveal takes about 1.5 s.
     */
    private lateinit var titleAnimation: Animation
    private lateinit var detailAnimation: Animation
    private lateinit var buttonAnimation: Animation
    /**
     * Each state's played flag is flipped the first time its page index reaches the page listener
     * and is never reset here.
     */
    private val privacyState = PrivacyIntroState()
    private val intro2State = Intro2State()
    private val intro3State = Intro3State()


    /**
     * Shows a banner sized from the container width in dp, unless the app is ad-free or the
     * banner_intro preference is false; the remote config value is the default when the preference
     * is unset. It looks up views, so it must run after setContentView.
     */
    private fun showBannerAd() {
        if (AppConfig.isAdFree()) return

        val showBannerAd = AppConfig.preferences.getBoolean(
            "banner_intro",
            AppConfig.remoteConfig.bannerIntroDefault
        )

        if (!showBannerAd) return

        // The container is made visible only after both early-return checks pass.
        val adBottomContainer = findViewById<FrameLayout>(R.id.adBottomContainer)

        adBottomContainer.visibility = View.VISIBLE

        val adHolder = AdHolder()


        adHolder.adView  = i_2(this)
        adHolder.adView.setAdListener(BannerAdListener(adBottomContainer))


        val frameLayout = adBottomContainer.findViewById<FrameLayout>(R.id.adContainer)

        // Clearing the container first keeps the new ad view as its only child if this runs again.
        frameLayout.removeAllViews()

        frameLayout.addView(adHolder.adView)

        // Metrics come from resources on API 30 and later, and from the default display before
        // that.
        var displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics = resources.displayMetrics
        } else {
            val defaultDisplay = windowManager.defaultDisplay
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics)
            }
        }

        val density = displayMetrics.density
        // Before layout the container width is 0, so the screen width is used instead; for
        // example, 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
        var width = frameLayout.width.toFloat()
        if (width == 0.0f) {
            width = displayMetrics.widthPixels.toFloat()
        }

        val adSize = g_2.a(this, (width / density).toInt())


        adHolder.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        adHolder.adView.setAdSize(adSize)

        // b is called with the request only after the unit id and size are set on the view.
        val builder = f_2.a_2()
        val adRequest = f_2(builder)
        adHolder.adView.b(adRequest)
        adHolder.adView.setOnPaidEventListener(AdPaidEventListener(adHolder))
        adHolder.adView.setAdListener(EmptyAdListener())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        // showBannerAd needs the layout set above, so it follows setContentView.
        showBannerAd()

        val window = window

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            a1_2.a(window, true);
        } else {
            y0_2.a(window, true);
        }

        // The controller type is picked by API level: 30 and later, 26 to 29, or older; the two
        // older branches also take the root of the decor view.
        val insertsController = window.let {
            val decorView = it.decorView
                .rootView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                p1_2(
                    it
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                m1_2(
                    it, decorView
                )
            } else {
                l1_2(
                    it, decorView
                )
            }
        }

        insertsController.j()
        insertsController.o()

        // Clearing the translucent flag and adding the bar-background flag lets statusBarColor
        // take effect; with LAYOUT_FULLSCREEN the content is laid out under the now transparent
        // status bar.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT;

        }
        detailText = findViewById(R.id.tv_detail)
        titleText = findViewById(R.id.tv_name)
        startButton = findViewById(R.id.btn_start)
        pager = findViewById(R.id.viewpager);
        val adapter = IntroPagerAdapter(supportFragmentManager)
        pager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so for the
        // indexes 0 to 2 handled below no page is torn down while swiping.
        pager.offscreenPageLimit = 3
        // The initial texts match the FIRST_PAGE branch of the listener.
        detailText.setVisibility(View.VISIBLE);
        startButton.text = resources.getString(R.string.next);
        detailText.setText(resources.getString(R.string.title_privacy));
        titleText.setText(resources.getString(R.string.title_intro1));
        findViewById<TextView>(R.id.btn_start).setOnClickListener {
        }
        titleText.setOnClickListener {
        }
        // Page 0 is logged here; the listener logs each index as position + 1, so index 2 gives
        // Intro3Screen.
        AnalyticsLogger.d("Intro1Screen", "IntroActivity")

        val pageChangeListener = object : ViewPager.h {
            override fun a() {
            }

            override fun b() {
            }

            // c takes a zero-based page index. Every handled branch sets all three texts, so no
            // text from another page is left behind; an index outside 0 to 2 is only logged.
            override fun c(position: Int) {
                AnalyticsLogger.d("Intro${position + 1}Screen", "IntroActivity")

                when (position) {
                    FIRST_PAGE -> {
                        startButton.text = resources.getString(R.string.next)
                        titleText.text = resources.getString(R.string.title_intro1)
                        detailText.text = resources.getString(R.string.title_privacy)

                        // On the first arrival only the flag is set and visibility is left alone,
                        // because page 0's reveal already ran from onCreate; later arrivals set
                        // all three views visible without animating.
                        if (privacyState.played) {
                            titleText.visibility = View.VISIBLE
                            detailText.visibility = View.VISIBLE
                            startButton.visibility = View.VISIBLE
                        } else {
                            privacyState.played = true
                        }


                    }

                    1 -> {
                        startButton.text = resources.getString(R.string.next)
                        detailText.text = resources.getString(R.string.detail_intro2)
                        titleText.text = resources.getString(R.string.title_intro2)
                        // A repeat visit skips the animation; a first visit plays the Lottie view
                        // if the state holds one, then hides the texts and replays the fade chain.
                        if (intro2State.played) {
                            titleText.visibility = View.VISIBLE
                            detailText.visibility = View.VISIBLE
                            startButton.visibility = View.VISIBLE

                        } else {
                            intro2State.played = true

                            // start the page's Lottie animation
                            val lottieView = intro2State.lottieView
                            if (lottieView != null) {
                                lottieView.I.add(LottieAnimationView.b_2.PLAY_OPTION)
                                lottieView.C.i()
                            }

                            hideTextsAndAnimate()
                        }
                    }

                    2 -> {
                        // The last page labels the button with the start string instead of next.
                        startButton.text = resources.getString(R.string.start)
                        detailText.text = resources.getString(R.string.detail_intro3)
                        titleText.text = resources.getString(R.string.title_intro3)
                        if (intro3State.played) {
                            titleText.visibility = View.VISIBLE
                            detailText.visibility = View.VISIBLE
                            startButton.visibility = View.VISIBLE

                        } else {
                            intro3State.played = true

                            // start the page's Lottie animation
                            val lottieView = intro3State.lottieView
                            if (lottieView != null) {
                                lottieView.I.add(LottieAnimationView.b_2.PLAY_OPTION)
                                lottieView.C.i()
                            }

                            hideTextsAndAnimate()

                        }

                    }
                }
            }
        }
        // register the page change listener on the pager's listener list
        if (pager.p0 == null) {
            // The list is created only when absent, so listeners already in it are kept.
            pager.p0 = ArrayList()
        }
        pager.p0.add(pageChangeListener)



        // All three use the same fade-in resource, with the duration overridden to 500 ms.
        titleAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        titleAnimation.duration = 500
        detailAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        detailAnimation.duration = 500
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        buttonAnimation.duration = 500

        // When the title starts it becomes visible; when it ends, the detail is revealed and
        // animated, and the detail's end in turn reveals and animates the button.
        titleAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                titleText.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                detailText.visibility = View.VISIBLE
                detailText.startAnimation(detailAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        detailAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                startButton.visibility = View.VISIBLE
                startButton.startAnimation(buttonAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The button's listener does nothing, so the chain stops once the button fade completes.
        buttonAnimation.setAnimationListener(IntroAnimationListener())

        // Starts the reveal for page 0; it comes after the animations above are loaded because
        // hideTextsAndAnimate uses them.
        hideTextsAndAnimate()
    }

    /**
     * Hides all three views and starts only the title fade, leaving the listeners to reveal detail
     * and button in turn. It reads the lateinit animations, so it may run only after onCreate has
     * loaded them.
     */
    private fun hideTextsAndAnimate() {
        titleText.visibility = View.INVISIBLE
        detailText.visibility = View.INVISIBLE
        startButton.visibility = View.INVISIBLE
        titleText.startAnimation(titleAnimation)
    }

    /**
     * Attached to the button animation; every callback is empty.
     */
    inner class IntroAnimationListener : AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Built with the activity's supportFragmentManager; its override of c has an empty body.
     */
    inner class IntroPagerAdapter(fm: FragmentManager) : f0_2(fm) {
        override fun c() {
        }
    }

    companion object {
        /**
         * Index of the first page; pages 1 and 2 are matched by literal numbers in the listener.
         */
        const val FIRST_PAGE = 0
    }
}
