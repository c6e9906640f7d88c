/*
 * Camera screen built on CameraView where the user can switch between the front and back lenses,
 * take a photo or go back. onCreate reads an optional "type" extra, wires the click handlers and a
 * PictureTakenListener, then opens the camera if CAMERA permission is already held or requests it
 * otherwise. onAllPermissionsGranted opens the camera later in that case. Rotate and capture
 * clicks are ignored while a picture is being taken, and a loading overlay is shown from the
 * moment a capture starts.
 */
package com.bramerel.enhancer.image.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.tasks.BaseActivity
import app.tasks.PictureTakenListener
import app.tasks.CameraClickListener
import com.fenvano.ads.openapp.AppOpenManager
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.controls.Facing
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.databinding.ActivityCameraBinding
import kotlin.NoWhenBranchMatchedException

class CameraActivity : BaseActivity<ActivityCameraBinding>(), View.OnClickListener {

    @JvmField
    var captureStartTime: Long = 0
    @JvmField
    var type: String = "Enhancer"

    override fun onClick(view: View) {

        when (view.id) {

            R.id.btn_rotate -> {
                // Lens switches are dropped while a capture is in progress.
                if (binding.camera.isTakingPicture) {
                    return
                }
                when (binding.camera.facing) {
                    Facing.FRONT -> binding.camera.setFacing(Facing.BACK)
                    Facing.BACK -> binding.camera.setFacing(Facing.FRONT)
                }

                // Facing is read back after the switch, so the toast names the lens the view now
                // reports.
                when (binding.camera.facing) {

                    Facing.BACK ->
                        showToast("Switched to back camer a!")

                    Facing.FRONT -> showToast("Switched to front camera!")

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            R.id.capturePicture -> {
                if (binding.camera.isTakingPicture) return

                // Show loading overlay
                binding.viewLoading.visibility = View.VISIBLE
                // The timestamp is taken after the overlay is shown and before takePicture, so it
                // marks the start of the capture.
                captureStartTime = System.currentTimeMillis()

                // Capture Picture
                binding.camera.takePicture()

                // Stop video recording
                binding.camera.stopVideo()
            }

            R.id.btn_back -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras != null && intent.extras?.getString("type") != null)
            type = intent.extras?.getString("type") ?: "Enhancer"

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)

        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(PictureTakenListener(this))
        binding.capturePicture.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnRotate.setOnClickListener(this)
        // The overlay gets its own listener, so its taps never reach onClick.
        binding.viewLoading.setOnClickListener(CameraClickListener())

        // Start camera session and privilege
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (!binding.camera.isOpened) {
                binding.camera.open()
            }

        } else {
            // Runs right before the permission request, whose dialog pauses and resumes the
            // activity.
            AppOpenManager.disableAppOpenResumeOnce()
            requestPermissions(Manifest.permission.CAMERA)
        }
    }

    override fun createBinding(): ActivityCameraBinding = ActivityCameraBinding.inflate(layoutInflater)

    /**
     * Ignores the passed array and hands CAMERA to requestPermissionOrOpenSettings.
     */
    override fun onPermissionsResult(permissions: Array<String>) {
        requestPermissionOrOpenSettings(Manifest.permission.CAMERA)
    }

    override fun onAllPermissionsGranted() {
        // Guards against a second open if the view is already open.
        if (!binding.camera.isOpened) {
            binding.camera.open()
        }
    }

    fun showToast(text: String) {
        logger.i(text)
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * A single logger shared by every instance, tagged "DemoApp" and used by showToast.
         */
        @JvmField
        val logger: CameraLogger = CameraLogger.create("DemoApp")
    }
}
