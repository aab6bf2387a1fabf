/*
 * Shows four tab screens and runs a USB serial temperature sensor through the CH34x driver kept in
 * MyApplication.driver. onCreate builds the tabs, creates the driver, registers on EventBus and
 * for USB broadcasts, then tries to open a sensor that is already plugged in. After that, attach
 * and permission broadcasts reopen it, and detach closes it. Screens ask for a reading with
 * GetTempReqEvent. The request runs on a single background thread that writes the command, polls
 * for a newline-ended answer, stores body readings and posts GetTempRespEvent.
 */
package com.melsaza.fairythermometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.event.GetTempReqEvent;
import com.melsaza.fairythermometer.event.GetTempRespEvent;
import com.melsaza.fairythermometer.event.GetUSBOpenRespEvent;
import com.melsaza.fairythermometer.event.GetUSBReqEvent;
import com.melsaza.fairythermometer.event.USBDetachedEvent;
import com.melsaza.fairythermometer.event.USBOpenEvent;
import com.melsaza.fairythermometer.utils.StatusBarUtil;
import com.melsaza.fairythermometer.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

/**
 * The four tabs, and the link to the USB sensor. The wire carries one ASCII line each way: the app
 * writes "BODY\n" or "OBJECT\n", the sensor answers with the reading in ℃, e.g. "36.9\n".
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Passed to the driver and also added to usbReceiver's filter, so a broadcast with this action
     * reaches the receiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.melsaza.fairythermometer.USB_PERMISSION";
    private static final int BAUD_RATE = 9600;
    // the sensor's answer is awaited for READ_TRIES * READ_WAIT_MS
    private static final int READ_TRIES = 100;
    /**
     * The loop makes at most 100 ReadData calls and sleeps only after empty ones, so the wait is
     * at most about 100 × 20 ms = 2 s, plus read time.
     */
    private static final int READ_WAIT_MS = 20;

    /**
     * Parallel to fragments: tabs[i] selects fragments[i], so both arrays must keep the same order
     * and length.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    // one request at a time: it writes, then reads the answer off the main thread
    private final ExecutorService sensorThread = Executors.newSingleThreadExecutor();

    /**
     * A detach closes the driver first and then tells subscribers. An attach, or any filtered
     * intent whose permission-granted extra is true, reopens it. A permission broadcast with the
     * extra false does nothing.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                MyApplication.driver.CloseDevice();
                EventBus.getDefault().post(new USBDetachedEvent());
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)
                    || intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                openDevice();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout layoutMain = findViewById(R.id.layout_main);
        layoutMain.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        StatusBarUtil.setStatusBarFullTransparent(this);
        StatusBarUtil.setLightMode(this);

        // MeasureFragment counts the days from the first start
        if (Utils.getLong(this, "use_time") == 0) {
            Utils.setLong(this, "use_time", System.currentTimeMillis());
        }

        // Each fragment is created once here and reused; showTab only swaps which one fills
        // layout_content.
        fragments = new Fragment[]{MeasureFragment.getInstance(), ObjectModeFragment.getInstance(),
                StatisticsFragment.newInstance(), SettingFragment.getInstance()};
        tabs = new TextView[]{findViewById(R.id.tab_measure), findViewById(R.id.tab_object),
                findViewById(R.id.tab_statistics), findViewById(R.id.tab_setting)};
        Typeface typeface = ResourcesCompat.getFont(this, R.font.puhui);
        for (int i = 0; i < tabs.length; i++) {
            // A final copy is needed because the anonymous listener captures it; the loop variable
            // i changes.
            final int index = i;
            tabs[i].setTypeface(typeface);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }

        // The driver must exist before the receiver is registered and before openDevice, because
        // both dereference MyApplication.driver.
        MyApplication.driver = new CH34xUARTDriver((UsbManager) getSystemService(Context.USB_SERVICE),
                this, ACTION_USB_PERMISSION);
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        // From API 33 the receiver is registered as not exported, so system USB broadcasts and the
        // app's own permission broadcast still arrive, but other apps cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        showTab(0);
        // Covers a sensor plugged in before start, for which no attach broadcast will come.
        openDevice();
    }

    @Override
    protected void onDestroy() {
        // The bus and receiver are unregistered first so no new request or open starts.
        // shutdownNow then interrupts a running measure (its sleep throws), and only then is the
        // driver closed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(usbReceiver);
        sensorThread.shutdownNow();
        MyApplication.driver.CloseDevice();
        super.onDestroy();
    }

    /**
     * Marks only the tab at index as selected and puts the matching fragment in place; index must
     * be 0 to 3.
     */
    private void showTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, fragments[index]).commit();
    }

    private void openDevice() {
        CH34xUARTDriver driver = MyApplication.driver;
        // Opens only when ResumeUsbList returns 0 and UartInit succeeds. Otherwise it returns
        // silently and posts no event.
        if (driver.ResumeUsbList() == 0 && driver.UartInit()) {
            driver.SetConfig(BAUD_RATE, (byte) 8, (byte) 1, (byte) 0, (byte) 0);
            EventBus.getDefault().post(new USBOpenEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUSB(GetUSBReqEvent event) {
        // Answered at once on the main thread with the driver's current isConnected().
        EventBus.getDefault().post(new GetUSBOpenRespEvent(MyApplication.driver.isConnected()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTemp(GetTempReqEvent event) {
        // Copied into a final local for the Runnable. The single-thread executor queues requests,
        // so two answers never interleave on the wire.
        final boolean isBody = event.isBody;
        sensorThread.execute(new Runnable() {
            @Override
            public void run() {
                measure(isBody);
            }
        });
    }

    /**
     * Writes the request, then waits for the answer's line.
     */
    private void measure(boolean isBody) {
        CH34xUARTDriver driver = MyApplication.driver;
        byte[] request = (isBody ? "BODY\n" : "OBJECT\n").getBytes(StandardCharsets.US_ASCII);
        // A negative write result ends the request with no response event, so the asking screen
        // receives nothing.
        if (driver.WriteData(request, request.length) < 0) {
            return;
        }
        // Bytes gather across reads until '\n'; any bytes after the newline in the same buffer are
        // dropped.
        StringBuilder line = new StringBuilder();
        byte[] buffer = new byte[32];
        try {
            for (int tries = 0; tries < READ_TRIES; tries++) {
                int count = driver.ReadData(buffer, buffer.length);
                for (int i = 0; i < count; i++) {
                    if (buffer[i] == '\n') {
                        onAnswer(line.toString().trim(), isBody);
                        return;
                    }
                    // A byte-to-char cast, which is correct for ASCII.
                    line.append((char) buffer[i]);
                }
                // Reads that return data loop again at once, so only idle polls cost time. If no
                // newline comes within 100 reads, the method returns with no event.
                if (count <= 0) {
                    Thread.sleep(READ_WAIT_MS);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the executor thread, being shut down, still sees it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * An answer that is no number (empty, garbled) is dropped. A body reading is also stored for
     * the current member.
     */
    private void onAnswer(String answer, boolean isBody) {
        // For example, "36.9" and "-5" pass, but "36.", ".5" and "+36" fail and are dropped
        // silently.
        if (!answer.matches("-?\\d+(\\.\\d+)?")) {
            return;
        }
        double temp = Double.parseDouble(answer);
        if (isBody) {
            // addTemp's false result (no current member) is ignored, so the event below is still
            // posted.
            DBManager.getInstance().addTemp(temp);
        }
        // Posted from the executor thread; for example, a body answer "36.9" yields
        // GetTempRespEvent(36.9, -1).
        EventBus.getDefault().post(isBody ? new GetTempRespEvent(temp, -1) : new GetTempRespEvent(-1, temp));
    }
}
