/*
 * Brings up the app's accessibility service under Robolectric, feeds it a fingerprint swipe and
 * records what reaches the event bus. connect() finds the service the app declares, marks it
 * enabled in the shadow accessibility manager, creates it, runs its connection callback and then
 * subscribes the test. swipeDown() delivers a gesture straight to the controller and drains the
 * main looper so that anything posted arrives before the assertions. The test turns on the gesture
 * preference and Pro before connecting and then turns Pro off to see the second swipe dropped.
 */
package com.server.auditor.ssh.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.FingerprintGestureController;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.settings.SettingsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accessibility service the settings' fingerprint row asks to be turned on: once on, a swipe on
 * the sensor is posted on the event bus while fingerprint gestures are on and Pro allows them.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintGesturesServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every GestureEvent the bus delivers, in arrival order.
     */
    private final List<GestureEvent> posted = new ArrayList<>();

    /**
     * The event bus calls this once the test is registered in connect().
     */
    @Subscribe
    public void onGesture(GestureEvent event) {
        posted.add(event);
    }

    /**
     * The bus is a shared instance that outlives this object, so without this the subscriber would
     * still be registered when later tests run.
     */
    @After
    public void unregister() {
        EventBusProvider.getInstance().unregister(this);
    }

    /** Turns the declared service on in the system settings and lets the system connect it. */
    private FingerprintGestureController connect() throws Exception {
        // Lists services in this package that answer the accessibility service action; get(0)
        // below needs at least one declared service.
        List<ResolveInfo> declared = context.getPackageManager().queryIntentServices(
                new Intent("android.accessibilityservice.AccessibilityService").setPackage(context.getPackageName()), 0);
        // This constructor of AccessibilityServiceInfo is not public, so it is called by
        // reflection with the resolved service and the context.
        AccessibilityServiceInfo info = ReflectionHelpers.callConstructor(AccessibilityServiceInfo.class,
                ClassParameter.from(ResolveInfo.class, declared.get(0)), ClassParameter.from(Context.class, context));
        shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
        // The settings screen's check must now see the service as on, since it reads the same
        // enabled list.
        assertTrue(SettingsFragment.isFingerprintServiceEnabled(context));

        FingerprintGesturesService service = Robolectric.setupService(FingerprintGesturesService.class);
        // The system would normally call onServiceConnected, which is protected, so the test calls
        // it by reflection before asking for the controller.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        // Subscribing only after the connection means that events recorded can come only from the
        // swipes below.
        EventBusProvider.getInstance().register(this);
        return service.getFingerprintGestureController();
    }

    private void swipeDown(FingerprintGestureController controller) {
        // The controller's onGesture is not public, so it is called by reflection as the system
        // would call it when the sensor reports a swipe down.
        ReflectionHelpers.callInstanceMethod(controller, "onGesture",
                ClassParameter.from(int.class, FingerprintGestureController.FINGERPRINT_GESTURE_SWIPE_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSwipeIsPostedWithGesturesOnAndPro() throws Exception {
        // Gestures are turned on through the same preference key the settings use, before the
        // service connects.
        AppSettings.getInstance().getSharedPreferences().edit()
                .putBoolean(context.getString(R.string.settings_key_fingerprint_enable), true).apply();
        AppSettings.getInstance().setProMode(true);
        FingerprintGestureController controller = connect();

        swipeDown(controller);
        assertEquals(1, posted.size());
        assertEquals(FingerprintGestureController.FINGERPRINT_GESTURE_SWIPE_DOWN, posted.get(0).gesture);

        // With Pro off the same swipe posts nothing, so the count stays at 1.
        AppSettings.getInstance().setProMode(false);
        swipeDown(controller);
        assertEquals(1, posted.size());
    }
}
