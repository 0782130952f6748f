/*
 * Bundles login credentials (email, password and optional Authy and Firebase tokens) with a
 * description of the current device, for Gson and for Parcel transport. Each constructor builds
 * the device description from AppSettings, Build.BOARD and a MobileDeviceHelper, with a null push
 * token and the active flag set to true. Parcelling carries only the four strings, and the device
 * description is rebuilt on the way back. So a model replaced through setDeviceModel does not
 * survive a round trip.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

public class UserAuthModel implements Parcelable {

    public static final Parcelable.Creator<UserAuthModel> CREATOR = new Parcelable.Creator<UserAuthModel>() {
        @Override
        public UserAuthModel createFromParcel(Parcel source) {
            return new UserAuthModel(source);
        }

        @Override
        public UserAuthModel[] newArray(int size) {
            return new UserAuthModel[size];
        }
    };

    public static final String BUNDLE_KEY = "com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel";
    @SerializedName("email")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("authy_token")
    private String mAuthyToken;
    @SerializedName("firebase_token")
    private String firebaseToken;
    @Expose
    @SerializedName("device")
    private DeviceModel mDeviceModel;

    /**
     * Field initializers run before any constructor body, so this is already true when the
     * constructors pass it as the device's active flag.
     */
    private final Boolean isDeviceActiveByDefault = true;

    /**
     * Reads the four strings in the order writeToParcel writes them: email, password, Authy token,
     * then Firebase token.
     */
    protected UserAuthModel(Parcel in) {
        mEmail = in.readString();
        mPassword = in.readString();
        mAuthyToken = in.readString();
        firebaseToken = in.readString();
        // The device model is not parcelled; it is rebuilt from the current device
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(
                AppSettings.getInstance().getDeviceName(),
                Build.BOARD,
                mobileDeviceHelper.getToken(),
                null,
                mobileDeviceHelper.getType(),
                mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(),
                isDeviceActiveByDefault);
    }

    /**
     * Leaves the Authy and Firebase tokens null; the three-argument form below fills the Authy
     * token, and the four-argument form fills both.
     */
    public UserAuthModel(String email, String password) {
        mEmail = email;
        mPassword = password;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        // The sub name is the board name from Build.BOARD, and the push token is null here.
        mDeviceModel = new DeviceModel(
                AppSettings.getInstance().getDeviceName(),
                Build.BOARD,
                mobileDeviceHelper.getToken(),
                null,
                mobileDeviceHelper.getType(),
                mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(),
                isDeviceActiveByDefault);
    }

    public UserAuthModel(String email, String password, String authyToken) {
        mEmail = email;
        mPassword = password;
        mAuthyToken = authyToken;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(
                AppSettings.getInstance().getDeviceName(),
                Build.BOARD,
                mobileDeviceHelper.getToken(),
                null,
                mobileDeviceHelper.getType(),
                mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(),
                isDeviceActiveByDefault);
    }

    public UserAuthModel(String email, String password, String authyToken, String firebaseToken) {
        mEmail = email;
        mPassword = password;
        mAuthyToken = authyToken;
        this.firebaseToken = firebaseToken;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(
                AppSettings.getInstance().getDeviceName(),
                Build.BOARD,
                mobileDeviceHelper.getToken(),
                null,
                mobileDeviceHelper.getType(),
                mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(),
                isDeviceActiveByDefault);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthyToken() {
        return mAuthyToken;
    }

    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setAuthyToken(String authyToken) {
        mAuthyToken = authyToken;
    }

    /**
     * Replaces the device description only for this instance. writeToParcel does not carry it, so
     * a copy rebuilt by the Parcel constructor gets a fresh description instead.
     */
    public void setDeviceModel(DeviceModel deviceModel) {
        mDeviceModel = deviceModel;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, and mDeviceModel is not written.
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeString(mAuthyToken);
        dest.writeString(firebaseToken);
    }
}
