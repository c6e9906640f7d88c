/*
 * Shows a centred closing dialog that the user cannot cancel, with content chosen from AppPrefs.
 * setUpViews picks either a plain congratulations screen or an ad area fed from
 * AdPools.nativeFinalizingArtPool. The ad path keeps collecting that pool's state for as long as
 * the dialog is started. The next button's click goes through ClickActionListener with code 6
 * (initialValue + 6).
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.fullscreen.ClickActionListener
import app.ads.AdUnit
import app.ads.AdPools
import app.layout.FinalizingBinding
import app.prefs.AppPrefs
import com.bramerel.enhancer.image.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FinalizingDialog : BaseBindingDialog<FinalizingBinding>() {
    @JvmField var helper: NextListener? = null
    var adLoader: AdUnit? = null
    override fun createBinding() = FinalizingBinding.inflate(layoutInflater)
    override fun setUpViews() {
        binding.btnNext.setOnClickListener(ClickActionListener(this, initialValue + 6))
        when {
            // The ad area appears only when nativeFinalizingArt is on and isAlwaysAllowed() is
            // false; every other case falls to the same no-ads setup.
            AppPrefs.nativeFinalizingArt -> when {
                AppPrefs.isAlwaysAllowed() -> {
                    binding.viewContent.setBackgroundResource(R.drawable.background_finalizing_not_ads)
                    binding.btnNext.visibility = View.VISIBLE
                    binding.tvStatus.text = resources.getText(R.string.congrats)
                }

                else -> {
                    binding.adsGroup.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        // Collection runs while the lifecycle is at least STARTED, stops when it
                        // drops below that, and restarts on the next start; collectLatest cancels
                        // the previous NativeAdLoader run when a newer state arrives.
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            AdPools.nativeFinalizingArtPool.state.collectLatest { NativeAdLoader(this@FinalizingDialog).run(it) }
                        }
                    }
                }
            }

            else -> {
                binding.viewContent.setBackgroundResource(R.drawable.background_finalizing_not_ads)
                binding.btnNext.visibility = View.VISIBLE
                binding.tvStatus.text = resources.getText(R.string.congrats)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = false
            window!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        const val initialValue = 0
    }
}
