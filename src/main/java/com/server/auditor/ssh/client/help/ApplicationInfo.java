/*
 * Immutable value object describing the running app and device: OS release, app version, device
 * brand and model. The no-argument constructor fills every field from defaults. The OS release,
 * brand and model come from android.os.Build, and the version comes from a fixed string. equals,
 * hashCode and toString compare, hash and print all four fields, handling nulls without failing.
 */
package com.server.auditor.ssh.client.help;

import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInfo {
    private final String appVersion;
    private final String deviceBrand;
    private final String deviceModel;
    private final String osVersion;

    public ApplicationInfo() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four fields take their defaults and the null
        // arguments are ignored.
        this(null, null, null, null, 15, null);
    }

    public ApplicationInfo(String osVersion, String appVersion, String deviceBrand, String deviceModel) {
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
    }

    // each bit of n selects the default for the matching argument
    public ApplicationInfo(String osVersion, String appVersion, String deviceBrand, String deviceModel, int n, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 2 keeps the given OS release, brand and model but replaces appVersion
        // with the fixed version string.
        this((n & 1) != 0 ? Build.VERSION.RELEASE : osVersion, (n & 2) != 0 ? "5.8.1" : appVersion, (n & 4) != 0 ? Build.BRAND : deviceBrand, (n & 8) != 0 ? Build.MODEL : deviceModel);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ApplicationInfo)) {
            return false;
        }
        ApplicationInfo other = (ApplicationInfo)object;
        // Comparison is field by field with null-safe equality, so two instances with the same
        // null fields are equal.
        if (!Intrinsics.areEqual(this.osVersion, other.osVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, other.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceBrand, other.deviceBrand)) {
            return false;
        }
        return Intrinsics.areEqual(this.deviceModel, other.deviceModel);
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getDeviceBrand() {
        return this.deviceBrand;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    @Override
    public int hashCode() {
        String string = this.osVersion;
        int n = 0;
        int n2 = string == null ? 0 : string.hashCode();
        string = this.appVersion;
        int n3 = string == null ? 0 : string.hashCode();
        string = this.deviceBrand;
        int n4 = string == null ? 0 : string.hashCode();
        string = this.deviceModel;
        if (string != null) {
            n = string.hashCode();
        }
        // A null field hashes as 0, so an all-null instance hashes to 0. A lone non-null osVersion
        // with hash h gives h times 29791, the cube of 31.
        return ((n2 * 31 + n3) * 31 + n4) * 31 + n;
    }

    @Override
    public String toString() {
        return "ApplicationInfo(osVersion=" + this.osVersion + ", appVersion=" + this.appVersion + ", deviceBrand=" + this.deviceBrand + ", deviceModel=" + this.deviceModel + ")";
    }
}
