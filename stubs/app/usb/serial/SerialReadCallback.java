package app.usb.serial;

/**
 * Stand-in for the USB serial driver's read callback (no USB serial device can be had here).
 */
public interface SerialReadCallback {
    void onRead(byte[] data);
}
