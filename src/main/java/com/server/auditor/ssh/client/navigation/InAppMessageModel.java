/*
 * Immutable value holder for one in-app message: an id, three flags, text fields, an action string
 * and optional attributes, all set once by the constructor. Equality, hashing and toString cover
 * all eleven fields. As a result, two instances built from the same data compare equal and
 * collapse into one entry in hash-based sets and maps.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageModel {

    private final int id;

    private final boolean forceToDoAction;

    private final boolean isDismissible;

    private final boolean isSeen;

    private final String type;

    private final String createdAt;

    private final String title;

    private final String body;

    private final String buttonName;

    private final String action;


    /**
     * This is the only field that can be given a default, and it may be null, which equals,
     * hashCode and toString all accept.
     */
    private final InAppMessageAttributes attributes;



    /**
     * Stores every argument as given, with no null checks and with attributes kept by reference.
     */
    public InAppMessageModel(
            int id,
            boolean forceToDoAction,
            boolean isDismissible,
            boolean isSeen,
            String type,
            String createdAt,
            String title,
            String body,
            String buttonName,
            String action,
            InAppMessageAttributes attributes) {

        this.id = id;
        this.forceToDoAction = forceToDoAction;
        this.isDismissible = isDismissible;
        this.isSeen = isSeen;
        this.type = type;
        this.createdAt = createdAt;
        this.title = title;
        this.body = body;
        this.buttonName = buttonName;
        this.action = action;

        this.attributes = attributes;
    }

    // Default-argument constructor: attributes falls back to null when its mask bit is set.
    public InAppMessageModel(
            int id,
            boolean forceToDoAction,
            boolean isDismissible,
            boolean isSeen,
            String type,
            String createdAt,
            String title,
            String body,
            String buttonName,
            String action,
            InAppMessageAttributes attributes,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // 0x400 is 1 << 10, the bit for the eleventh argument. A mask of 0x400 replaces the passed
        // attributes with null, while a mask of 0 keeps them; no other parameter is tested against
        // the mask.
        this(id, forceToDoAction, isDismissible, isSeen, type, createdAt, title, body, buttonName, action,
                (defaultsMask & 0x400) != 0 ? null : attributes);
    }

    public final String getAction() {
        return action;
    }

    public final InAppMessageAttributes getAttributes() {
        return attributes;
    }

    public final String getBody() {
        return body;
    }

    public final String getButtonName() {
        return buttonName;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        // The int and boolean fields are compared before the strings and attributes, and
        // Intrinsics.areEqual treats two nulls as equal.
        if (this == o) {
            return true;
        }
        // instanceof rejects null and other types, and because the class is final, no subclass can
        // make equality asymmetric.
        if (!(o instanceof InAppMessageModel)) {
            return false;
        }
        InAppMessageModel other = (InAppMessageModel) o;
        if (id != other.id) {
            return false;
        }
        if (forceToDoAction != other.forceToDoAction) {
            return false;
        }
        if (isDismissible != other.isDismissible) {
            return false;
        }
        if (isSeen != other.isSeen) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(createdAt, other.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(buttonName, other.buttonName)) {
            return false;
        }
        if (!Intrinsics.areEqual(action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(attributes, other.attributes)) {
            return false;
        }
        return true;
    }

    public final boolean getForceToDoAction() {
        return forceToDoAction;
    }

    public final int getMessageId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Builds a 31-multiplier chain over the same fields as equals, in the same order, so equal
        // objects hash equally; each boolean adds 1 or 0.
        int result = Integer.hashCode(id);
        result = result * 31 + (forceToDoAction ? 1 : 0);
        result = result * 31 + (isDismissible ? 1 : 0);
        result = result * 31 + (isSeen ? 1 : 0);
        result = result * 31 + (type == null ? 0 : type.hashCode());
        // createdAt, title, body and action are dereferenced directly, so a null in any of them
        // makes hashCode throw a NullPointerException, whereas type, buttonName and attributes
        // fall back to 0.
        result = result * 31 + createdAt.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + body.hashCode();
        result = result * 31 + (buttonName == null ? 0 : buttonName.hashCode());
        result = result * 31 + action.hashCode();
        result = result * 31 + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    public final boolean isSeen() {
        return isSeen;
    }

    @Override
    public String toString() {
        // Lists every field by name, and string concatenation prints absent values as null.
        return "InAppMessageModel(id=" + id + ", forceToDoAction=" + forceToDoAction + ", isDismissible="
                + isDismissible + ", isSeen=" + isSeen + ", type=" + type + ", createdAt=" + createdAt
                + ", title=" + title + ", body=" + body + ", buttonName=" + buttonName + ", action=" + action
                + ", attributes=" + attributes + ")";
    }
}
