/*
 * Shows a screen that can appear over the lock screen and fills a before/after preview from two
 * drawables through ImagePairViewModel. onCreate dismisses the notification with
 * NotificationSender's id, wires the close and start buttons to NotifyClickListener instances and
 * starts NotifyFlowCollector on the lifecycle scope. onNewImageAdded puts a DrawablePair into the
 * preview. onResume rewrites the clock and date labels on every return to the foreground, so they
 * show the moment of display rather than of creation.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import analytics.FirebaseHolder
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.viewmodel.ImagePairViewModel
import app.layout.NotifyBinding
import app.tasks.BaseActivity
import app.tasks.NotifyClickListener
import app.tasks.NotifyFlowCollector
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.view.BifacialView
import imagepair.DrawablePair
import notification.NotificationSender
import utils.ViewUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class NotifyActivity : BaseActivity<NotifyBinding>() {
    /**
     * Assigned in onCreate through ViewModelProvider, so it is scoped to this activity and
     * survives configuration changes; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ImagePairViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked exists from API 27 (O_MR1); older releases get the same effect from
        // the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        // Dismisses the notification posted under NotificationSender.NOTIFICATION_ID; cancelling
        // an id that is not showing does nothing.
        NotificationManagerCompat.from(this@NotifyActivity).cancel(NotificationSender.NOTIFICATION_ID)
        viewModel = ViewModelProvider(this).get(ImagePairViewModel::class.java)
        // Both buttons use the same listener type and are told apart only by the integer passed.
        binding.btnClose.setOnClickListener(NotifyClickListener(this, 0))
        binding.btnStart.setOnClickListener(NotifyClickListener(this, 1))
        // Hands the view model the two drawable resources to load for the preview.
        viewModel.loadImages(this@NotifyActivity, R.drawable.ic_noti1, R.drawable.ic_noti2)
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed
        // and cannot outlive it.
        lifecycleScope.launch {
            NotifyFlowCollector(this@NotifyActivity).collect()
        }
    }

    override fun onResume() {
        super.onResume()
        FirebaseHolder.logEvent("NotifyLockScreen", "NotifyActivity")
        // Both formatters use the device's default locale. With HH:mm, a quarter past nine in the
        // evening reads 21:15 and five past nine in the morning reads 09:05.
        val calendar = Calendar.getInstance();
        val sdf = SimpleDateFormat("HH:mm");
        // EE gives the abbreviated weekday, MMMM the full month name and dd a two-digit day of the
        // month, zero-padded below 10.
        val sdfDate: DateFormat = SimpleDateFormat("EE, MMMM dd");
        binding.tvTime.text = sdf.format(calendar.time)
        binding.tvDate.text = sdfDate.format(calendar.time)
    }

    /** Shows a published before/after pair in the preview; null (nothing loaded yet) is skipped. */
    fun onNewImageAdded(pair: Any?) {
        if (pair is DrawablePair) {
            binding.previewView.setDrawableLeft(pair.first)
            binding.previewView.setDrawableRight(pair.second)
        }
    }

    // Binds the layout's views, failing with the name of the first missing one
    override fun createBinding(): NotifyBinding {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; the root becomes the binding's root view.
        val view: View = layoutInflater.inflate(R.layout.activity_notify, null, false)
        // id is reassigned before each lookup, so when one returns null and the nested ifs fall
        // through, the code below reports exactly that view.
        var id = R.id.btn_close
        val btnClose = ViewUtils.findChildViewById(R.id.btn_close, view) as ImageView?
        if (btnClose != null) {
            id = R.id.btn_start
            val btnStart = ViewUtils.findChildViewById(R.id.btn_start, view) as TextView?
            if (btnStart != null) {
                id = R.id.preview_view
                val previewView = ViewUtils.findChildViewById(R.id.preview_view, view) as BifacialView?
                if (previewView != null) {
                    id = R.id.tv_date
                    val tvDate = ViewUtils.findChildViewById(R.id.tv_date, view) as TextView?
                    if (tvDate != null) {
                        id = R.id.tv_detail
                        // tv_detail, tv_title and view_blur are only checked for presence; they
                        // are not kept in the binding.
                        if ((ViewUtils.findChildViewById(R.id.tv_detail, view) as TextView?) != null) {
                            id = R.id.tv_time
                            val tvTime = ViewUtils.findChildViewById(R.id.tv_time, view) as TextView?
                            if (tvTime != null) {
                                id = R.id.tv_title
                                if ((ViewUtils.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                                    id = R.id.view_blur
                                    if ((ViewUtils.findChildViewById(R.id.view_blur, view) as LinearLayout?) != null) {
                                        // The root is cast to RelativeLayout; a layout with a
                                        // different root type fails here with ClassCastException
                                        // instead of the message below.
                                        return NotifyBinding(
                                            view as RelativeLayout,
                                            btnClose,
                                            btnStart,
                                            previewView,
                                            tvDate,
                                            tvTime
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
