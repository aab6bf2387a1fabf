package com.melsaza.fairythermometer.event;

/**
 * Posted when the sensor has been unplugged and closed.
 */
public class USBDetachedEvent {
}
