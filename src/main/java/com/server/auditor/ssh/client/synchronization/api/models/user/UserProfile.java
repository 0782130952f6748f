/*
 * Holds the account profile for a user, mapped by Gson and passed between Android components as a
 * Parcelable. It carries ids, a key hash, plan type, update time, and flags for pro mode, email
 * confirmation, team and two-factor auth. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so adding a field means changing both in step.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Expose
    @SerializedName("id")
    private int mId;

    /**
     * Boxed so it can stay null; it is parcelled with writeValue and readValue, which carry the
     * null through.
     */
    @SerializedName("user_id")
    private Integer mUserId = null;

    @Expose
    @SerializedName("key_sha512")
    private String mKeySha;

    @Expose
    @SerializedName("pro_mode")
    private boolean mIsProMode;

    @Expose
    @SerializedName("is_email_confirmed")
    private boolean mIsEmailVerified;

    @Expose
    @SerializedName("team")
    private boolean mIsHasTeam;

    @Expose
    @SerializedName("updated_at")
    private String mUpdatedAt;

    @Expose
    @SerializedName("plan_type")
    private String mPlanType;

    @SerializedName("two_factor_auth")
    private boolean mIsTwoFactorAuth;

    /**
     * Leaves every field at its default (0, null or false) until deserialization fills it.
     */
    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        mId = in.readInt();
        // readValue needs a class loader to rebuild the boxed Integer, and a null written by
        // writeValue reads back as null.
        mUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        mKeySha = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads as true.
        mIsProMode = in.readByte() != 0;
        mIsEmailVerified = in.readByte() != 0;
        mIsHasTeam = in.readByte() != 0;
        mUpdatedAt = in.readString();
        mPlanType = in.readString();
        mIsTwoFactorAuth = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return mId;
    }

    public String getKeySha() {
        return mKeySha;
    }

    public String getPlanType() {
        return mPlanType;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public boolean isEmailVerified() {
        return mIsEmailVerified;
    }

    public boolean isHasTeam() {
        return mIsHasTeam;
    }

    public boolean isProMode() {
        return mIsProMode;
    }

    public boolean isTwoFactorAuth() {
        return mIsTwoFactorAuth;
    }

    /**
     * This is the only setter, so the team flag is the one field callers can change after
     * construction.
     */
    public void setHasTeam(boolean hasTeam) {
        mIsHasTeam = hasTeam;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeValue(this.mUserId);
        dest.writeString(this.mKeySha);
        dest.writeByte(this.mIsProMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsEmailVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsHasTeam ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUpdatedAt);
        dest.writeString(this.mPlanType);
        dest.writeByte(this.mIsTwoFactorAuth ? (byte) 1 : (byte) 0);
    }
}
