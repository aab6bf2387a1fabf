/*
 * Checks that TempThresholdActivity shows the two thresholds in the chosen unit and, when closed
 * with the back button, stores them in Celsius. save fills both fields and presses back; stored
 * reads a key with 0 as default, so 0 means nothing was written.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melsaza.fairythermometer.utils.Utils;

import org.junit.Test;

import java.util.Locale;

public class ThresholdTest extends AppTestBase {

    private TempThresholdActivity save(String first, String second) {
        TempThresholdActivity screen = start(TempThresholdActivity.class);
        ((EditText) screen.findViewById(R.id.edit_first)).setText(first);
        ((EditText) screen.findViewById(R.id.edit_second)).setText(second);
        click(screen, R.id.img_back);
        assertTrue(screen.isFinishing());
        return screen;
    }

    private float stored(String key) {
        return Utils.getFloat(app(), key, 0);
    }

    @Test
    public void editedThresholdsAreStoredInCelsius() {
        TempThresholdActivity screen = start(TempThresholdActivity.class);
        assertEquals("36.8", text(screen, R.id.edit_first));
        assertEquals("37.3", text(screen, R.id.edit_second));
        assertEquals("℃", text(screen, R.id.tv_dw));
        save("36.5", "37.5");
        assertEquals(36.5f, stored("first_thershold"), 0.001);
        assertEquals(37.5f, stored("second_thershold"), 0.001);

        Utils.setBoolean(app(), "is_centigrade", false);
        Utils.setFloat(app(), "first_thershold", 36.8f);
        Utils.setFloat(app(), "second_thershold", 37.3f);
        screen = start(TempThresholdActivity.class);
        // Stored Celsius values are shown converted: 36.8 × 9/5 + 32 = 98.24 → 98.2, and 37.3 →
        // 99.14 → 99.1.
        assertEquals("98.2", text(screen, R.id.edit_first));
        assertEquals("99.1", text(screen, R.id.edit_second));
        assertEquals("℉", text(screen, R.id.tv_dw2));
        save("98.6", "100.4");
        // Entries are converted back on save: (98.6 − 32) × 5/9 = 37.0 and (100.4 − 32) × 5/9 =
        // 38.0.
        assertEquals(37.0f, stored("first_thershold"), 0.001);
        assertEquals(38.0f, stored("second_thershold"), 0.001);
    }

    @Test
    public void shownThresholdsSaveUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // Under a decimal-comma locale the untouched first field must still read back as 36.8. The
        // old locale is restored in finally so later tests run under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            TempThresholdActivity screen = start(TempThresholdActivity.class);
            ((EditText) screen.findViewById(R.id.edit_second)).setText("37.5");
            click(screen, R.id.img_back);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(36.8f, stored("first_thershold"), 0.001);
        assertEquals(37.5f, stored("second_thershold"), 0.001);
    }

    @Test
    public void emptyOrNonNumericFieldStoresNothing() {
        // Each save still finishes the screen, yet even the valid partner field goes unstored, so
        // both keys stay at the default 0.
        save("", "37.5");
        save("36.5", "abc");
        assertEquals(0f, stored("first_thershold"), 0);
        assertEquals(0f, stored("second_thershold"), 0);
    }
}
