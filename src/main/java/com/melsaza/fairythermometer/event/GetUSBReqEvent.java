package com.melsaza.fairythermometer.event;

/**
 * Asks MainActivity whether the sensor is open; answered with GetUSBOpenRespEvent.
 */
public class GetUSBReqEvent {
}
