/*
 * Reads and writes settings in one private SharedPreferences file named "thermometer", with one
 * getter and setter per value type. Setters use apply(), so a later get in this process sees the
 * new value at once while the disk write happens in the background. It also has unit conversion, a
 * short vibration and the app's version name.
 */
package com.melsaza.fairythermometer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;

/**
 * Settings in one SharedPreferences file, and small helpers the screens share.
 */
public class Utils {
    private static final String SP_NAME = "thermometer";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void setFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public static long getLong(Context context, String key) {
        // A stored 0 and a missing key look the same; MainActivity relies on 0 to mean not yet
        // set.
        return sp(context).getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 20.6 px becomes 21.1 and then 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * A short vibration that tells a reading has arrived.
     */
    public static void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 a one-shot effect of 100 ms at default amplitude is used; older devices get
        // the plain 100 ms call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package is not found.
            return "";
        }
    }
}
