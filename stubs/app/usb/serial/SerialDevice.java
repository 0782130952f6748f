package app.usb.serial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * Stand-in for the USB serial driver (no USB serial device can be had here): no device is
 * supported, so create answers null and nothing is ever opened, read or written.
 */
public class SerialDevice {
    private SerialDevice() {
    }

    public static SerialDevice create(UsbDevice device, UsbDeviceConnection connection) {
        return null;
    }

    public boolean isOpen() {
        return false;
    }

    public void open() {
    }

    public void setBaudRate(int baudRate) {
    }

    public void setDataBits(int dataBits) {
    }

    public void setStopBits(int stopBits) {
    }

    public void setParity(int parity) {
    }

    public void setFlowControl(int flowControl) {
    }

    public void read(SerialReadCallback callback) {
    }

    public void write(byte[] data) {
    }

    public void close() {
    }
}
