/*
 * Follows a fresh start. The database session exists and no member is current. The splash shows
 * its title and texts, finishes after 3 s and asks for the main screen. The main screen opens on
 * the measure tab and shows the sensor tip, since no device is plugged.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melsaza.fairythermometer.db.DBManager;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashThenMeasureTab() throws Exception {
        assertNotNull(((MyApplication) app()).getDaoSession());
        assertNull(DBManager.getInstance().getCurrentMember());

        SplashActivity splash = start(SplashActivity.class);
        assertEquals("体温计", text(splash, R.id.tv_title));
        assertTrue(text(splash, R.id.tv_subtitle).length() > 0);
        assertTrue(text(splash, R.id.tv_intro).length() > 0);
        // Three seconds of looper time is what the splash waits before moving on.
        idleFor(3000);
        assertTrue(splash.isFinishing());
        Activity main = startNext(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.findViewById(R.id.tab_measure).isSelected());
        // The measure tab's shared fragment is the one resumed on the new main screen.
        assertTrue(MeasureFragment.getInstance().isResumed());
        assertEquals(getString(R.string.sensor_tip), text(main, R.id.tv_status));
    }

    private String getString(int id) {
        return app().getString(id);
    }
}
