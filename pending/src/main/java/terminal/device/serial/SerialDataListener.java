package terminal.device.serial;

/**
 * Given the bytes read from a serial device.
 */
public interface SerialDataListener {
    void onDataReceived(byte[] data);
}
