/*
 * STAND-IN for the driver of WCH's CH34x USB-serial chip (the vendor's jar, served by no registry
 * reached here), under the vendor's names and with only the members the app calls. It is no driver:
 * it finds a CH34x device (vendor id 0x1A86) through the UsbManager it is given, and in place of the
 * wire it hands every write of the app to the sensor installed with setSensor (a test, or a run,
 * plays the sensor), and what the sensor answers to ReadData.
 */
package cn.wch.ch34xuartdriver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.Arrays;

public class CH34xUARTDriver {
    private static final int VENDOR_ID = 0x1A86;

    /**
     * The sensor's end of the wire: gets the bytes the app wrote, returns the bytes it puts on the
     * wire in answer (null for none).
     */
    public interface Sensor {
        byte[] answer(byte[] written);
    }

    private static volatile Sensor sensor;

    private final UsbManager manager;
    private final Context context;
    private final String permissionAction;
    private final ArrayDeque<Byte> wire = new ArrayDeque<>();
    private volatile UsbDeviceConnection connection;

    public static void setSensor(Sensor sensor) {
        CH34xUARTDriver.sensor = sensor;
    }

    /**
     * appName is the action of the broadcast that answers a permission request.
     */
    public CH34xUARTDriver(UsbManager manager, Context context, String appName) {
        this.manager = manager;
        this.context = context;
        this.permissionAction = appName;
    }

    /**
     * Opens the first attached CH34x device: 0 when open, -1 when none is attached or it can't be
     * opened, -2 when permission has been asked for (the answer comes as permissionAction).
     */
    public int ResumeUsbList() {
        if (connection != null) {
            return 0;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() != VENDOR_ID) {
                continue;
            }
            if (!manager.hasPermission(device)) {
                Intent intent = new Intent(permissionAction).setPackage(context.getPackageName());
                manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
                return -2;
            }
            connection = manager.openDevice(device);
            return connection != null ? 0 : -1;
        }
        return -1;
    }

    public boolean UartInit() {
        return connection != null;
    }

    public boolean SetConfig(int baudRate, byte dataBit, byte stopBit, byte parity, byte flowControl) {
        return connection != null;
    }

    /**
     * Returns the count of bytes written, or -1 when the device is not open.
     */
    public int WriteData(byte[] buf, int length) {
        if (connection == null) {
            return -1;
        }
        Sensor current = sensor;
        byte[] answer = current != null ? current.answer(Arrays.copyOf(buf, length)) : null;
        if (answer != null) {
            synchronized (wire) {
                for (byte b : answer) {
                    wire.add(b);
                }
            }
        }
        return length;
    }

    /**
     * Moves up to length waiting bytes into data without blocking; returns how many.
     */
    public int ReadData(byte[] data, int length) {
        synchronized (wire) {
            int count = 0;
            while (count < length && !wire.isEmpty()) {
                data[count++] = wire.poll();
            }
            return count;
        }
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void CloseDevice() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        synchronized (wire) {
            wire.clear();
        }
    }
}
