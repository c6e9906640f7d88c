package com.bramerel.enhancer.image.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.enhancer.image.R
import common.BackClickListener

/**
 * Activity dùng để hiển thị nội dung trang web trong ứng dụng.
 * Hỗ trợ nút back và load URL theo loại lấy từ intent.
 */
class WebActivity : AppCompatActivity() {

    // Biến lưu tiêu đề trang web
    lateinit var titleView: TextView
    // Đối tượng WebView dùng để load nội dung web
    lateinit var webView: WebView

    /**
     * Hàm khởi tạo Activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        titleView = findViewById(R.id.tv_title)
        webView = findViewById(R.id.web_view)
        // Nút back
        findViewById<View>(R.id.ivBack).setOnClickListener(BackClickListener(this, 2))

        // Cấu hình WebView: cho phép JavaScript
        webView.settings.setJavaScriptEnabled(true)
        // Links clicked inside the page keep loading in this WebView.
        webView.webViewClient = UrlOverrideClient()

        // Lấy loại URL cần load từ Intent
        val lastTime = intent.getStringExtra("type").orEmpty()

        // Only "policy" and "term" load a page. Any other value, or a missing extra, leaves the
        // title and the WebView empty.
        if(lastTime == "policy"){
            titleView.text = resources.getString(R.string.setting_privacy)
            webView.loadUrl("https://policy.example/privacy")
            // Hiển thị trang chính sách
        } else if(lastTime == "term"){
            titleView.text = resources.getString(R.string.setting_term)
            webView.loadUrl("https://policy.example/terms")
            // Hiển thị trang điều khoản sử dụng
        }

    }

}
