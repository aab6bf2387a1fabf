/*
 * Adds a new member, or renames an existing one, depending on whether the launching intent carries
 * a "member" extra. onCreate runs initView before initData, and the order matters: initData writes
 * into tvTitle and editName, which initView looks up. The done button checks the name length,
 * builds a MemberInfo, and either inserts or updates it through DBManager's Rx DAO. It then
 * handles the result on the main thread by showing a toast and finishing.
 */
package com.melsaza.fairythermometer;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberBean;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.utils.StatusBarUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddMemberActivity extends AppCompatActivity {

    private static final String TAG = AddMemberActivity.class.getSimpleName();

    private LinearLayout layoutMain;
    private TextView tvTitle;
    private TextView tvName;
    private TextView editName;
    private ImageView imgBack;
    private TextView tvDone;

    /**
     * This stays false (add mode) unless initData finds a member extra. Whenever it is true,
     * memberBean holds the member being edited.
     */
    private boolean isUpdate = false; // 是否修改
    private MemberBean memberBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);

        initView();
        initData();
    }

    private void initView() {
        layoutMain = findViewById(R.id.layout_main);
        int statusHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                StatusBarUtil.getStatusBarHeight(this) : 8;
        layoutMain.setPadding(0, statusHeight, 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);

        tvName = findViewById(R.id.tv_name);
        editName = findViewById(R.id.edit_name);
        editName.setTypeface(typeface);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvDone = findViewById(R.id.tv_done);
        tvDone.setTypeface(typeface);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepts 1 to 10 characters of text. An empty field or an 11-character name falls
                // through to the failure toast in the else branch.
                if (editName.length() > 0 && editName.length() <= 10) {
                    if (!isUpdate) {

                        // A new record gets null as its first argument, where the update path
                        // passes the existing id. Its select flag starts as false.
                        MemberInfo memberInfo = new MemberInfo(null,
                                editName.getText().toString(), false);

                        // observeOn moves the result to the main thread, so the Toast and finish()
                        // run on the UI thread once the insert emits.
                        DBManager.getInstance().getMemberInfoRxDao().insert(memberInfo)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MemberInfo>() {
                                    @Override
                                    public void call(MemberInfo addMember) {
                                        Toast.makeText(AddMemberActivity.this.getApplicationContext(),
                                                "添加成员成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                    } else {

                        // Only the name changes here: the id and select flag are copied from the
                        // bean received in the intent, so the update targets the same row and
                        // keeps its selection state.
                        MemberInfo memberInfo = new MemberInfo(memberBean.getId(),
                                editName.getText().toString(), memberBean.isSelect());
                        DBManager.getInstance().getMemberInfoRxDao().update(memberInfo)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MemberInfo>() {
                                    @Override
                                    public void call(MemberInfo addMember) {
                                        Toast.makeText(AddMemberActivity.this.getApplicationContext(),
                                                "修改成员成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                    }

                } else {
                    // The same length rule applies in both modes; only the wording differs,
                    // between "add failed" and "modify failed".
                    if (!isUpdate)
                        Toast.makeText(AddMemberActivity.this.getApplicationContext(),
                                "添加失败，昵称长度为1-10！", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(AddMemberActivity.this.getApplicationContext(),
                                "修改失败，昵称长度为1-10！", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * This must run after initView, because it sets text on views that initView assigns.
     */
    private void initData() {
        if (getIntent() != null) {
            // If the extra is absent, this yields null and the screen stays in add mode with its
            // default title.
            MemberBean bean = (MemberBean) getIntent().getSerializableExtra("member");
            if (bean != null) {
                isUpdate = true;
                tvTitle.setText("修改成员");
                editName.setText(bean.getName());
                memberBean = bean;
            }
        }
    }
}
