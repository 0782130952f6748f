/*
 * Holds one notification's data: id, title, description, time, shown flag, type and an optional
 * button name. It also passes all of them to the base class. The getters return the values this
 * class stores. Equality, hashing and the text form all cover the same seven fields, so two
 * instances with identical field values are treated as one value in sets and maps.
 */
package com.server.auditor.ssh.client.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel extends BaseNotificationModel {
    private final String buttonName;
    private final String description;
    private final int id;
    private boolean showed;
    private final String time;
    private final String title;
    private final String type;

    /**
     * Title, description, time and type must be non-null, or the checks throw. buttonName is not
     * checked and may be null.
     */
    public NotificationModel(int id, String title, String description, String time, boolean showed, String type, String buttonName) {
        super(id, title, description, time, showed, type, buttonName);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.title = title;
        this.description = description;
        this.time = time;
        this.showed = showed;
        this.type = type;
        this.buttonName = buttonName;
    }

    @Override
    public String getButtonName() {
        return this.buttonName;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isShowed() {
        return this.showed;
    }

    @Override
    public String getTime() {
        return this.time;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // This is the usual multiply-by-31 fold over the fields in declaration order, with the
        // shown flag counted as 1 or 0.
        int hashCode = ((((((((Integer.hashCode(getId()) * 31) + getTitle().hashCode()) * 31) + getDescription().hashCode()) * 31) + getTime().hashCode()) * 31) + (isShowed() ? 1 : 0)) * 31;
        // A null button name adds 0, so a model without a button still hashes without throwing.
        return ((hashCode + getType().hashCode()) * 31) + (getButtonName() == null ? 0 : getButtonName().hashCode());
    }

    @Override
    public String toString() {
        return "NotificationModel(id=" + getId() + ", title=" + getTitle() + ", description=" + getDescription() + ", time=" + getTime() + ", showed=" + isShowed() + ", type=" + getType() + ", buttonName=" + getButtonName() + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this accepts only NotificationModel instances, not other
        // BaseNotificationModel kinds.
        if (!(obj instanceof NotificationModel)) {
            return false;
        }
        NotificationModel notificationModel = (NotificationModel) obj;
        if (getId() != notificationModel.getId()) {
            return false;
        }
        // areEqual tolerates null, which matters for buttonName. Every field must match for the
        // two models to count as equal.
        if (!Intrinsics.areEqual(getTitle(), notificationModel.getTitle()) || !Intrinsics.areEqual(getDescription(), notificationModel.getDescription()) || !Intrinsics.areEqual(getTime(), notificationModel.getTime()) || isShowed() != notificationModel.isShowed() || !Intrinsics.areEqual(getType(), notificationModel.getType()) || !Intrinsics.areEqual(getButtonName(), notificationModel.getButtonName())) {
            return false;
        }
        return true;
    }
}
