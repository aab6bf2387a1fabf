/*
 * Lists the stored family members and lets the user switch the list between select mode and edit
 * mode, or open the screen that adds a member. The list is reloaded from the database on every
 * resume, so members added in AddMemberActivity appear on return. Each MemberInfo row is copied
 * into a MemberBean (id, name, selected flag) and passed to MemberAdapter. The edit button toggles
 * the mode and pushes it to the adapter.
 */
package com.melsaza.fairythermometer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaza.fairythermometer.adapter.MemberAdapter;
import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberBean;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MembershipActivity extends AppCompatActivity {

    private static final String TAG = "MembershipActivity";
    private LinearLayout layoutMain;
    private TextView     tvTitle;
    private ImageView imgBack;
    private TextView tvEdit;
    private RecyclerView recyclerView;
    private MemberAdapter memberAdapter = null;
    /**
     * Backing list for the adapter; cleared and refilled on each resume.
     */
    private List<MemberBean> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private RelativeLayout layoutAdd;
    // 0 选择模式  1 编辑模式
    private static final   int    MODE_CHECK  = 0;
    private static final   int    MODE_EDIT   = 1;
    /**
     * Starts at 0, MODE_CHECK, by field default, so the screen opens in select mode.
     */
    private int    mEditMode;    //标记当前是哪种模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the query so rows from the previous resume are not listed twice.
        mList.clear();
        // The query result is observed on the main thread because the callback updates the
        // adapter. memberAdapter exists by now because initData runs in onCreate, before onResume.
        DBManager.getInstance().getMembersQuery().list().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MemberInfo>>() {
            @Override
            public void call(List<MemberInfo> memberInfoList) {
                // An empty result still refreshes the adapter with an empty list; a null result
                // leaves the adapter untouched.
                if (memberInfoList != null) {
                    for (MemberInfo memberInfo : memberInfoList) {
                        MemberBean memberBean = new MemberBean();
                        memberBean.setId(memberInfo.getId());
                        memberBean.setName(memberInfo.getName());
                        memberBean.setSelect(memberInfo.getIsSelected());
                        mList.add(memberBean);
                    }
                    memberAdapter.notifyAdapter(mList, false);
                }
            }
        });
    }

    private void initView(){
        layoutMain = findViewById(R.id.layout_main);
        // Fallback top padding in pixels for releases below KitKat, where the status bar height is
        // not queried.
        int screenTopHeight = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            screenTopHeight = StatusBarUtil.getStatusBarHeight(this);
        }
        // The status bar is made transparent below, so this top padding keeps the content from
        // drawing under it.
        layoutMain.setPadding(0, screenTopHeight, 0, 0);//沉浸状态栏
        StatusBarUtil.setStatusBarFullTransparent(this); //设置状态栏全透明
        StatusBarUtil.setLightMode(MembershipActivity.this);
        Typeface typeface = ResourcesCompat.getFont(MembershipActivity.this,R.font.puhui);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(typeface);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(listener);
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setTypeface(typeface);
        tvEdit.setOnClickListener(listener);
        recyclerView = findViewById(R.id.recyclerview);
        layoutAdd = findViewById(R.id.layout_add);
        layoutAdd.setOnClickListener(listener);
    }
    private void initData(){
        // Must run after initView, which looks up recyclerView.
        memberAdapter = new MemberAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(memberAdapter);
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_back:  //返回
                    finish();
                    break;
                case R.id.layout_add: //添加成员
                    Intent intent = new Intent(MembershipActivity.this, AddMemberActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_edit: //编辑
                    // Each tap flips between the two modes; the label reads cancel while editing
                    // and edit otherwise.
                    if (mEditMode == MODE_CHECK) {
                        mEditMode = MODE_EDIT;
                        tvEdit.setText(R.string.cancel);
                    } else {
                        mEditMode = MODE_CHECK;
                        tvEdit.setText(R.string.edit);
                    }
                    memberAdapter.setMode(mEditMode);
                    break;
            }
        }
    };
}
