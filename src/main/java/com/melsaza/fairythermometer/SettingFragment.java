/*
 * Settings screen. Six rows share one click listener that opens a separate activity for each, and
 * every label gets the app font. A switch stores the unit choice under "is_centigrade": checked
 * means Celsius. ObjectModeFragment reads that value each time it formats a reading, so the change
 * takes effect on the next shown value.
 */
package com.melsaza.fairythermometer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.melsaza.fairythermometer.utils.Utils;

public class SettingFragment extends Fragment {
    private static final String TAG = "SettingFragment";
    /**
     * getInstance reuses this lazily created instance, while newInstance returns a fresh fragment
     * on every call.
     */
    private static SettingFragment mSingleton;
    private LinearLayout layout_wdfz;
    private LinearLayout layout_dwqh;
    private LinearLayout layout_cygl;
    private LinearLayout layout_sjql;
    private LinearLayout layout_cpsm;
    private LinearLayout layout_about;
    private LinearLayout layout_yssm;

    private TextView tv_wdfz;
    private TextView tv_dwqh;
    private TextView tv_cygl;
    private TextView tv_sjql;
    private TextView tv_cpsm;
    private TextView tv_about;
    private TextView tv_yssm;
    private Switch wdSwitch;

    public SettingFragment() {
    }

    public static SettingFragment getInstance() {
        if (mSingleton == null) {
            synchronized (SettingFragment.class) {
                if (mSingleton == null) {
                    mSingleton = new SettingFragment();
                }
            }
        }
        return mSingleton;
    }

    public static SettingFragment newInstance(){
        return new SettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        return view;
    }

    /**
     * One listener serves all registered rows by switching on the clicked view's ID; an ID with no
     * case does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.layout_wdfz:
                    intent = new Intent(getActivity(), TempThresholdActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_cygl:
                    intent = new Intent(getActivity(), MembershipActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_sjql:
                    intent = new Intent(getActivity(), DataCleanActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_cpsm:
                    intent = new Intent(getActivity(), NewDescriptionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_about:
                    intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_yssm:
                    intent = new Intent(getActivity(), PrivacyActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void initView(View view) {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.puhui);

        layout_wdfz = view.findViewById(R.id.layout_wdfz);
        layout_dwqh = view.findViewById(R.id.layout_dwqh);
        layout_cygl = view.findViewById(R.id.layout_cygl);
        layout_sjql = view.findViewById(R.id.layout_sjql);
        layout_cpsm = view.findViewById(R.id.layout_cpsm);
        layout_about = view.findViewById(R.id.layout_about);
        layout_yssm = view.findViewById(R.id.layout_yssm);

        layout_wdfz.setOnClickListener(listener);
        layout_cygl.setOnClickListener(listener);
        layout_sjql.setOnClickListener(listener);
        layout_cpsm.setOnClickListener(listener);
        layout_about.setOnClickListener(listener);
        layout_yssm.setOnClickListener(listener);

        //字体
        tv_wdfz = view.findViewById(R.id.tv_wdfz);
        tv_dwqh = view.findViewById(R.id.tv_dwqh);
        tv_cygl = view.findViewById(R.id.tv_cygl);
        tv_sjql = view.findViewById(R.id.tv_sjql);
        tv_cpsm = view.findViewById(R.id.tv_cpsm);
        tv_about = view.findViewById(R.id.tv_about);
        tv_yssm = view.findViewById(R.id.tv_yssm);

        tv_wdfz.setTypeface(typeface);
        tv_dwqh.setTypeface(typeface);
        tv_cygl.setTypeface(typeface);
        tv_sjql.setTypeface(typeface);
        tv_cpsm.setTypeface(typeface);
        tv_about.setTypeface(typeface);
        tv_yssm.setTypeface(typeface);

        wdSwitch = view.findViewById(R.id.switch_fingerline);
        wdSwitch.setTypeface(typeface);
        // Defaults to true (Celsius) when never set, matching the default used when formatting
        // readings.
        wdSwitch.setChecked(Utils.getBoolean(getContext(), "is_centigrade", true));
        // The listener is attached after setChecked, so the initial state neither fires it nor
        // rewrites the preference; the text appearance changes only on a user toggle.
        wdSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            wdSwitch.setSwitchTextAppearance(getContext(), R.style.switch_text_color_white);
                        } else {
                            wdSwitch.setSwitchTextAppearance(getContext(), R.style.switch_text_color_green);
                        }
                        // Written on every toggle, with no confirmation step.
                        Utils.setBoolean(getContext(), "is_centigrade", isChecked);
                    }
                });
    }
}
