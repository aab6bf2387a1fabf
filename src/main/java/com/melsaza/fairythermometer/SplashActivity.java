/*
 * Splash screen that applies the app font to three labels and fades the title and subtitle in over
 * 2000 ms. After 3000 ms it opens MainActivity and finishes itself.
 */
package com.melsaza.fairythermometer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

public class SplashActivity extends AppCompatActivity {
    private TextView tvTitle;
    private TextView tvIntro;
    private TextView tvSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();

        // The 3000 ms delay leaves about one second after the 2000 ms fade ends before the switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back from MainActivity does
                // not return here.
                finish();
            }
        }, 3000);
    }

    private void initView() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        tvIntro = findViewById(R.id.tv_intro);
        tvIntro.setTypeface(typeface);
        tvSubTitle = findViewById(R.id.tv_subtitle);
        tvSubTitle.setTypeface(typeface);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        // Keeps the final alpha of 1 after the animation ends; without it the views would return
        // to their pre-animation state. The intro label is not animated and shows at once.
        alphaAnimation.setFillAfter(true);
        tvTitle.startAnimation(alphaAnimation);
        tvSubTitle.startAnimation(alphaAnimation);
    }
}
