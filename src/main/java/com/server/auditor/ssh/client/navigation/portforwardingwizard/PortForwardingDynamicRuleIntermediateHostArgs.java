/*
 * Turns the navigation argument Bundle for the dynamic rule's intermediate-host step into a typed
 * holder. fromBundle is the only way to build one, and it rejects a Bundle that has no usable
 * wizard data entry, so getWizardData never returns null.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Typed view of the step's one argument, the wizard data gathered so far.
 */
public class PortForwardingDynamicRuleIntermediateHostArgs implements NavArgs {
    private final PortForwardingWizardData wizardData;

    private PortForwardingDynamicRuleIntermediateHostArgs(PortForwardingWizardData wizardData) {
        this.wizardData = wizardData;
    }

    @NonNull
    public static PortForwardingDynamicRuleIntermediateHostArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before reading so that the Serializable wizard data's own class
        // can be loaded if the Bundle has to be unparceled.
        bundle.setClassLoader(PortForwardingDynamicRuleIntermediateHostArgs.class.getClassLoader());
        if (!bundle.containsKey("wizardData")) {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        PortForwardingWizardData wizardData = (PortForwardingWizardData) bundle.getSerializable("wizardData");
        // A key that is present but holds null fails here, not at the first use of getWizardData.
        if (wizardData == null) {
            throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
        }
        return new PortForwardingDynamicRuleIntermediateHostArgs(wizardData);
    }

    @NonNull
    public PortForwardingWizardData getWizardData() {
        return wizardData;
    }
}
