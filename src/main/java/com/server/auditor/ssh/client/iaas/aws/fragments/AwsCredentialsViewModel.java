/*
 * Holds the AWS access key, secret key, region and bucket name as LiveData strings, seeded once at
 * construction from the app's key-value storage. The keep methods write values back to storage
 * under the same keys but leave the LiveData untouched. clearAwsCredentials removes stored values
 * through AwsCredentialsHelper and empties all four LiveData values. The isKeepCredentials flag is
 * only held here; neither keep method reads it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazonaws.regions.Regions;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AwsCredentialsViewModel extends ViewModel {
    private final MutableLiveData<String> accessKeyLiveData;
    private final MutableLiveData<String> regionLiveData;
    private final MutableLiveData<String> secretKeyLiveData;
    private final MutableLiveData<String> specificBucketLiveData;
    /**
     * Starts true and is set back to true by clearAwsCredentials.
     */
    private boolean isKeepCredentials;

    public AwsCredentialsViewModel() {
        MutableLiveData<String> accessKeyData = new MutableLiveData<>();
        this.accessKeyLiveData = accessKeyData;
        MutableLiveData<String> secretKeyData = new MutableLiveData<>();
        this.secretKeyLiveData = secretKeyData;
        MutableLiveData<String> regionData = new MutableLiveData<>();
        this.regionLiveData = regionData;
        MutableLiveData<String> bucketData = new MutableLiveData<>();
        this.specificBucketLiveData = bucketData;
        this.isKeepCredentials = true;
        // setValue below requires the main thread, so this ViewModel must be constructed there.
        KeyValueStorage storage = AppSettings.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(storage, "getInstance().keyValueStorage");
        // Each read passes an empty array as its default and decodes the bytes as UTF-8, the same
        // encoding the keep methods write. These key strings must stay identical to those in the
        // keep methods, or saved values will not be found.
        String storedAccessKey = new String(storage.getByteArray("613537C447A8182B3109229DB0C8", new byte[0]), Charsets.UTF_8);
        String storedSecretKey = new String(storage.getByteArray("61CEEB4A59130A82D768BC147474", new byte[0]), Charsets.UTF_8);
        String storedBucket = new String(storage.getByteArray("6177735F73335F6275636B65745F6E616D65", new byte[0]), Charsets.UTF_8);
        String storedRegion = new String(storage.getByteArray("6177735F73335F726567696F6E5F6E616D65", new byte[0]), Charsets.UTF_8);
        accessKeyData.setValue(storedAccessKey);
        secretKeyData.setValue(storedSecretKey);
        bucketData.setValue(storedBucket);
        // An empty stored region is replaced by the SDK's default region name; the access key,
        // secret key and bucket may start empty.
        if (!TextUtils.isEmpty(storedRegion)) {
            regionData.setValue(storedRegion);
        } else {
            regionData.setValue(Regions.DEFAULT_REGION.getName());
        }
    }

    /**
     * Clears storage first, then empties each LiveData value through setValue, which must run on
     * the main thread.
     */
    public final void clearAwsCredentials() {
        AwsCredentialsHelper.clearStoredCredentials();
        this.accessKeyLiveData.setValue("");
        this.secretKeyLiveData.setValue("");
        // Region becomes an empty string here, not the default region the constructor uses, so
        // observers see an empty region until a new value is set.
        this.regionLiveData.setValue("");
        this.specificBucketLiveData.setValue("");
        this.isKeepCredentials = true;
    }

    public final MutableLiveData<String> getAccessKeyLiveData() {
        return this.accessKeyLiveData;
    }

    public final MutableLiveData<String> getRegionLiveData() {
        return this.regionLiveData;
    }

    public final MutableLiveData<String> getSecretKeyLiveData() {
        return this.secretKeyLiveData;
    }

    public final MutableLiveData<String> getSpecificBucketLiveData() {
        return this.specificBucketLiveData;
    }

    public final boolean isKeepCredentials() {
        return this.isKeepCredentials;
    }

    /**
     * Writes access key, secret key and region as UTF-8 bytes. The bucket entry is not touched, so
     * a bucket saved earlier by keepAwsS3Credentials remains. The LiveData values are not updated.
     */
    public final void keepAwsEc2Credentials(String accessKeyPlain, String secretTokenPlain, String regionNamePlain) {
        Intrinsics.checkNotNullParameter(accessKeyPlain, "accessKeyPlain");
        Intrinsics.checkNotNullParameter(secretTokenPlain, "secretTokenPlain");
        Intrinsics.checkNotNullParameter(regionNamePlain, "regionNamePlain");
        KeyValueStorage storage = AppSettings.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(storage, "getInstance().keyValueStorage");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = accessKeyPlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        storage.put("613537C447A8182B3109229DB0C8", bytes);
        byte[] bytes2 = secretTokenPlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        storage.put("61CEEB4A59130A82D768BC147474", bytes2);
        byte[] bytes3 = regionNamePlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        storage.put("6177735F73335F726567696F6E5F6E616D65", bytes3);
    }

    /**
     * Same as keepAwsEc2Credentials plus the bucket name, written under the key the constructor
     * reads for the bucket field.
     */
    public final void keepAwsS3Credentials(String accessKeyPlain, String secretTokenPlain, String bucketNamePlain, String regionNamePlain) {
        Intrinsics.checkNotNullParameter(accessKeyPlain, "accessKeyPlain");
        Intrinsics.checkNotNullParameter(secretTokenPlain, "secretTokenPlain");
        Intrinsics.checkNotNullParameter(bucketNamePlain, "bucketNamePlain");
        Intrinsics.checkNotNullParameter(regionNamePlain, "regionNamePlain");
        KeyValueStorage storage = AppSettings.getInstance().getKeyValueStorage();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = accessKeyPlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        storage.put("613537C447A8182B3109229DB0C8", bytes);
        byte[] bytes2 = secretTokenPlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        storage.put("61CEEB4A59130A82D768BC147474", bytes2);
        byte[] bytes3 = bucketNamePlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        storage.put("6177735F73335F6275636B65745F6E616D65", bytes3);
        byte[] bytes4 = regionNamePlain.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
        storage.put("6177735F73335F726567696F6E5F6E616D65", bytes4);
    }

    /**
     * Only records the choice; nothing is stored or cleared here.
     */
    public final void setKeepCredentials(boolean isKeepCredentials) {
        this.isKeepCredentials = isKeepCredentials;
    }
}
