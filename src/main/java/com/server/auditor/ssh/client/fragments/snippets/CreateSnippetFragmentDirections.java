/*
 * Builds the navigation action from the snippet-creation screen to the package selector, carrying
 * two boolean flags. The static factory stores both flags in a private map, and the action copies
 * them into a Bundle under the same string keys when navigation asks for its arguments. Equality
 * and hashing use the flags and the action id, so two actions built with the same flags are
 * interchangeable.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class CreateSnippetFragmentDirections {

    /**
     * Entry point for callers; the constructor is private, so every instance goes through here and
     * always holds both flags.
     */
    public static ActionCreateSnippetFragmentToPackageSelectorFragment actionCreateSnippetFragmentToPackageSelectorFragment(boolean isPanelTerminal, boolean isNeedSharedPackage) {
        return new ActionCreateSnippetFragmentToPackageSelectorFragment(isPanelTerminal, isNeedSharedPackage);
    }

    /**
     * Implements NavDirections, so the navigation library reads the destination from getActionId
     * and the payload from getArguments.
     */
    public static class ActionCreateSnippetFragmentToPackageSelectorFragment implements NavDirections {
        /**
         * Holds the boxed flag values keyed by the same strings that getArguments writes into the
         * Bundle; a destination reading other keys would not see them.
         */
        private final HashMap arguments;

        /**
         * Both keys are always put here, so the containsKey checks further down are true for any
         * instance built by the factory.
         */
        private ActionCreateSnippetFragmentToPackageSelectorFragment(boolean isPanelTerminal, boolean isNeedSharedPackage) {
            this.arguments = new HashMap();
            this.arguments.put("bundle_is_panel_terminal_key", Boolean.valueOf(isPanelTerminal));
            this.arguments.put("bundle_is_need_shared_package", Boolean.valueOf(isNeedSharedPackage));
        }

        /**
         * Resource id of the navigation action; it comes from the generated R class and takes part
         * in equals and hashCode.
         */
        @Override
        public int getActionId() {
            return R.id.action_create_snippet_fragment_to_package_selector_fragment;
        }

        /**
         * A new Bundle is built on each call, so changing the returned Bundle does not affect this
         * action.
         */
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Each flag is copied only if its key is present, which keeps an absent flag absent
            // instead of writing a default false.
            if (this.arguments.containsKey("bundle_is_panel_terminal_key")) {
                bundle.putBoolean("bundle_is_panel_terminal_key", ((Boolean) this.arguments.get("bundle_is_panel_terminal_key")).booleanValue());
            }
            if (this.arguments.containsKey("bundle_is_need_shared_package")) {
                bundle.putBoolean("bundle_is_need_shared_package", ((Boolean) this.arguments.get("bundle_is_need_shared_package")).booleanValue());
            }
            return bundle;
        }

        /**
         * Unboxes the stored Boolean; it would throw if the key were absent, which the constructor
         * rules out.
         */
        public boolean getBundleIsPanelTerminalKey() {
            return ((Boolean) this.arguments.get("bundle_is_panel_terminal_key")).booleanValue();
        }

        public boolean getBundleIsNeedSharedPackage() {
            return ((Boolean) this.arguments.get("bundle_is_need_shared_package")).booleanValue();
        }

        /**
         * Two actions are equal only when they are the same class and agree on key presence, on
         * both flag values and on the action id.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionCreateSnippetFragmentToPackageSelectorFragment.class != obj.getClass()) {
                return false;
            }
            ActionCreateSnippetFragmentToPackageSelectorFragment actionCreateSnippetFragmentToPackageSelectorFragment = (ActionCreateSnippetFragmentToPackageSelectorFragment) obj;
            // Key presence is compared before the values, so an action missing a key cannot match
            // one that holds it, even when both read as the same value.
            if (this.arguments.containsKey("bundle_is_panel_terminal_key") != actionCreateSnippetFragmentToPackageSelectorFragment.arguments.containsKey("bundle_is_panel_terminal_key") || getBundleIsPanelTerminalKey() != actionCreateSnippetFragmentToPackageSelectorFragment.getBundleIsPanelTerminalKey() || this.arguments.containsKey("bundle_is_need_shared_package") != actionCreateSnippetFragmentToPackageSelectorFragment.arguments.containsKey("bundle_is_need_shared_package") || getBundleIsNeedSharedPackage() != actionCreateSnippetFragmentToPackageSelectorFragment.getBundleIsNeedSharedPackage() || getActionId() != actionCreateSnippetFragmentToPackageSelectorFragment.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Folds the flags as 1 or 0 with the usual 31 multiplier; for flags true and false this
         * gives ((1 + 31) * 31 + 0) * 31 = 30752, plus the action id.
         */
        @Override
        public int hashCode() {
            return (((((getBundleIsPanelTerminalKey() ? 1 : 0) + 31) * 31) + (getBundleIsNeedSharedPackage() ? 1 : 0)) * 31) + getActionId();
        }

        /**
         * Text used only for debugging, listing the action id and both flag values.
         */
        @Override
        public String toString() {
            return "ActionCreateSnippetFragmentToPackageSelectorFragment(actionId=" + getActionId() + "){bundleIsPanelTerminalKey=" + getBundleIsPanelTerminalKey() + ", bundleIsNeedSharedPackage=" + getBundleIsNeedSharedPackage() + "}";
        }
    }
}
