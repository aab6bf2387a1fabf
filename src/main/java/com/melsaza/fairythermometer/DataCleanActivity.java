/*
 * Lets the user choose one of four cleaning ranges, confirm in a dialog, and then delete the
 * matching data in the background. A single shared click listener dispatches on view id. Tapping a
 * row stores its choice in flag and shows only that row's check image, keeping the screen and flag
 * in step. The clean button opens the dialog, and its confirm button hands the current flag to
 * DeleteTask. DeleteTask calls DBManager.deleteByType off the main thread and shows a toast when
 * it finishes.
 */
package com.melsaza.fairythermometer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.utils.StatusBarUtil;

/**
 * 数据清理
 */
public class DataCleanActivity extends AppCompatActivity {

    private LinearLayout layoutMain;
    private ImageView imgBack;
    private TextView tvTitle;
    private LinearLayout layoutOne;
    private LinearLayout layoutThree;
    private LinearLayout layoutHalf;
    private LinearLayout layoutAll;
    private TextView tvOne;
    private TextView tvThree;
    private TextView tvHalf;
    private TextView tvAll;
    /**
     * The listener keeps exactly one of these four check images visible, matching the current
     * flag.
     */
    private ImageView imgOne;
    private ImageView imgThree;
    private ImageView imgHalf;
    private ImageView imgAll;
    private Button btnClean;

    // 清理类型 0=one 1=three 2=half 3=all
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_clean);

        initView();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        int statusHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                StatusBarUtil.getStatusBarHeight(this) : 8;
        layoutMain.setPadding(0, statusHeight, 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);

        imgBack = findViewById(R.id.img_back);
        // The back image, the clean button and all four rows share the one listener, which tells
        // them apart by view id.
        imgBack.setOnClickListener(listener);

        layoutOne = findViewById(R.id.layout_one);
        layoutThree = findViewById(R.id.layout_three);
        layoutHalf = findViewById(R.id.layout_half);
        layoutAll = findViewById(R.id.layout_all);

        tvTitle = findViewById(R.id.tv_title);
        tvOne = findViewById(R.id.tv_one);
        tvThree = findViewById(R.id.tv_three);
        tvHalf = findViewById(R.id.tv_half);
        tvAll = findViewById(R.id.tv_all);
        tvTitle.setTypeface(typeface);
        tvOne.setTypeface(typeface);
        tvThree.setTypeface(typeface);
        tvHalf.setTypeface(typeface);
        tvAll.setTypeface(typeface);

        imgOne = findViewById(R.id.img_one);
        imgThree = findViewById(R.id.img_three);
        imgHalf = findViewById(R.id.img_half);
        imgAll = findViewById(R.id.img_all);

        btnClean = findViewById(R.id.btn_clean);
        btnClean.setTypeface(typeface);
        btnClean.setOnClickListener(listener);

        layoutOne.setOnClickListener(listener);
        layoutThree.setOnClickListener(listener);
        layoutHalf.setOnClickListener(listener);
        layoutAll.setOnClickListener(listener);
    }

    /**
     * As a field initializer, this is assigned when the activity is constructed, so it is already
     * non-null when onCreate calls initView and passes it around.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.img_back:
                    finish();
                    break;

                // Each row case sets flag and shows its own check image while hiding the other
                // three.
                case R.id.layout_one:
                    flag = 0;
                    imgOne.setVisibility(View.VISIBLE);
                    imgThree.setVisibility(View.GONE);
                    imgHalf.setVisibility(View.GONE);
                    imgAll.setVisibility(View.GONE);
                    break;

                case R.id.layout_three:
                    flag = 1;
                    imgOne.setVisibility(View.GONE);
                    imgThree.setVisibility(View.VISIBLE);
                    imgHalf.setVisibility(View.GONE);
                    imgAll.setVisibility(View.GONE);
                    break;

                case R.id.layout_half:

                    flag = 2;
                    imgOne.setVisibility(View.GONE);
                    imgThree.setVisibility(View.GONE);
                    imgHalf.setVisibility(View.VISIBLE);
                    imgAll.setVisibility(View.GONE);

                    break;

                case R.id.layout_all:
                    flag = 3;
                    imgOne.setVisibility(View.GONE);
                    imgThree.setVisibility(View.GONE);
                    imgHalf.setVisibility(View.GONE);
                    imgAll.setVisibility(View.VISIBLE);
                    break;

                case R.id.btn_clean:
                    // Nothing is deleted until the positive button is pressed. The negative button
                    // does nothing beyond closing the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DataCleanActivity.this);
                    builder.setTitle("删除数据");
                    builder.setMessage("确认删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // flag is read when the confirm button is pressed, so the latest row
                            // choice wins. For example, choosing the third row sets flag to 2 and
                            // leads to deleteByType(2).
                            new DeleteTask().execute(flag);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                    break;
            }
        }
    };

    /**
     * As an inner class, the task holds a reference to the activity, which it uses for the toast
     * in onPostExecute.
     */
    class DeleteTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... types) {
            // This runs on a background thread. types[0] is the single flag value passed to
            // execute.
            DBManager.getInstance().deleteByType(types[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(DataCleanActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
        }
    }

}
