/*
 * Shows a help page. initView applies the same status bar padding and transparent light-mode setup
 * used by the other screens, puts the puhui font on the title, and makes the back image finish the
 * activity. The page content is a local HTML file that the WebView renders from the app's bundled
 * assets.
 */
package com.melsaza.fairythermometer;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melsaza.fairythermometer.utils.StatusBarUtil;

/**
 * 软件说明
 */
public class DescriptionActivity extends AppCompatActivity {

    private LinearLayout layoutMain;
    private ImageView imgBack;
    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        initView();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        int statusHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                StatusBarUtil.getStatusBarHeight(this) : 8;
        // The top padding equals the status bar height (or 8 pixels before KitKat), keeping
        // content below the transparent bar.
        layoutMain.setPadding(0, statusHeight, 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        webView = findViewById(R.id.webview);
        // The android_asset path maps to the APK's assets folder, so this loads
        // assets/readme/index.html with no network access.
        webView.loadUrl("file:////android_asset/readme/index.html");
    }
}
