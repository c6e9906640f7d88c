/*
 * Runs a camera screen where a CameraView, tied to the activity lifecycle, takes a still picture
 * when the capture button is pressed and shows a loading overlay while it works. The picture
 * listener converts each result to a bitmap inside a lifecycleScope coroutine and hands it to
 * PictureBitmapCallback. When PhotoCallback is told an image was saved, it hides the overlay and
 * opens PreviewActivity with the saved path and the isAnime and style extras this activity was
 * started with, then finishes. Those two extras are read in onCreate, so they hold their start
 * values before any preview launch.
 */
package com.bramerel.enhancer.image.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import callbacks.LoadingViewClickListener
import callbacks.PictureBitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.bramerel.enhancer.image.R
import kotlinx.coroutines.launch
import saver.ImageSaver

class CameraActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Lazy because the view exists only after setContentView in onCreate, so cameraView must not
     * be read before that point.
     */
    private val cameraLazy by lazy { findViewById<CameraView>(R.id.camera) }
    val cameraView get() = cameraLazy

    private var captureStartTime  = 0L

    private var isAnime : Boolean = false

    private var style : String = ""

    private val callback = PhotoCallback(this)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> onBackPressedDispatcher.onBackPressed()
            R.id.capturePicture -> {
                // Ignores taps while a capture is still running, so only one picture is taken at a
                // time.
                if (cameraView.isTakingPicture) return
                findViewById<View>(R.id.view_loading).visibility = View.VISIBLE
                captureStartTime = System.currentTimeMillis()
                cameraView.takePicture()
                cameraView.stopVideo()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        cameraView.setLifecycleOwner(this)
        cameraView.addCameraListener(Listener())

        // Missing extras fall back to false and an empty style, and a null extras bundle also
        // gives an empty style.
        isAnime = this.intent.getBooleanExtra("isAnime",false)
        style = this.intent.extras?.getString("style","") ?: ""
        findViewById<View>(R.id.capturePicture).setOnClickListener(this)
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
        findViewById<View>(R.id.view_loading).setOnClickListener(LoadingViewClickListener())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // True only when no result is denied; an empty grant array, as after a cancelled request,
        // also counts as valid, so open() is still tried.
        val valid = grantResults.none { it != PackageManager.PERMISSION_GRANTED }
        if (valid && !cameraView.isOpened) {
            cameraView.open()
        }
    }

    private inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) { }
        override fun onCameraError(exception: CameraException) { }

        override fun onPictureTaken(result: PictureResult) {

            // A picture taken without the capture button leaves the start time at 0, so it is set
            // to 300 ms before now.
            if (captureStartTime == 0L) {
                captureStartTime =
                    System.currentTimeMillis() - 300
            }

            // Create a bitmap
            val activity = this@CameraActivity

            activity.lifecycleScope.launch {
                try {
                    result.toBitmap(PictureBitmapCallback(result, activity))
                }catch (e : UnsupportedOperationException){
                    // The picture format cannot be decoded into a bitmap
                }
            }
        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) { }
        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {  }
    }

    /**
     * Holds the activity directly to read its extras and hide its overlay; a null path is passed
     * on to PreviewActivity as a null photoPath.
     */
    private class PhotoCallback(private val activity: CameraActivity) : ImageSaver.Callback {
        override fun onImageSaved(path: String?) {
            activity.findViewById<View>(R.id.view_loading).visibility = View.GONE
            Intent(activity,PreviewActivity::class.java).apply {
                putExtra("photoPath",path)
                putExtra("isAnime",activity.isAnime)
                putExtra("style",activity.style)
                activity.startActivity(this)
            }
            // Finishing right after startActivity takes the camera screen off the back stack, so
            // Back from the preview does not return here.
            activity.finish()
        }
    }

}
