package com.server.auditor.ssh.client.keymanager;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.SshKey;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;
import com.valmenex.terminal.transport.ssh.keys.SshKeyType;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Generates an SSH key pair from values captured at construction, then stores it and triggers
 * synchronization. generateAndSave fills KeygenOptions, lets applyKeySize turn the size into a bit
 * count or a curve name, calls Keygen.generateSshKey, and only when both key halves come back
 * non-empty posts a new SshKeyDBModel and starts a full sync.
 */
public class SshKeyCreator {
    private String keyName;
    private String passphrase;
    private Integer keySize;
    private SshKeyType keyType;
    private int rounds;
    private boolean savePassphrase;

    SshKeyCreator(String keyName,
                  String passphrase,
                  Integer keySize,
                  SshKeyType keyType,
                  int rounds,
                  boolean savePassphrase) {
        this.keyName = keyName;
        this.passphrase = passphrase;
        this.keySize = keySize;
        this.keyType = keyType;
        this.rounds = rounds;
        this.savePassphrase = savePassphrase;
    }

    /**
     * Maps a size to a curve name, e.g. 384 gives "nistp384"; any size other than 256, 384 or 521
     * returns an empty string.
     */
    private String curveName(int size) {
        switch(size) {
            case 256: {
                return "nistp256";
            }
            case 384: {
                return "nistp384";
            }
            case 521: {
                return "nistp521";
            }
            default:
                return "";
        }
    }

    /**
     * Type codes 1 and 2 take the size as a bit count and code 3 takes curveName(size); other
     * codes leave size options untouched.
     */
    private void applyKeySize(KeygenOptions options, int keySize) {
        switch(options.getKeyType()) {
            case 1:
            case 2: {
                options.setBits(keySize);
                break;
            }
            case 3: {
                options.setCurve(curveName(keySize));
            }
        }
    }

    public boolean generateAndSave() {
        boolean isGenerated = false;
        String keyName = this.keyName;
        String passphrase = this.passphrase;
        // Unboxing requires keySize to be non-null; a null throws here, before the try block, so
        // it is not logged.
        int keySize = this.keySize;
        SshKeyType type = this.keyType;
        // NONE is stored as a null type name rather than the string "NONE".
        String keyTypeName = type != SshKeyType.NONE ? type.name() : null;

        //<editor-fold desc="Key Generation">
        SshKey generatedKey = null;
        try {
            KeygenOptions options = new KeygenOptions();
            // The enum ordinal is the code applyKeySize switches on, so reordering SshKeyType
            // constants changes which size option is set.
            options.setKeyType(this.keyType.ordinal());
            options.setIncludePublicKey(true);
            if (this.keyType == SshKeyType.ED25519) {
                options.setRounds(rounds);
            }
            applyKeySize(options, keySize);
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty passphrase sets the
            // encoding and password.
            if (!TextUtils.isEmpty(passphrase)) {
                options.setEncoding(2);
                options.setPassword(passphrase);
            }
            SshKey sshKey = Keygen.generateSshKey(options);
            // Success needs both halves non-empty; an exception leaves isGenerated false and is
            // logged rather than propagated.
            isGenerated = !TextUtils.isEmpty(sshKey.getPublicKey()) && !TextUtils.isEmpty(sshKey.getPrivateKey());
            generatedKey = sshKey;
        } catch (Exception e) {
            Timber.d(e);
            ErrorLogger.instance.logException(e);
        }
        //</editor-fold>

        if (isGenerated) {
            SimpleDateFormat nowDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String now = nowDateFormat.format(new Date());

            // The passphrase is stored only when savePassphrase is set, otherwise null; the
            // timestamp uses the device time zone.
            SshKeyDBModel sshKeyDBModel = new SshKeyDBModel(keyName,
                    savePassphrase ? passphrase : null,
                    generatedKey.getPrivateKey(),
                    generatedKey.getPublicKey(),
                    keyTypeName,
                    now);

            // The item is posted before the full sync starts, and true is returned unless one of
            // these calls throws.
            App.getInstance().getSshKeyApiAdapter().postItem(sshKeyDBModel);
            App.getInstance().getSyncServiceHelper().startFullSync();

            return true;
        } else {
            return false;
        }
    }
}
