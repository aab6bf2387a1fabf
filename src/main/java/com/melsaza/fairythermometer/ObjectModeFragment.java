/*
 * Shows the latest reading from a USB sensor and drives the hold-to-measure button. The fragment
 * stays registered on the default EventBus from onCreate to onDestroy. On each resume it asks for
 * the USB state, and the open, detached and state-reply events switch between the temperature text
 * and a status tip. Pressing the button tints the thermometer view and animates it to 40. Holding
 * for 1500 ms posts a temperature request, and releasing animates back to 0 and restores white
 * 1500 ms later. Each accepted reading vibrates the device, is shown, and is saved under
 * "last_wt_temp" so it can be shown again when the sensor reopens.
 */
package com.melsaza.fairythermometer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ObjectModeFragment extends Fragment {
    private static final String TAG = "ObjectModeFragment";
    /**
     * Lazily created shared instance returned by getInstance; the second null check inside the
     * lock keeps two first calls racing past the outer check from each creating one.
     */
    private static ObjectModeFragment mSingleton;
    private TextView tvTemp;
    private TextView tv_status;
    private ImageView btnMeasure;
    private ThermometerView thermometerView;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it only ever runs mLongPressed.
     */
    private Handler handler = new Handler();
    private Runnable mLongPressed;

    private Runnable resetBackground;
    final Handler resetHandler = new Handler();

    /**
     * Set by onUSBOpen and cleared by onDetached; onGetUSBOpen updates the views without touching
     * it.
     */
    private boolean isOpen = false;

    public ObjectModeFragment() {
    }

    public static ObjectModeFragment getInstance() {
        if (mSingleton == null) {
            synchronized (ObjectModeFragment.class) {
                if (mSingleton == null) {
                    mSingleton = new ObjectModeFragment();
                }
            }
        }
        return mSingleton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscriptions to the fragment
        // instance rather than to its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending long-press or background reset, so neither runs after the fragment is
        // gone.
        if (handler != null && mLongPressed != null) {
            handler.removeCallbacks(mLongPressed);
        }
        if (resetHandler != null && resetBackground != null) {
            resetHandler.removeCallbacks(resetBackground);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_object_mode, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the current USB state on every resume; the answer comes back through
        // onGetUSBOpen.
        EventBus.getDefault().post(new GetUSBReqEvent());
    }

    private void initView(View view) {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.puhui);
        tvTemp = view.findViewById(R.id.tv_temperature);
        tv_status = view.findViewById(R.id.tv_status);
        tvTemp.setTypeface(typeface);
        tv_status.setTypeface(typeface);

        thermometerView = view.findViewById(R.id.view_thermometer);
        thermometerView.setThermometerBg(Color.WHITE);

        // 利用Handler实现长按操作
        btnMeasure = view.findViewById(R.id.btn_measure);
        // Runs only if the finger stays down the full 1500 ms, because ACTION_UP and ACTION_CANCEL
        // remove it first; false is passed to the request unchanged.
        mLongPressed = new Runnable() {
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new GetTempReqEvent(false));
                        }
                    });
                }
            }
        };

        resetBackground = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread( new Runnable() {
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
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clearing both pending runnables first means a new press restarts the 1500 ms
                    // timer and cancels a pending background reset instead of stacking posts.
                    handler.removeCallbacks(mLongPressed);
                    resetHandler.removeCallbacks(resetBackground);

                    // Example: press at 0 ms and the request is posted at 1500 ms if still held;
                    // release at 1000 ms and it never fires.
                    handler.postDelayed(mLongPressed, 1500);
                    thermometerView.setThermometerBg(getResources().getColor(R.color.object_mode_color));
                    thermometerView.setValueAndStartAnim(40f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(mLongPressed);
                    thermometerView.setValueAndStartAnim(0f);
                    //表示触屏点话后移开的事件
                    resetHandler.postDelayed(resetBackground, 1500);

                }
                // Returning true claims the gesture, which is what lets the later ACTION_UP and
                // ACTION_CANCEL events reach this listener.
                return true;
            }
        });
    }

    /**
     * Formats a reading in the unit chosen in settings (default Celsius) and shows it, making the
     * last two characters larger. For example, 36.5 gives "36.5℃", and "5℃" is drawn at 32sp. In
     * Fahrenheit, 37.0 becomes 37.0 × 1.8 + 32 = 98.6, shown as "98.6℉".
     */
    private void setTemp(double temp, boolean vibrator) {
        String strTemp;
        if (Utils.getBoolean(getContext(), "is_centigrade", true)) {
            strTemp = String.format("%.1f℃", temp);
        } else {
            strTemp = String
                    .format("%.1f℉", temp * 1.8 + 32);
        }
        SpannableString spannableString = new SpannableString(strTemp);
        // The span covers the last two characters, the final digit and the unit sign, whatever
        // their width.
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(
                        getContext(), 32)),
                strTemp.length() - 2, strTemp.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置字体大小

        // The test uses the Celsius value before any conversion. So 0, which is also the default
        // when nothing has been saved, shows blank, and so does 100.0 even in Fahrenheit.
        if (temp == 0 || temp >= 100) {
            tvTemp.setText("");
        } else {
            tvTemp.setText(spannableString);
        }
    }

    //事件监听模块
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTempResp(GetTempRespEvent event) {
        // Readings of -1 or below are dropped with no vibration and no save; -0.5 would still be
        // shown.
        if (event != null) {
            double wtTemp = event.wtTemp;
            if (wtTemp > -1) {
                Utils.vibrator(getContext());

                setTemp(wtTemp, true);
                // Saved as a float, so the double is narrowed before storage and reloaded in that
                // precision by the open handlers.
                Utils.setFloat(getContext(), "last_wt_temp", (float) wtTemp);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUSBOpen(USBOpenEvent event) {
        Log.e(TAG, "onUSBOpen: ");
        isOpen = true;
        if (getActivity() != null) {
            // These handlers already run on the main thread, so runOnUiThread executes the body at
            // once rather than queueing it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTemp.setVisibility(View.VISIBLE);
                    tv_status.setVisibility(View.GONE);

                    // Shows the last saved reading again; with nothing saved the default 0 leaves
                    // the text blank.
                    double wtTemp = Utils.getFloat(getContext(), "last_wt_temp", 0);
                    setTemp(wtTemp, false);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetached(USBDetachedEvent event) {
        isOpen = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTemp.setVisibility(View.GONE);
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText(getResources().getString(R.string.sensor_tip));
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
                    // Same two view states as onUSBOpen and onDetached, chosen from the reply's
                    // flag.
                    if (event.isOpen) {
                        tvTemp.setVisibility(View.VISIBLE);
                        tv_status.setVisibility(View.GONE);

                        double wtTemp = Utils.getFloat(getContext(), "last_wt_temp", 0);
                        setTemp(wtTemp, false);
                    } else {
                        tvTemp.setVisibility(View.GONE);
                        tv_status.setVisibility(View.VISIBLE);
                        tv_status.setText(getResources().getString(R.string.sensor_tip));
                    }
                }
            });
        }
    }
}
