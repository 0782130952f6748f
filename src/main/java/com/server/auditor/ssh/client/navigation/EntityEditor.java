/*
 * Activity that shows the chain_hosts_flow navigation graph inside entity_edit_content, handing
 * the launching intent's extras to the graph's start destination. The caller can choose the status
 * bar style through the "extraTheme" int extra.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntityEditor extends TransparentStatusBarActivity {
    /**
     * Kotlin companion with no members.
     */
    public static final Companion companion = new Companion(null);
    private NavController navController;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected int getStatusBarStyle() {
        int statusBarStyle = super.getStatusBarStyle();
        Intent intent = getIntent();
        // Falls back to the parent's style when there is no intent or the extra is absent.
        return intent != null ? intent.getIntExtra("extraTheme", statusBarStyle) : statusBarStyle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate and later passed unchanged to setGraph as start arguments.
        Bundle extras = getIntent().getExtras();
        super.onCreate(bundle);
        setContentView(R.layout.activity_entity_editor);
        NavController controller = Navigation.findNavController(this, R.id.entity_edit_content);
        Intrinsics.checkNotNullExpressionValue(controller, "findNavController(this, R.id.entity_edit_content)");
        this.navController = controller;
        // Kotlin lateinit access check; the controller was verified non-null just above, so this
        // branch does not run.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            controller = null;
        }
        controller.setGraph(R.navigation.chain_hosts_flow, extras);
    }
}
