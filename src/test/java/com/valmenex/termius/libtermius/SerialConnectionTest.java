/*
 * Drives the serial connection flow through the real main window under Robolectric. Each test
 * declares a USB host feature, starts the app and opens the serial screen from the terminals
 * section's options menu, then types into its line-setting fields. plugIn registers a device with
 * the shadow UsbManager, either already permitted or not. The terminal activity is built from the
 * intent the window started. SshTerminalScreenTest's helpers start the app, fetch the next started
 * intent and poll until a condition holds.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.serial.SerialConnectParameters;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A serial connection from the terminals list's menu: its line settings, the USB device (a loopback port here) and its terminal. */
@RunWith(RobolectricTestRunner.class)
public class SerialConnectionTest {

    @Test
    public void textTypedIntoASerialSessionComesBackFromTheDevice() throws Exception {
        // Plugged in with permission already granted, so no permission broadcast is needed before
        // the terminal starts.
        plugIn(true);
        SshNavigationDrawerActivity window = openWindow();
        SerialConnectParameters screen = openSerialScreen(window);
        // Only the baud rate is typed; the other line fields keep what the screen put in them.
        field(screen, R.id.serial_baud_rate).setText("115200");
        screen.requireView().findViewById(R.id.serial_connect_button).performClick();

        // Robolectric does not launch started activities itself, so the terminal is built from the
        // intent the window started.
        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, SshTerminalScreenTest.nextStarted(window)).setup().get();
        SshTerminalScreenTest.waitFor(() -> terminal.findViewById(ViewIds.terminalView) != null);
        TerminalView view = terminal.findViewById(ViewIds.terminalView);
        // Text goes in through the view's input connection, as a keyboard's would; the loopback
        // device sends it back, and it must appear in the session's screen buffer.
        view.onCreateInputConnection(new EditorInfo()).commitText("serial-echo", 1);
        SshTerminalScreenTest.waitFor(() -> SshTerminalScreenTest.screenShows(view.getTerminalSession().getBuffer(), "serial-echo"));
    }

    @Test
    public void aDevicePluggedInWhileTheScreenShowsIsUsedOnceTheUserAllowsIt() throws Exception {
        SshNavigationDrawerActivity window = openWindow();
        SerialConnectParameters screen = openSerialScreen(window);
        // No device is attached yet, so the connect button starts out disabled.
        assertFalse(screen.requireView().findViewById(R.id.serial_connect_button).isEnabled());

        // Attached without permission and announced with the system's attach broadcast, so the
        // screen that is already open learns of it.
        UsbDevice device = plugIn(false);
        window.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        // Runs the receiver and any posted UI work before the button is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.requireView().findViewById(R.id.serial_connect_button).isEnabled());
        screen.requireView().findViewById(R.id.serial_connect_button).performClick();
        ShadowLooper.idleMainLooper();
        // Without permission the click starts no terminal activity.
        assertNull(shadowOf(window).getNextStartedActivity());

        // The system's permission dialog answers through the app's pending intent.
        window.sendBroadcast(new Intent("com.server.auditor.ssh.client.USB_SERIAL_PERMISSION").setPackage(window.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // The terminal starts only once the granted answer has arrived.
        assertEquals(TerminalActivity.class.getName(), SshTerminalScreenTest.nextStarted(window).getComponent().getClassName());
    }

    @Test
    public void theLineSettingsAreKeptForTheNextConnectionUntilReset() throws Exception {
        plugIn(true);
        SshNavigationDrawerActivity window = openWindow();
        SerialConnectParameters screen = openSerialScreen(window);
        // Parallel arrays: values[i] is typed into fields[i], and the same pairs are checked after
        // the screen is reopened.
        int[] fields = {R.id.serial_baud_rate, R.id.serial_data_bits, R.id.serial_parity, R.id.serial_stop_bits, R.id.serial_flow_control};
        String[] values = {"57600", "7", "2", "1", "0"};
        for (int i = 0; i < fields.length; i++) {
            field(screen, fields[i]).setText(values[i]);
        }
        screen.requireView().findViewById(R.id.serial_connect_button).performClick();
        SshTerminalScreenTest.nextStarted(window);
        // Ends every terminal session before the screen is opened a second time.
        SessionManager.getInstance().disconnectAllTerminalSessions();

        SerialConnectParameters again = openSerialScreen(window);
        for (int i = 0; i < fields.length; i++) {
            // Each field must come back holding what was typed for the previous connection.
            assertEquals(values[i], field(again, fields[i]).getText().toString());
        }
        again.requireView().findViewById(R.id.serial_reset_button).performClick();
        ShadowLooper.idleMainLooper();
        // After the reset only the baud rate is checked, and it must be empty.
        assertEquals("", field(again, R.id.serial_baud_rate).getText().toString());
    }

    /** A USB device, which the serial driver's stand-in makes a loopback port. */
    private static UsbDevice plugIn(boolean permitted) {
        Context context = RuntimeEnvironment.getApplication();
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        // The device's name is written into its private field through reflection.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        // The second argument decides whether the app already holds permission for this device.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    /** The main window on a device with a USB host. */
    private static SshNavigationDrawerActivity openWindow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        // The window is then created, started and resumed by setup().
        SshTerminalScreenTest.startApp(null, false);
        return Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
    }

    /** The terminals list's menu offers the serial connection, which opens its screen. */
    private static SerialConnectParameters openSerialScreen(SshNavigationDrawerActivity window) {
        ((NavigationView) window.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.terminals_section, 0);
        // Lets the section switch finish so the terminals section's options menu exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        Menu menu = shadowOf(window).getOptionsMenu();
        // Fails here, instead of later on a null fragment, if the serial item is hidden.
        assertTrue(menu.findItem(R.id.serial_connect).isVisible());
        menu.performIdentifierAction(R.id.serial_connect, 0);
        ShadowLooper.idleMainLooper();
        // The serial screen takes the content frame; the cast fails if some other fragment is
        // shown there.
        return (SerialConnectParameters) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static EditText field(SerialConnectParameters screen, int id) {
        // The id must name one of the screen's EditText fields, or the result is null or the
        // assignment fails.
        return screen.requireView().findViewById(id);
    }
}
