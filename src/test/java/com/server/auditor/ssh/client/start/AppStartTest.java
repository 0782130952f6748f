/*
 * Starts the launcher activity and follows the activities it starts, at most five, draining the
 * main looper after each and keeping the last one that stayed open. The visible texts of that
 * screen are gathered by a recursive walk of its view tree, printed and required to be non-empty.
 * The same tree is laid out at 1080 by 1920 pixels and drawn into a bitmap, saved as a PNG named
 * after the activity class. Native graphics mode is what makes Robolectric draw real pixels.
 */
package com.server.auditor.ssh.client.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the manifest's Application and launcher activity under Robolectric as Android would,
 * follows the activities the app starts on its own, prints the visible screen's texts and saves a
 * screenshot under target/screens/. README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsAndShowsItsFirstScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);

        Activity activity = null;
        // The hop limit ends the loop after five activities, even if each one starts another.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            // The intent's component names the class to build, loaded by name and checked to be an
            // Activity subclass.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(screen, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // A screen that closes itself at once (the app lock with no lock set) leaves the one
            // before it visible.
            if (activity == null || !started.isFinishing()) {
                activity = started;
            }
            // Only the next start queued by the newly built activity is followed.
            intent = shadowOf(started).getNextStartedActivity();
            // An intent with no component names no class to build here, so the chain stops.
            if (intent != null && intent.getComponent() == null) {
                break;
            }
        }
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ": " + texts);
        // Fails when the kept screen shows no non-empty visible text.
        assertFalse("the first screen shows text", texts.isEmpty());

        // Exact measure specs force the 1080 by 1920 size whatever the views ask for. Layout then
        // places them before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so an empty label cannot make the screen count as showing
            // text.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
