/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend: its custom entries' labels, drawn at the chart's top left.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { EMPTY }

    public enum LegendVerticalAlignment { TOP }

    private final List<LegendEntry> entries = new ArrayList<>();
    private LegendForm form = LegendForm.EMPTY;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setCustom(List<LegendEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }
}
