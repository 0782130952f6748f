/*
 * Moves an SSH key's label, passphrase, key texts, biometric alias, type and time between a
 * database Cursor, ContentValues and an Android Parcel. Three constructors build on each other,
 * each adding fields, so whatever a shorter one leaves out stays null. The Cursor and Parcel paths
 * restore the SyncableModel fields first, and the Parcel constructor reads the fields in the exact
 * order writeToParcel writes them.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of ssh_key: a labelled key pair with its passphrase; a biometric key keeps its private
 * part in the AndroidKeyStore under biometricAlias instead.
 */
public class SshKeyDBModel extends SyncableModel implements Parcelable {

    private String label;
    private String passphrase;
    private String privateKey;
    private String publicKey;
    private String biometricAlias;
    private String keyType;
    private String dateTime;

    /**
     * keyType, dateTime and biometricAlias stay null here; status is the base default 1 and
     * idInDatabase is -1.
     */
    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey, String keyType,
                         String dateTime) {
        this(label, passphrase, privateKey, publicKey);
        this.keyType = keyType;
        this.dateTime = dateTime;
    }

    /**
     * biometricAlias comes after keyType in this signature, while the Cursor, Parcel and
     * ContentValues code handle it before keyType, so callers must follow this constructor's
     * order.
     */
    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey, String keyType,
                         String biometricAlias, String dateTime) {
        this(label, passphrase, privateKey, publicKey, keyType, dateTime);
        this.biometricAlias = biometricAlias;
    }

    public SshKeyDBModel(Cursor cursor) {
        // Each column is read through getString, so a missing or NULL column gives null.
        super(cursor);
        label = getString(cursor, "label");
        passphrase = getString(cursor, "passphrase");
        privateKey = getString(cursor, "private_key");
        publicKey = getString(cursor, "public_key");
        biometricAlias = getString(cursor, "biometric_alias");
        keyType = getString(cursor, "key_type");
        dateTime = getString(cursor, "date_time");
    }

    protected SshKeyDBModel(Parcel in) {
        // The super call reads server id, update time, status and shared flag left to right, then
        // idInDatabase follows, matching the first five writes in writeToParcel.
        super(in.readLong(), in.readString(), in.readInt(), in.readInt() != 0);
        idInDatabase = in.readLong();
        label = in.readString();
        passphrase = in.readString();
        privateKey = in.readString();
        publicKey = in.readString();
        biometricAlias = in.readString();
        keyType = in.readString();
        dateTime = in.readString();
    }

    public static final Creator<SshKeyDBModel> CREATOR = new Creator<SshKeyDBModel>() {
        @Override
        public SshKeyDBModel createFromParcel(Parcel in) {
            return new SshKeyDBModel(in);
        }

        @Override
        public SshKeyDBModel[] newArray(int size) {
            return new SshKeyDBModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field, passphrase and private key included, goes into the Parcel as a string in
        // this order; a change here needs the same change in the Parcel constructor.
        dest.writeLong(idOnServer);
        dest.writeString(updatedAtTime);
        dest.writeInt(status);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeLong(idInDatabase);
        dest.writeString(label);
        dest.writeString(passphrase);
        dest.writeString(privateKey);
        dest.writeString(publicKey);
        dest.writeString(biometricAlias);
        dest.writeString(keyType);
        dest.writeString(dateTime);
    }

    @Override
    public ContentValues toContentValues() {
        // Null fields are put as NULL, so an update written from this model clears any column the
        // model holds as null.
        ContentValues contentValues = super.toContentValues();
        contentValues.put("label", label);
        contentValues.put("passphrase", passphrase);
        contentValues.put("private_key", privateKey);
        contentValues.put("public_key", publicKey);
        contentValues.put("biometric_alias", biometricAlias);
        contentValues.put("key_type", keyType);
        contentValues.put("date_time", dateTime);
        return contentValues;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getBiometricAlias() {
        return biometricAlias;
    }

    /**
     * Every key field has a setter, so one model can be edited in place and written back through
     * toContentValues.
     */
    public void setBiometricAlias(String biometricAlias) {
        this.biometricAlias = biometricAlias;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
