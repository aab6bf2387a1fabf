/*
 * Shows a static help screen: a back button, a title in the app's font, and a large description
 * image loaded from assets. The image uses a subsampling view that decodes it in tiles, so a tall
 * picture can be shown at full resolution. It is anchored at its start and zoom gestures are
 * turned off.
 */
package com.melsaza.fairythermometer;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melsaza.fairythermometer.utils.StatusBarUtil;

public class NewDescriptionActivity extends AppCompatActivity {

    private LinearLayout layoutMain;
    private TextView     tvTitle;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_description);
        initView();
    }

    private void initView(){
        layoutMain = findViewById(R.id.layout_main);
        // Fallback top padding in pixels below KitKat; otherwise the status bar height is used, so
        // content sits below the transparent status bar.
        int screenTopHeight = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            screenTopHeight = StatusBarUtil.getStatusBarHeight(this);
        }
        layoutMain.setPadding(0, screenTopHeight, 0, 0);//沉浸状态栏
        StatusBarUtil.setStatusBarFullTransparent(this); //设置状态栏全透明
        StatusBarUtil.setLightMode(NewDescriptionActivity.this);
        // Loaded once and applied only to the title.
        Typeface typeface = ResourcesCompat.getFont(NewDescriptionActivity.this,R.font.puhui);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        SubsamplingScaleImageView imageView = findViewById(R.id.imageView);
        // Reads description.jpg from the app's assets folder, not from drawable resources.
        imageView.setImage(ImageSource.asset("description.jpg"));
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        // Zoom gestures are off, so the image stays at the scale set by the minimum scale type.
        imageView.setZoomEnabled(false);
    }
}
