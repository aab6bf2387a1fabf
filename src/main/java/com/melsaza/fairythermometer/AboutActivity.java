/*
 * Shows a static about screen. onCreate inflates the layout, then initView pads the root view
 * below the status bar, makes the status bar fully transparent in light mode, and applies the
 * puhui font to every text view. The version line is filled in at runtime, and the back image
 * closes the activity.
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
import com.melsaza.fairythermometer.utils.Utils;

/**
 * 关于
 */
public class AboutActivity extends AppCompatActivity {

    private RelativeLayout layoutMain;
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvAppVersion;
    private TextView tvCompany;
    private TextView tvPhone;
    private TextView tvPhoneNum;
    private TextView tvWebsite;
    private TextView tvWebsiteUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        // From KitKat on, the real height comes from StatusBarUtil; older devices fall back to a
        // fixed 8, which setPadding treats as pixels.
        int statusHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                StatusBarUtil.getStatusBarHeight(this) : 8;
        // Top padding equal to the status bar height keeps the title clear of the bar, which the
        // next call makes fully transparent so the layout draws behind it.
        layoutMain.setPadding(0, statusHeight, 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);

        // The font is loaded once here and shared by every text view below.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        imgBack = findViewById(R.id.img_back);
        // Finishing returns the user to whichever screen started this one.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvName = findViewById(R.id.tv_name);
        tvName.setTypeface(typeface);

        tvAppVersion = findViewById(R.id.tv_app_version);
        tvAppVersion.setTypeface(typeface);
        // The version name is prefixed with "v", so a version name of 1.2 is shown as "v1.2".
        tvAppVersion.setText(String.format("v%s", Utils.getVersionName(this)));

        tvCompany = findViewById(R.id.tv_company);
        tvCompany.setTypeface(typeface);

        tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setTypeface(typeface);

        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tvPhoneNum.setTypeface(typeface);

        tvWebsite = findViewById(R.id.tv_website);
        tvWebsite.setTypeface(typeface);

        tvWebsiteUrl = findViewById(R.id.tv_website_url);
        tvWebsiteUrl.setTypeface(typeface);
    }
}
