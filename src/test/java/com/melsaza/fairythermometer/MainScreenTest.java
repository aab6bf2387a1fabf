/*
 * Drives the main screen's bottom tabs, where each click swaps the fragment in layout_content and
 * shown reads which one is there. The measure, object and setting tabs show shared instances,
 * while statistics is checked only by type. Recreating the screen from any tab brings back
 * measure. The setting rows start their screens, and the unit switch turns display to Fahrenheit.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.melsaza.fairythermometer.utils.Utils;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = start(MainActivity.class);
        assertEquals(MeasureFragment.getInstance(), shown(main));
        click(main, R.id.tab_object);
        assertEquals(ObjectModeFragment.getInstance(), shown(main));
        assertTrue(main.findViewById(R.id.tab_object).isSelected());
        assertFalse(main.findViewById(R.id.tab_measure).isSelected());
        click(main, R.id.tab_statistics);
        // The statistics fragment is not a shared instance, so only its type and its chart are
        // checked.
        assertTrue(shown(main) instanceof StatisticsFragment);
        assertTrue(main.findViewById(R.id.chart) != null);
        click(main, R.id.tab_setting);
        assertEquals(SettingFragment.getInstance(), shown(main));
        click(main, R.id.tab_measure);
        assertEquals(MeasureFragment.getInstance(), shown(main));
        assertTrue(main.findViewById(R.id.btn_measure).isShown());
    }

    @Test
    public void rotationOnAnyTabRebuildsTheScreen() {
        MainActivity main = start(MainActivity.class);
        for (int tab : new int[]{R.id.tab_measure, R.id.tab_object, R.id.tab_setting}) {
            click(main, tab);
            main = recreate(main);
            // After a rotation the screen always comes back on the measure tab, whichever tab was
            // chosen.
            assertEquals(MeasureFragment.getInstance(), shown(main));
        }
    }

    @Test
    public void settingRowsOpenTheirScreensAndSwitchSetsUnit() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_setting);
        int[] rows = {R.id.layout_wdfz, R.id.layout_cygl, R.id.layout_sjql, R.id.layout_cpsm,
                R.id.layout_about, R.id.layout_yssm};
        Class<?>[] screens = {TempThresholdActivity.class, MembershipActivity.class, DataCleanActivity.class,
                NewDescriptionActivity.class, AboutActivity.class, PrivacyActivity.class};
        // rows and screens are parallel arrays: row i must launch screens[i].
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Switch unit = main.findViewById(R.id.switch_fingerline);
        // The switch starts checked because is_centigrade defaults to true.
        assertTrue(unit.isChecked());
        unit.performClick();
        assertFalse(Utils.getBoolean(app(), "is_centigrade", true));

        // A stored 37.0 ℃ shows as 37 × 1.8 + 32 = 98.6 ℉ once Celsius is off. The sensor is
        // plugged so the object tab shows a value rather than the tip.
        Utils.setFloat(app(), "last_wt_temp", 37.0f);
        plugSensor(true);
        click(main, R.id.tab_object);
        assertEquals("98.6℉", text(main, R.id.tv_temperature));
    }
}
