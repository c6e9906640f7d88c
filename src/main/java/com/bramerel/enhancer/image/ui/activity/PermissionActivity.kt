/*
 * Asks for photo-library access before a feature starts, then moves on as soon as that access is
 * present. The feature comes from the "type" string in the launching intent. "rmbg" swaps in
 * background-removal sample images and routes to RemoveBgTipActivity, and any other value goes to
 * TipActivity with the type passed along. onCreate wires six controls to PermissionClickHandler by
 * index and registers an activity-result callback and a back callback. onResume checks the
 * platform permissions again on every return and finishes this screen once they are granted.
 */
package com.bramerel.enhancer.image.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.extensions.setOnClickAction
import app.lambdas.BackCallback
import app.lambdas.IntRunnable
import app.layout.PermissionBinding
import app.tasks.BaseActivity
import app.tasks.PermissionClickHandler
import com.bumptech.glide.Glide
import com.bramerel.enhancer.image.R
import utils.ViewUtils

class PermissionActivity : BaseActivity<PermissionBinding>() {
    /**
     * Starts as "Enhancer" but is always replaced in onCreate, since a missing type makes onCreate
     * throw.
     */
    @JvmField var type: String = "Enhancer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching intent must carry extras holding a "type" string; if either is missing,
        // the !! operators throw NullPointerException and the activity fails to start.
        val bundle = intent.extras!!
        type = bundle.getString("type")!!

        // Each control gets its own PermissionClickHandler, told apart only by the index 0 to 5.
        binding.btnBack.setOnClickAction(PermissionClickHandler(this, 0))
        binding.btnGuide.setOnClickAction(PermissionClickHandler(this, 1))
        binding.btnCamera.setOnClickAction(PermissionClickHandler(this, 2))
        binding.btnTry1.setOnClickAction(PermissionClickHandler(this, 3))
        binding.btnTry2.setOnClickAction(PermissionClickHandler(this, 4))
        binding.btnAllowAccess.setOnClickAction(PermissionClickHandler(this, 5))

        // Registered in onCreate because result callbacks must be registered before the activity
        // reaches STARTED.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), IntRunnable(this, 27))

        // Bound to this activity's lifecycle, so the callback is active only while the activity is
        // at least STARTED and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, BackCallback(this, 1))

        // Only "rmbg" changes the sample images; other types keep whatever ic_try1 and ic_try2
        // show from the layout.
        if (type.equals("rmbg")) {
            Glide.with(this@PermissionActivity).asDrawable().load(R.drawable.try_rmbg_1).into(binding.icTry1)
            Glide.with(this@PermissionActivity).asDrawable().load(R.drawable.try_rmbg_2).into(binding.icTry2)
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume rather than once, so returning from the system permission prompt
        // or app settings with access granted moves on without another tap. API 33 and later use
        // READ_MEDIA_IMAGES; earlier releases need both storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (arePermissionsGranted(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                if (type.equals("rmbg")) {
                    // The background-removal tip gets isBack true. finish removes this screen, so
                    // back from the next one does not return here.
                    startActivity(Intent(this@PermissionActivity, RemoveBgTipActivity::class.java).apply {
                        putExtra("isBack", true)
                    })
                    finish()
                } else {
                    startActivity(Intent(this, TipActivity::class.java).apply {
                        // Inside apply, this is the Intent being built, so the activity's type has
                        // to be reached through the labelled this@PermissionActivity.
                        putExtra("type", this@PermissionActivity.type)
                        putExtra("isBack", false)
                    })
                    finish()
                }
            }
        } else {
            // Below API 33 the same routing repeats, so a change to either destination must be
            // made in both branches.
            if (arePermissionsGranted(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                if (type.equals("rmbg")) {
                    startActivity(Intent(this@PermissionActivity, RemoveBgTipActivity::class.java).apply {
                        putExtra("isBack", true)
                    })
                    finish()
                } else {
                    startActivity(Intent(this, TipActivity::class.java).apply {
                        putExtra("type", this@PermissionActivity.type)
                        putExtra("isBack", false)
                    })
                    finish()
                }
            }
        }

    }

    // Binds the layout's views, failing with the name of the first missing one
    override fun createBinding(): PermissionBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_permission, null, false)
        // id is reassigned before each lookup so the failure path below can report the one that
        // returned null.
        var id = R.id.btn_allow_access
        val btnAllowAccess = ViewUtils.findChildViewById(R.id.btn_allow_access, view) as TextView?
        if (btnAllowAccess != null) {
            id = R.id.btn_back
            val btnBack = ViewUtils.findChildViewById(R.id.btn_back, view) as ImageView?
            if (btnBack != null) {
                id = R.id.btn_camera
                val btnCamera = ViewUtils.findChildViewById(R.id.btn_camera, view) as ImageView?
                if (btnCamera != null) {
                    id = R.id.btn_guide
                    val btnGuide = ViewUtils.findChildViewById(R.id.btn_guide, view) as ImageView?
                    if (btnGuide != null) {
                        id = R.id.btn_try1
                        val btnTry1 = ViewUtils.findChildViewById(R.id.btn_try1, view) as RelativeLayout?
                        if (btnTry1 != null) {
                            id = R.id.btn_try2
                            val btnTry2 = ViewUtils.findChildViewById(R.id.btn_try2, view) as RelativeLayout?
                            if (btnTry2 != null) {
                                id = R.id.ic_try1
                                val icTry1 = ViewUtils.findChildViewById(R.id.ic_try1, view) as ImageView?
                                if (icTry1 != null) {
                                    id = R.id.ic_try2
                                    val icTry2 = ViewUtils.findChildViewById(R.id.ic_try2, view) as ImageView?
                                    if (icTry2 != null) {
                                        // The root is cast only after all eight stored children
                                        // are found; a root that is not a LinearLayout throws
                                        // ClassCastException.
                                        val root = view as LinearLayout
                                        id = R.id.view_test
                                        // view_test must exist but is not kept in the binding.
                                        if ((ViewUtils.findChildViewById(R.id.view_test, view) as ImageView?) != null) {
                                            return PermissionBinding(
                                                root,
                                                btnAllowAccess,
                                                btnBack,
                                                btnCamera,
                                                btnGuide,
                                                btnTry1,
                                                btnTry2,
                                                icTry1,
                                                icTry2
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
        // Reached only when a lookup returned null; getResourceName gives the full resource name
        // for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
