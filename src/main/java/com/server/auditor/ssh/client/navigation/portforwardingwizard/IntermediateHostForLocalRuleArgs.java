/*
 * Reads the serialized wizard data out of a navigation argument Bundle and fails early when it is
 * absent or null, so the step always gets non-null data.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Typed view of the step's one argument, the wizard data gathered so far.
 */
public class IntermediateHostForLocalRuleArgs implements NavArgs {
    private final PortForwardingWizardData wizardData;

    private IntermediateHostForLocalRuleArgs(PortForwardingWizardData wizardData) {
        this.wizardData = wizardData;
    }

    @NonNull
    public static IntermediateHostForLocalRuleArgs fromBundle(@NonNull Bundle bundle) {
        // Lets getSerializable resolve the app's own wizard data class when it reads the bundle.
        bundle.setClassLoader(IntermediateHostForLocalRuleArgs.class.getClassLoader());
        if (!bundle.containsKey("wizardData")) {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        PortForwardingWizardData wizardData = (PortForwardingWizardData) bundle.getSerializable("wizardData");
        // A key that is present but mapped to null is rejected separately from a missing key.
        if (wizardData == null) {
            throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
        }
        return new IntermediateHostForLocalRuleArgs(wizardData);
    }

    @NonNull
    public PortForwardingWizardData getWizardData() {
        return wizardData;
    }
}
