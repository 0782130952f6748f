package app.usb.serial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * Stand-in for the USB serial driver (no USB serial device can be had here): every USB device is
 * one plain loopback port; the line settings are taken and ignored, and the bytes written come
 * back to the read callback.
 */
public class SerialDevice {
    private boolean open;
    private SerialReadCallback callback;

    private SerialDevice() {
    }

    public static SerialDevice create(UsbDevice device, UsbDeviceConnection connection) {
        return new SerialDevice();
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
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
        this.callback = callback;
    }

    public void write(byte[] data) {
        SerialReadCallback reader = callback;
        if (open && reader != null) {
            reader.onRead(data.clone());
        }
    }

    public void close() {
        open = false;
        callback = null;
    }
}
