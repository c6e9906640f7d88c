/*
 * Receives Aria download events for PreviewActivity and updates it. Progress goes into the loading
 * dialog. Completion and failure record how long the download took, launch a background task, and
 * set downloadTaskId back to -1 so the next startDownload creates a new task. setListener must run
 * before any callback, because each callback dereferences the stored activity with !!.
 */
package com.bramerel.enhancer.image.activity

import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import base.DownloadCompleteTask
import base.DownloadFailTask
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.bramerel.enhancer.image.R
import common.LifecycleScopeHelper
import coroutines.CoroutineLauncher
import dispatch.AppDispatchers
import helper.AppConfig
import me.itangqi.waveloadingview.WaveLoadingView
import java.io.File

class `PreviewActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj: PreviewActivity? = null

    override fun setListener(obj: Any?) {
        // The cast throws for anything other than a PreviewActivity.
        this.obj = obj as PreviewActivity
    }

    override fun onTaskComplete(task: DownloadTask) {
        val window = obj!!
        // For example, a download stamped at 10000 ms that completes at 12500 ms gives a
        // downloadDuration of 2500.
        window.downloadDuration = System.currentTimeMillis() - window.downloadStartTime
        // DownloadCompleteTask runs on the background dispatcher within the activity's lifecycle
        // scope.
        CoroutineLauncher.launch(
            LifecycleScopeHelper.scopeOf(window),
            AppDispatchers.background,
            0,
            DownloadCompleteTask(window, null),
            2
        )
        window.downloadTaskId = -1
        // Exceptions from dismissing are swallowed so that the navigation below still runs; the
        // loading state is reset first, so a failed dismiss does not leave it set.
        try {
            window.setLoadingState(false)
            window.loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
        // This is the same path that startDownload gave Aria, so it names the downloaded result.
        val file = File(ContextWrapper(window).getDir("imageDir", 0), "cache_enhancer.png")
        Log.e("@@@ZZZ", "Download.onTaskComplete = $file")
        AppConfig.isPremium()
        // The flag is cleared before navigating, so a later download does not open a screen unless
        // it is set again. The mode picks FinalAnimeActivity or FinalActivity; otherwise the path
        // is only published through resultPath.
        if (window.shouldOpenResult) {
            window.shouldOpenResult = false

            if (window.isAnimeMode) {
                if (!AppConfig.isInterstitialEnabled() && !AppConfig.isPremium()) {
                    Handler(Looper.getMainLooper()).postDelayed(androidx.emoji2.text.m_2(1, window), 1000)
                }
                val intent = Intent(window, FinalAnimeActivity::class.java)
                intent.putExtra("photoPath", window.photoPath)
                intent.putExtra("resultPath", file.path)
                window.startActivity(intent)
            } else {
                val intent = Intent(window, FinalActivity::class.java)
                intent.putExtra("photoPath", window.photoPath)
                intent.putExtra("resultPath", file.path)
                window.startActivity(intent)
            }
        } else {
            window.viewModel.resultPath.value = file.path
        }
    }

    override fun onTaskFail(task: DownloadTask, e: Exception) {
        val window = obj!!
        window.downloadDuration = System.currentTimeMillis() - window.downloadStartTime
        CoroutineLauncher.launch(
            LifecycleScopeHelper.scopeOf(window),
            AppDispatchers.background,
            0,
            DownloadFailTask(window, null),
            2
        )
        window.downloadTaskId = -1
        // On failure the user gets a toast, the dialog is dismissed and the bottom bar is reset;
        // setLoadingState runs outside the try, unlike in onTaskComplete.
        Toast.makeText(window, window.resources.getString(R.string.system_busy), Toast.LENGTH_LONG).show()
        try {
            window.loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
        window.setLoadingState(false)
    }

    override fun onTaskRunning(task: DownloadTask) {
        val MediaSource = obj!!
        // While fileSize is 0 the dialog shows 0% instead of task.percent.
        if (task.fileSize != 0L) {
            Log.e("@@@ZZZ", "Download.onTaskRunning = " + task.fileSize)
            val mCancelView = MediaSource.loadingDialog!!.findViewById<TextView>(R.id.tv_progress)
            mCancelView.text = task.percent.toString() + "%"
            MediaSource.loadingDialog!!.findViewById<WaveLoadingView>(R.id.waveLoadingView).progressValue = task.percent
        } else {
            Log.e("@@@ZZZ", "Download.onTaskRunning = " + task.fileSize)
            MediaSource.loadingDialog!!.findViewById<TextView>(R.id.tv_progress).text = "0%"
            MediaSource.loadingDialog!!.findViewById<WaveLoadingView>(R.id.waveLoadingView).progressValue = 0
        }
    }
}
