/*
 * Tests the USB sensor flow on the main screen with a scripted CH34x driver. sensorAnswers fixes
 * the reply and records each request. measure holds the measure button for 1.6 s, then waits for
 * the shown temperature. The tests cover: status text following plug and unplug broadcasts; body
 * readings classed, coloured, stored and converted to Fahrenheit; short presses and unreadable
 * replies changing nothing; object readings shown but not stored; and the day counter.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TextView;

import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.utils.Utils;

import org.junit.Test;

public class SensorTest extends AppTestBase {

    private void measure(MainActivity main, String reply, String shown) throws Exception {
        sensorAnswers(reply);
        // A 1600 ms hold triggers a measurement, while the 1000 ms hold in the short-press test
        // does not.
        hold(main.findViewById(R.id.btn_measure), 1600);
        waitUntil(() -> text(main, R.id.tv_temperature).equals(shown));
    }

    private int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void sensorStateFollowsPlugging() {
        Utils.setFloat(app(), "last_rt_temp", 36.5f);
        MainActivity main = start(MainActivity.class);
        // With no device, both tabs show the sensor tip.
        assertEquals(app().getString(R.string.sensor_tip), text(main, R.id.tv_status));
        click(main, R.id.tab_object);
        assertEquals(app().getString(R.string.sensor_tip), text(main, R.id.tv_status));

        UsbDevice device = plugSensor(true);
        assertEquals(View.GONE, main.findViewById(R.id.tv_status).getVisibility());
        // Once plugged, the object tab shows nothing yet, while the measure tab shows the last
        // body reading saved under last_rt_temp.
        assertEquals("", text(main, R.id.tv_temperature));
        click(main, R.id.tab_measure);
        assertEquals("36.5℃", text(main, R.id.tv_temperature));

        // Unplugging clears the temperature and brings back the tip.
        app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle();
        assertEquals("", text(main, R.id.tv_temperature));
        assertEquals(app().getString(R.string.sensor_tip), text(main, R.id.tv_status));
    }

    @Test
    public void bodyReadingShowsItsStatusAndIsStored() throws Exception {
        MemberInfo member = member("小明", true);
        // The device is present but not announced, so the screen has to find it when it starts.
        plugSensor(false);
        MainActivity main = start(MainActivity.class);
        measure(main, "36.9\n", "36.9℃");
        // Body mode sends the text "BODY\n" to the sensor.
        assertEquals("BODY\n", requests.get(0));
        // 36.9 is classed as normal (green), 38.5 as high (object colour) and 35.0 as low. 100.5
        // is outside the range: no temperature is shown and the status reads temp_high2.
        assertEquals(app().getString(R.string.temp_mid), text(main, R.id.tv_status));
        assertEquals(app().getColor(R.color.color_wwitch_green_light), color(main, R.id.tv_status));
        measure(main, "38.5\n", "38.5℃");
        assertEquals(app().getString(R.string.temp_high), text(main, R.id.tv_status));
        assertEquals(app().getColor(R.color.object_mode_color), color(main, R.id.tv_status));
        measure(main, "35.0\n", "35.0℃");
        assertEquals(app().getString(R.string.temp_low), text(main, R.id.tv_status));
        measure(main, "100.5\n", "");
        assertEquals(app().getString(R.string.temp_high2), text(main, R.id.tv_status));

        Utils.setBoolean(app(), "is_centigrade", false);
        measure(main, "36.9\n", "98.4℉");
        // All five measurements are stored, the out-of-range one included, in tenths of ℃ whatever
        // the unit shown. 36.9 is stored as 369 and displayed as 36.9 × 1.8 + 32 = 98.42, shown as
        // 98.4℉.
        assertEquals(5, DBManager.getInstance().getTempByMemberId(member.getId()).size());
        assertEquals(369, DBManager.getInstance().getTempByMemberId(member.getId()).get(4).getTemp());

        click(main, R.id.tab_statistics);
        // The statistics tab shows the latest reading in the current unit.
        waitUntil(() -> text(main, R.id.tv_temp_value).equals("98.4℉"));
    }

    @Test
    public void shortPressOrGarbledAnswerChangesNothing() throws Exception {
        plugSensor(false);
        MainActivity main = start(MainActivity.class);
        sensorAnswers("36.9\n");
        // A 1000 ms hold sends no request, even after two more seconds of looper time.
        hold(main.findViewById(R.id.btn_measure), 1000);
        idleFor(2000);
        Thread.sleep(100);
        assertTrue(requests.isEmpty());

        // The replies tried are non-numeric text, an empty line and no bytes at all.
        for (String garbled : new String[]{"3x.#\n", "\n", ""}) {
            sensorAnswers(garbled);
            hold(main.findViewById(R.id.btn_measure), 1600);
            waitUntil(() -> !requests.isEmpty());
            // The sleep and idle give the reply time to reach the screen before checking that
            // nothing changed.
            Thread.sleep(100);
            idle();
            assertEquals("", text(main, R.id.tv_temperature));
            assertEquals(app().getString(R.string.temp_tip), text(main, R.id.tv_status));
            requests.clear();
        }
    }

    @Test
    public void objectReadingIsShownNotStored() throws Exception {
        MemberInfo member = member("小明", true);
        plugSensor(false);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_object);
        measure(main, "25.3\n", "25.3℃");
        // Object mode sends the text "OBJECT\n", and its reading is not added to the member's
        // records.
        assertEquals("OBJECT\n", requests.get(0));
        assertTrue(DBManager.getInstance().getTempByMemberId(member.getId()).isEmpty());
    }

    @Test
    public void dayCounterCountsFromFirstStart() {
        MainActivity main = start(MainActivity.class);
        // On the first start the counter shows 1 and use_time is stored.
        assertEquals("1", text(main, R.id.tv_day2));
        long firstStart = Utils.getLong(app(), "use_time");
        assertTrue(firstStart > 0);

        // Setting the first start back two days and one second makes the counter read 3. Switching
        // tabs away and back refreshes it.
        Utils.setLong(app(), "use_time", System.currentTimeMillis() - 2 * 86_400_000L - 1000);
        click(main, R.id.tab_object);
        click(main, R.id.tab_measure);
        assertEquals("3", text(main, R.id.tv_day2));
    }
}
