/*
 * Shows the finished image whose path comes in the launching intent and lets the user send it to
 * other apps or move on. onCreate reads the path and the anime flag from the extras, draws the
 * image with Glide, starts loadPreview to fill the view model, and gives each button a listener
 * that holds this activity. shareToApp is the common send path: it caches the view model's preview
 * drawable, builds a FileProvider content URI for resultPath and opens a chooser limited to one
 * installed package. onResume sets the premium button and the bottom banner each time the screen
 * returns.
 */
package com.bramerel.enhancer.image.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import banner.BannerAds
import com.bumptech.glide.Glide
import com.facebook.login.g_2
import com.makeramen.roundedimageview.RoundedImageView
import com.bramerel.enhancer.image.R
import common.AnimeClickListener
import common.BaseActivity
import common.ContinueClickListener
import common.FullClickListener
import common.PremiumClickListener
import common.ShareFaceClickListener
import common.ShareInstagramClickListener
import common.ShareMessengerClickListener
import common.ShareMoreClickListener
import common.ShareSkypeClickListener
import common.ShareTelegramClickListener
import config.AppConfig
import helper.AnalyticsLogger
import helper.DrawableHelper
import helper.ViewModelScopes
import java.io.File
import kotlinx.coroutines.launch
import share.PreviewErrorHandler
import share.ShareViewModel
import share.loadPreview
import signature.TimestampKey

/**
 * Activity xử lý việc chia sẻ ảnh (Share).
 * Cho phép chia sẻ ảnh lên các ứng dụng khác.
 */
class ShareActivity : BaseActivity() {

    /**
     * Created in onCreate; shareToApp reads its previewDrawable, so a share button only works once
     * that value has been set.
     */
    lateinit var viewModel: ShareViewModel
    // Ảnh xem trước
    lateinit var previewImage: RoundedImageView
    /**
     * Taken from the intent extra; when true the anime button is hidden. It stays false when the
     * intent has no extras.
     */
    var isAnime = false  // Cờ kiểm tra chế độ anime
    /**
     * Empty until onCreate reads the extra; shareToApp builds the shared File from this path.
     */
    var resultPath: String = ""  // Đường dẫn ảnh kết quả

    /**
     * Hàm khởi tạo Activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        // The provider hands back the same ShareViewModel across configuration changes of this
        // activity.
        viewModel = ViewModelProvider(this)[ShareViewModel::class.java]
        // Khởi tạo image view
        previewImage = findViewById(R.id.img_preview)

        // With no extras nothing is loaded, resultPath stays empty and isAnime stays false.
        if (intent.extras != null) {
            resultPath = intent.getStringExtra("resultPath").orEmpty()
            Log.e("LoadImages", "resultPath = $resultPath")
            // A signature from the current time gives every load a new cache key, so Glide reads
            // the file again even if the same path was rewritten.
            val requestBuilder = Glide.with(this@ShareActivity).load(resultPath)
                .signature(TimestampKey(System.currentTimeMillis()))
                .n(R.drawable.icon_default)
            requestBuilder.into(previewImage)
            // loadPreview runs in the view model's scope, with PreviewErrorHandler added to the
            // coroutine context.
            ViewModelScopes.scopeOf(viewModel).launch(PreviewErrorHandler(this)) { loadPreview(this@ShareActivity, resultPath, viewModel) }
            isAnime = intent.getBooleanExtra("isAnime", false)
        }
        // Xử lý các sự kiện click nút
        findViewById<View>(R.id.btn_continue).setOnClickListener(ContinueClickListener(this, 1))
        // isAnime is only set inside the extras block above, so this check depends on coming after
        // it.
        if (isAnime) {
            findViewById<View>(R.id.btn_anime).visibility = View.GONE
        }
        // The listener is attached even when the button is gone; a view with GONE visibility
        // receives no clicks.
        findViewById<View>(R.id.btn_anime).setOnClickListener(AnimeClickListener(this, 1))
        findViewById<View>(R.id.btn_share_face).setOnClickListener(ShareFaceClickListener(this, 2))
        findViewById<View>(R.id.btn_share_instagram).setOnClickListener(ShareInstagramClickListener(this, 3))
        findViewById<View>(R.id.btn_share_mess).setOnClickListener(ShareMessengerClickListener(this, 2))
        findViewById<View>(R.id.btn_share_telegram).setOnClickListener(ShareTelegramClickListener(this, 3))
        findViewById<View>(R.id.btn_share_skype).setOnClickListener(ShareSkypeClickListener(this, 2))
        findViewById<View>(R.id.btn_full).setOnClickListener(FullClickListener(this, 2))
        findViewById<View>(R.id.btn_share_more).setOnClickListener(ShareMoreClickListener(this, 2))
        findViewById<View>(R.id.btn_home).setOnClickListener(g_2(2, this))
        findViewById<View>(R.id.btn_premium).setOnClickListener(PremiumClickListener(this, 1))
    }

    /**
     * Xử lý khi người dùng nhấn nút Back.
     * Chuyển về MainActivity.
     */
    override fun onBackPressed() {
        // super is not called, so Back opens MainActivity on top instead of finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * Hàm chia sẻ ảnh lên ứng dụng khác dựa trên packageName.
     * Sử dụng Intent share.
     */
    fun shareToApp(packageName: String, appInstall: String) {
        // The !! needs previewDrawable to hold a value; a null throws here, before the try, so no
        // toast is shown for it.
        DrawableHelper.cache(viewModel.previewDrawable.value!!)
        if (contentResolver == null) {
            return
        }
        try {
            // Lấy URI ảnh từ File Provider
            val outputPath = resultPath
            // The authority is the app's package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, and the
            // outer catch turns that into an error toast.
            val contentUri: Uri = FileProvider.getUriForFile(this, "${this.packageName}.provider", File(outputPath)).toString()
                .toUri()

            // Tạo Intent share
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.type = "image/png"

            // Kiểm tra app có được cài đặt không
            val isAppInstalled: Boolean = try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which becomes false here.
                this.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (exception: Exception) {
                false
            }
            if (isAppInstalled) {
                // Restricting the intent to the target package makes the chooser offer only that
                // app's share targets.
                shareIntent.setPackage(packageName)
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
            } else {
                // Nếu app chưa cài đặt
                Toast.makeText(this.applicationContext, "Please Install $appInstall", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // Any failure above shows the exception text in a short toast.
            Toast.makeText(this.application, "Error:$e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hàm khởi tạo khi Activity được resume.
     * Hiển thị các quảng cáo nếu người dùng chưa premium.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("ShareScreen", "ShareActivity")
        // Checked on every resume, so the button state follows the current premium status when the
        // user comes back.
        if (AppConfig.isPremium()) {
            findViewById<View>(R.id.btn_premium).visibility = View.GONE
        } else {
            findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
        }

        // The ad holder is only made visible here; for premium users it keeps the visibility it
        // has in the layout.
        if (!AppConfig.isPremium()) {
            val frameLayout = findViewById<FrameLayout>(R.id.bottom_ads_holder)
            frameLayout.visibility = View.VISIBLE
            if (isAnime) {
                if (AppConfig.isBannerEnabled()) BannerAds().show(this, frameLayout)
            } else {
                if (AppConfig.isBannerEnabled()) BannerAds().show(this, frameLayout)
            }
        }
    }
}
