package com.melsaza.fairythermometer.db;

/**
 * One point of the statistics chart: the reading's date text and its value in the unit shown.
 */
public class chartBean {
    private String xDateStr;
    private float yAvg;

    public String getxDateStr() {
        return xDateStr;
    }

    public void setxDateStr(String xDateStr) {
        this.xDateStr = xDateStr;
    }

    public float getyAvg() {
        return yAvg;
    }

    public void setyAvg(float yAvg) {
        this.yAvg = yAvg;
    }
}
