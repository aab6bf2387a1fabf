package com.melsaza.fairythermometer.event;

/**
 * Asks MainActivity for one reading: true for the body (MeasureFragment), false for an object
 * (ObjectModeFragment).
 */
public class GetTempReqEvent {
    public boolean isBody;

    public GetTempReqEvent(boolean isBody) {
        this.isBody = isBody;
    }
}
