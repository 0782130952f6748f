/*
 * Describes the client device for Gson under snake_case keys and as a Parcelable for passing
 * between Android components. It holds a name, sub name, tokens, type, OS and app versions and an
 * active flag. Parcelling writes the seven strings as one array and then the flag as an int, and
 * the Parcel constructor reads them back in the same order, so the two must change together.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceModel implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel; each call goes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DeviceModel> CREATOR = new Parcelable.Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    public static final String BUNDLE_KEY = "com.server.auditor.ssh.client.synchronization.api.models.user.DeviceModel";

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("sub_name")
    private String mSubName;

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("push_token")
    private String mPushToken;

    @Expose
    @SerializedName("mobile_type")
    private String mMobileType;

    @Expose
    @SerializedName("os_version")
    private String mOsVersion;

    @Expose
    @SerializedName("app_version")
    private String mAppVersion;

    @Expose
    @SerializedName("is_active")
    private Boolean mIsActive;

    public DeviceModel(Parcel in) {
        // The size 7 must equal the number of strings written in writeToParcel, since
        // readStringArray fills an array whose size the caller chooses.
        String[] stringsArray = new String[7];
        in.readStringArray(stringsArray);
        mName = stringsArray[0];
        mSubName = stringsArray[1];
        mToken = stringsArray[2];
        mPushToken = stringsArray[3];
        mMobileType = stringsArray[4];
        mOsVersion = stringsArray[5];
        mAppVersion = stringsArray[6];
        // Any value other than 1 reads as inactive, so a parcelled model never comes back with a
        // null flag.
        mIsActive = in.readInt() == 1;
    }

    public DeviceModel(String name, String subName, String token, String pushToken, String mobileType, String osVersion, String appVersion, Boolean isActive) {
        mName = name;
        mSubName = subName;
        mToken = token;
        mPushToken = pushToken;
        mMobileType = mobileType;
        mOsVersion = osVersion;
        mAppVersion = appVersion;
        mIsActive = isActive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mName;
    }

    public String getSubName() {
        return mSubName;
    }

    public String getToken() {
        return mToken;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{mName, mSubName, mToken, mPushToken, mMobileType, mOsVersion, mAppVersion});
        // mIsActive must be non-null when parcelling, because unboxing a null Boolean throws
        // NullPointerException; true is written as 1 and false as 0.
        dest.writeInt(mIsActive ? 1 : 0);
    }
}
