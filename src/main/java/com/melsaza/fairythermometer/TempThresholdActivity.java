/*
 * Lets the user view and edit the two status thresholds that StatisticsFragment reads. Values are
 * stored in Celsius under the first_thershold and second_thershold settings. When is_centigrade is
 * false they are converted to Fahrenheit for the text fields and back to Celsius on save. Saving
 * happens when the back image is tapped, right before the activity closes.
 */
package com.melsaza.fairythermometer;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melsaza.fairythermometer.utils.StatusBarUtil;
import com.melsaza.fairythermometer.utils.Utils;

import java.util.Locale;

public class TempThresholdActivity extends AppCompatActivity {

    private LinearLayout layoutMain;
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvDw;
    private TextView tvDw2;
    private EditText editFirst;
    private EditText editSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_threshold);
        initView();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        // 8 is used below KitKat; otherwise the content is padded by the status bar height, since
        // the status bar is made fully transparent and would overlap it.
        int statusBarHeight = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(TempThresholdActivity.this);
        }
        layoutMain.setPadding(0, statusBarHeight, 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(TempThresholdActivity.this);
        StatusBarUtil.setLightMode(TempThresholdActivity.this);

        Typeface typeface = ResourcesCompat.getFont(TempThresholdActivity.this, R.font.puhui);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes before finish, and the activity closes even if the entries could
                // not be parsed.
                saveData();
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvFirst = findViewById(R.id.tv_first);
        tvSecond = findViewById(R.id.tv_second);
        tvDw = findViewById(R.id.tv_dw);
        tvDw2 = findViewById(R.id.tv_dw2);
        editFirst = findViewById(R.id.edit_first);
        editSecond = findViewById(R.id.edit_second);
        tvTitle.setTypeface(typeface);
        tvFirst.setTypeface(typeface);
        tvSecond.setTypeface(typeface);
        tvDw.setTypeface(typeface);
        tvDw2.setTypeface(typeface);
        editFirst.setTypeface(typeface);
        editSecond.setTypeface(typeface);

        // Defaults match StatisticsFragment: 36.8 and 37.3℃ when nothing has been saved.
        double first = Utils.getFloat(TempThresholdActivity.this, "first_thershold", 36.8f);
        double second = Utils.getFloat(TempThresholdActivity.this, "second_thershold", 37.3f);
        boolean isC = Utils.getBoolean(TempThresholdActivity.this, "is_centigrade", true);
        if (isC) {
            tvDw.setText("℃");
            tvDw2.setText("℃");
        } else {
            tvDw.setText("℉");
            tvDw2.setText("℉");
            first = first * 1.8 + 32;
            second = second * 1.8 + 32;
        }
        // a decimal point in any locale, as parseFloat in saveData reads it
        editFirst.setText(String.format(Locale.US, "%.1f", first));
        editSecond.setText(String.format(Locale.US, "%.1f", second));
    }

    private void saveData() {
        try {
            // Text that is not a number throws here; the catch below prints it, and then neither
            // threshold is saved and no toast is shown.
            float first = Float.parseFloat(editFirst.getText().toString());
            float second = Float.parseFloat(editSecond.getText().toString());
            // thresholds are stored in Celsius
            if (!Utils.getBoolean(TempThresholdActivity.this, "is_centigrade", true)) {
                // Back to Celsius: 99.1℉ gives (99.1 - 32) / 1.8 ≈ 37.28℃.
                first = (float) ((first - 32) / 1.8);
                second = (float) ((second - 32) / 1.8);
            }
            Utils.setFloat(TempThresholdActivity.this, "first_thershold", first);
            Utils.setFloat(TempThresholdActivity.this, "second_thershold", second);
            // Shown only after both values have been written.
            Toast.makeText(TempThresholdActivity.this, "设置成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
