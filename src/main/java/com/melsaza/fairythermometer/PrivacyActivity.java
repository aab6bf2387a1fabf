/*
 * Shows the privacy text screen with the app font. It stretches under a fully transparent,
 * light-mode status bar, padded down by that bar's height, and its back image closes the activity.
 */
package com.melsaza.fairythermometer;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melsaza.fairythermometer.utils.StatusBarUtil;

public class PrivacyActivity extends AppCompatActivity {
    private RelativeLayout layoutMain;
    private TextView tvTitle;
    private ImageView imgBack;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initView();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        // Fallback of 8 pixels below KitKat; from KitKat on, the real bar height is used so
        // content starts below the transparent bar.
        int statusBarHeight = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置stutasBar高度
            statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        }
        layoutMain.setPadding(0, statusBarHeight, 0, 0);
        //设置状态栏全透明
        StatusBarUtil.setStatusBarFullTransparent(PrivacyActivity.this);
        //状态栏亮色且黑色字体
        StatusBarUtil.setLightMode(PrivacyActivity.this);

        Typeface typeface = ResourcesCompat.getFont(PrivacyActivity.this, R.font.puhui);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen started it, the settings list
                // here.
                finish();
            }
        });
        tvContent = findViewById(R.id.tv_content);
        tvContent.setTypeface(typeface);
    }
}
