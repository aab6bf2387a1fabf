/*
 * Shows the latest temperature reading and a day counter, and turns a long press on the measure
 * button into a temperature request sent over EventBus. A touch drives the thermometer animation
 * and schedules two delayed runnables on two handlers. One posts GetTempReqEvent after the button
 * is held for 1.5 s. The other restores the white background 1.5 s after release. Replies and USB
 * state changes arrive as EventBus events on the main thread; readings are saved under
 * "last_rt_temp" and drawn by setTemp, which picks the status text and color from the two stored
 * thresholds.
 */
package com.melsaza.fairythermometer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.melsaza.fairythermometer.event.GetTempReqEvent;
import com.melsaza.fairythermometer.event.GetTempRespEvent;
import com.melsaza.fairythermometer.event.GetUSBOpenRespEvent;
import com.melsaza.fairythermometer.event.GetUSBReqEvent;
import com.melsaza.fairythermometer.event.USBDetachedEvent;
import com.melsaza.fairythermometer.event.USBOpenEvent;
import com.melsaza.fairythermometer.utils.Utils;
import com.melsaza.fairythermometer.view.ThermometerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeasureFragment extends Fragment {
    private static final String TAG = "MeasureFragment";
    private ImageView        btnMeasure;
    private ThermometerView thermometerView;
    private TextView tvTemp;
    private TextView tvStatus;
    /**
     * Lower bound of the normal band: a reading below it is reported low. It is read from storage
     * in initData only, so a changed stored value takes effect when the view is next created.
     */
    private float first;         // default 36.8
    /**
     * Upper bound of the normal band, inclusive: a reading above it (and under 100) is reported
     * high.
     */
    private float second;        // default 37.3

    private TextView tvDay1;
    private TextView tvDay2;
    private TextView tvDay3;
    private Handler handler = new Handler();
    final Handler resetHandler = new Handler();

    /**
     * Set only by onUSBOpen and onDetached, so on a new instance initData shows the sensor tip
     * until a USBOpenEvent has arrived.
     */
    private boolean isOpen = false;

    private Runnable mLongPressed ;
    private Runnable resetBackground ;

    /**
     * Lazily created shared instance returned by getInstance; nothing here clears it, so its
     * fields, such as isOpen, outlive view recreation.
     */
    private static MeasureFragment mSingleton = null;


    public MeasureFragment() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once an instance exists, and the
     * inner test, inside the lock, stops two threads that both saw null from each creating one.
     */
    public static MeasureFragment getInstance() {
        if (mSingleton == null) {
            synchronized (MeasureFragment.class) {
                if (mSingleton == null) {
                    mSingleton = new MeasureFragment();
                }
            }
        }
        return mSingleton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriber methods below
        // receive events for the fragment's whole lifetime, across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending long-press or background-reset runnable so neither runs after the
        // fragment is destroyed.
        if (handler != null && mLongPressed != null)
            handler.removeCallbacks(mLongPressed);
        if (resetHandler != null && resetBackground != null)
            resetHandler.removeCallbacks(resetBackground);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measure, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume because the elapsed day count can change while the fragment
        // is paused.
        refreshDay();
        // Posts a request on every resume; the open or closed state is shown from
        // GetUSBOpenRespEvent in onGetUSBOpen.
        EventBus.getDefault().post(new GetUSBReqEvent());
    }

    private void initView(View view) {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.puhui);
        tvDay1 = view.findViewById(R.id.tv_day1);
        tvDay1.setTypeface(typeface);
        tvDay2 = view.findViewById(R.id.tv_day2);
        tvDay2.setTypeface(typeface);
        tvDay3 = view.findViewById(R.id.tv_day3);
        tvDay3.setTypeface(typeface);
        tvTemp = view.findViewById(R.id.tv_temperature);
        tvStatus = view.findViewById(R.id.tv_status);
        tvTemp.setTypeface(typeface);
        tvStatus.setTypeface(typeface);
        thermometerView = view.findViewById(R.id.view_thermometer);
        // White is the idle background; resetBackground returns to it after each press.
        thermometerView.setThermometerBg(Color.WHITE);
        btnMeasure = view.findViewById(R.id.btn_measure);
        // 长按
        mLongPressed = new Runnable() {
            public void run() {
                // The fragment may be detached by the time the delayed runnable runs, so the
                // activity is checked before posting to its UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //  长按执行的操作
                            EventBus.getDefault().post(new GetTempReqEvent(true));
                        }
                    });

                }
            }
        };
        resetBackground = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thermometerView.setThermometerBg(Color.WHITE);
                            resetHandler.removeCallbacks(this);
                        }
                    });
                }
            }
        };
        btnMeasure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Clears runnables left from an earlier touch first. Example: release, then press
                // again within 1.5 s; without this, the pending reset would turn the background
                // white during the new press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacks(mLongPressed);
                    resetHandler.removeCallbacks(resetBackground);
                    // The request fires only if no UP or CANCEL removes this runnable within 1500
                    // ms, so a short tap animates the thermometer but sends nothing.
                    handler.postDelayed(mLongPressed, 1500);
                    thermometerView.setThermometerBg(getResources().getColor(R.color.color_icon_orange));
                    thermometerView.setValueAndStartAnim(40f);
                }
                // Release or cancel drops a long press that has not yet fired, animates back to 0,
                // and schedules the white background 1500 ms later.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    thermometerView.setValueAndStartAnim(0f);
                    resetHandler.postDelayed(resetBackground, 1500);


                }
                // Returning true consumes ACTION_DOWN, which is what makes the view keep
                // delivering the later UP or CANCEL events of the same gesture.
                return true;
            }
        });

    }

    private void initData() {
        first = Utils.getFloat(getContext(), "first_thershold", 36.8f);
        second = Utils.getFloat(getContext(), "second_thershold", 37.3f);
        refreshDay();
        // With the sensor open, the last saved reading is redrawn; its default of 0 makes setTemp
        // show the temp_tip prompt.
        if(isOpen){
            float lastTemp = Utils.getFloat(getContext(), "last_rt_temp", 0);
            setTemp(lastTemp,false);
        }else {
            tvTemp.setText("");
            tvStatus.setTextColor(getResources().getColor(R.color.color_icon_orange));
            tvStatus.setText(getResources().getString(R.string.sensor_tip));
        }
    }

    private void setTemp(double temp,boolean showToast) {
        String strTemp;
        // The value is always stored in Celsius; only the displayed text is converted.
        if (Utils.getBoolean(getContext(), "is_centigrade",true)) {  // true : ℃   false : ℉
            strTemp = String.format("%.1f℃", temp);
        } else {
            // Example: 37.0 becomes 98.6℉.
            strTemp = String.format("%.1f℉", temp * 1.8 + 32.0);
        }
        SpannableString spannableString = new SpannableString(strTemp);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Utils.sp2px(getContext(),32));
        // The 32 sp span covers the last two characters. Example: "37.0℃" has length 5, so indices
        // 3 to 5, "0℃", are enlarged.
        spannableString.setSpan(absoluteSizeSpan, strTemp.length() - 2, strTemp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A reading of 0 (no reading yet) or of 100 and above leaves the number blank and shows
        // only the status text.
        if(temp ==0 || temp>=100){
            tvTemp.setText("");
        }else {
            tvTemp.setText(spannableString);
        }
        if(temp==0){
            tvStatus.setText(R.string.temp_tip);
            tvStatus.setTextColor(Color.BLACK);
            tvTemp.setTextColor(Color.BLACK);
        }else{
            // With the default thresholds, 36.5 is low, 37.0 is normal and 37.5 is high. A
            // negative nonzero value matches no branch and leaves the status text and colors as
            // they were.
            if (temp > 0 && temp < first) {  // 最低
                tvStatus.setText(R.string.temp_low);
                tvTemp.setTextColor(getResources().getColor(R.color.color_wwitch_green_light));
                tvStatus.setTextColor(getResources().getColor(R.color.color_wwitch_green_light));
            } else if (temp >= first && temp <= second) {  // 中等
                tvStatus.setText(R.string.temp_mid);
                tvStatus.setTextColor(getResources().getColor(R.color.color_wwitch_green_light));
                tvTemp.setTextColor(getResources().getColor(R.color.color_wwitch_green_light));
            } else if (temp > second && temp < 100) {  // 最高
                tvStatus.setText(R.string.temp_high);
                tvStatus.setTextColor(getResources().getColor(R.color.object_mode_color));
                tvTemp.setTextColor(getResources().getColor(R.color.object_mode_color));
            }else if(temp>=100){
                tvStatus.setText(R.string.temp_high2);
                tvTemp.setTextColor(Color.BLACK);
                tvStatus.setTextColor(Color.BLACK);
            }
        }

    }

    private void refreshDay() {

        // Whole days since the stored use time, truncated by integer division. Example: 36 hours
        // gives 129,600,000 / 86,400,000 = 1, so the label shows 2; the first day shows 1.
        int day = (int) ((System.currentTimeMillis()- Utils.getLong(getContext(),"use_time")) / (1000 * 60 * 60 * 24));
        tvDay2.setText((day + 1) + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTempResp(GetTempRespEvent event) {
        if (event != null) {
            // Only values above -1 are treated as readings; others are ignored without vibration
            // or saving.
            if(event.rtTemp>-1) {
                Utils.vibrator(getContext());
                // Saved so that onUSBOpen, onGetUSBOpen and initData can redraw the last reading
                // later.
                Utils.setFloat(getContext(),"last_rt_temp",(float)event.rtTemp);
                setTemp(event.rtTemp,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUSBOpen(USBOpenEvent event) {
        Log.e(TAG, "onUSBOpen: ");
        // Recorded before the UI update so initData also redraws the reading if the view is
        // created later.
        isOpen = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float lastTemp = Utils.getFloat(getContext(), "last_rt_temp", 0);
                    setTemp(lastTemp,false);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetached(USBDetachedEvent event) {
        // Cleared so initData shows the sensor tip if the view is recreated after detachment.
        isOpen = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTemp.setText("");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_icon_orange));
                    tvStatus.setText(getResources().getString(R.string.sensor_tip));
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUSBOpen(GetUSBOpenRespEvent event) {
        Log.e(TAG, "onGetUSBOpen: ");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same two displays as initData: the last saved reading when open, the orange
                    // sensor tip when closed.
                    if(event.isOpen){
                        float lastTemp = Utils.getFloat(getContext(), "last_rt_temp", 0);
                        setTemp(lastTemp,false);
                    }else {
                        tvTemp.setText("");
                        tvStatus.setTextColor(getResources().getColor(R.color.color_icon_orange));
                        tvStatus.setText(getResources().getString(R.string.sensor_tip));
                    }

                }
            });

        }
    }
}
