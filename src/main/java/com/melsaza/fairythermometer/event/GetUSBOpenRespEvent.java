/*
 * Answer to GetUSBReqEvent: isOpen holds the driver's isConnected() at the time of asking.
 */
package com.melsaza.fairythermometer.event;

public class GetUSBOpenRespEvent {
    public boolean isOpen;

    public GetUSBOpenRespEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
