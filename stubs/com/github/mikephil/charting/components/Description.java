/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text, kept; this chart draws none.
 */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
