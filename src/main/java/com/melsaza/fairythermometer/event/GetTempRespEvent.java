package com.melsaza.fairythermometer.event;

/**
 * One reading in ℃: rtTemp for the body, wtTemp for an object. The one not measured is -1.
 */
public class GetTempRespEvent {
    public double rtTemp;
    public double wtTemp;

    public GetTempRespEvent(double rtTemp, double wtTemp) {
        this.rtTemp = rtTemp;
        this.wtTemp = wtTemp;
    }
}
