/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The left or right value axis; the chart maps values between its minimum and maximum.
 */
public class YAxis extends AxisBase {
}
