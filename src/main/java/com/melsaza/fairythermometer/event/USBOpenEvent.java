package com.melsaza.fairythermometer.event;

/**
 * Posted when the sensor has been opened and configured.
 */
public class USBOpenEvent {
}
