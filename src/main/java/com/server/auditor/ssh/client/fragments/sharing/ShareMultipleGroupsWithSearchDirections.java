/*
 * Creates the single NavDirections for the generated action from ShareMultipleGroupsWithSearch to
 * the multiple-group sharing process screen. The factory hands the group ids to a private
 * constructor, which refuses null and keeps them in a private map. getArguments and getActionId
 * then give navigation a Bundle under groupIds, the key that
 * MultipleGroupSharingProcessFragmentArgs.fromBundle requires.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class ShareMultipleGroupsWithSearchDirections {
    public static ToMultipleGroupSharingProcessFragment toMultipleGroupSharingProcessFragment(long[] jArr) {
        return new ToMultipleGroupSharingProcessFragment(jArr);
    }

    public static class ToMultipleGroupSharingProcessFragment implements NavDirections {
        private final HashMap arguments;

        /**
         * A null array throws IllegalArgumentException at creation, so getGroupIds never returns
         * null for an instance; an empty array is stored as given.
         */
        private ToMultipleGroupSharingProcessFragment(long[] jArr) {
            this.arguments = new HashMap();
            if (jArr != null) {
                this.arguments.put("groupIds", jArr);
                return;
            }
            throw new IllegalArgumentException("Argument \"groupIds\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("groupIds")) {
                bundle.putLongArray("groupIds", (long[]) this.arguments.get("groupIds"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_shareMultipleGroupsWithSearch_to_multipleGroupSharingProcessFragment;
        }

        public long[] getGroupIds() {
            return (long[]) this.arguments.get("groupIds");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ToMultipleGroupSharingProcessFragment toMultipleGroupSharingProcessFragment = (ToMultipleGroupSharingProcessFragment) obj;
            if (this.arguments.containsKey("groupIds") != toMultipleGroupSharingProcessFragment.arguments.containsKey("groupIds")) {
                return false;
            }
            // long[] keeps Object.equals, so only the same array instance matches, even though
            // hashCode below uses the array's contents.
            if (getGroupIds() == null ? toMultipleGroupSharingProcessFragment.getGroupIds() == null : getGroupIds().equals(toMultipleGroupSharingProcessFragment.getGroupIds())) {
                return getActionId() == toMultipleGroupSharingProcessFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Example: groupIds {4} (Arrays.hashCode 35) and action id A give (35 + 31) * 31 + A =
            // 2046 + A.
            return ((Arrays.hashCode(getGroupIds()) + 31) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ActionShareMultipleGroupsWithSearchToMultipleGroupSharingProcessFragment(actionId=");
            sb.append(getActionId());
            sb.append("){");
            sb.append("groupIds=");
            // The array prints in its default object form rather than element by element.
            sb.append(getGroupIds());
            sb.append("}");
            return sb.toString();
        }
    }
}
