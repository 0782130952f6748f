/*
 * Holds PIN entry state and the saved PIN value for a fixed-length numeric PIN. Subclasses supply
 * the length, the storage key, the sentinel default and the disabled marker. initPins must run
 * first: it loads the stored value and derives hasPin, and before it runs the comparison methods
 * throw. Digits build up in pinBuilder, confirmPin hashes them into pinValue, savePinToStorage
 * persists that value, and matchesEnteredPin checks fresh input against it.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class PinCodeBase implements PinCodeContract.PinHandler {
    /**
     * defaultPin and emptyPin are assigned only in initPins.
     */
    private byte[] defaultPin;
    private byte[] emptyPin;
    private boolean hasPin;
    private boolean pinLocked;
    /**
     * Holds one of three things: the SHA-256 bytes of a confirmed PIN, the subclass sentinel when
     * nothing was stored, or the disabled marker.
     */
    private byte[] pinValue;
    private boolean awaitingConfirm;
    private final KeyValueStorage storage;
    private final StringBuilder pinBuilder = new StringBuilder();

    public PinCodeBase(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.storage = keyValueStorage;
    }

    @Override
    public boolean appendDigit(int digit) {
        // Rejects negative digits and any input once the length is reached. A value above 9 is
        // still accepted and appends several characters; for example, 12 adds "12".
        if (digit < 0 || this.pinBuilder.length() >= getPinLength()) {
            return false;
        }
        this.pinBuilder.append(String.valueOf(digit));
        return true;
    }

    @Override
    public void confirmPin() {
        // The PIN becomes the UTF-8 bytes of its SHA-256 string, the same form as emptyPinBytes,
        // so Arrays.equals can compare the two. The builder is cleared afterwards, so the next
        // entry starts empty.
        byte[] bytes = CryptoUtils.getSHA256(this.pinBuilder.toString()).getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.pinValue = bytes;
        kotlin.text.StringsKt.clear(this.pinBuilder);
    }

    public abstract byte[] defaultPinBytes();

    public abstract byte[] emptyPinBytes();

    @Override
    public int getEnteredLength() {
        return this.pinBuilder.length();
    }

    public abstract String getStorageKey();

    @Override
    public boolean isAwaitingConfirm() {
        return this.awaitingConfirm;
    }

    @Override
    public boolean isComplete() {
        // This is exact equality with the length. For example, four accepted single digits make a
        // four-digit PIN complete.
        return this.pinBuilder.length() == getPinLength();
    }

    @Override
    public boolean isEmptyPin() {
        byte[] bArr = this.pinValue;
        byte[] bArr2 = null;
        if (bArr == null) {
            // Throws UninitializedPropertyAccessException if initPins has not run, so the
            // assignments after these throws are never reached.
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        byte[] bArr3 = this.emptyPin;
        if (bArr3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
        } else {
            bArr2 = bArr3;
        }
        // True only while pinValue holds the disabled marker, for example after resetToEmptyPin or
        // after loading a saved marker.
        return Arrays.equals(bArr, bArr2);
    }

    @Override
    public boolean isHasPin() {
        return this.hasPin;
    }

    @Override
    public boolean isPinChanged() {
        byte[] bArr = this.pinValue;
        byte[] bArr2 = null;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        byte[] bArr3 = this.defaultPin;
        if (bArr3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPin");
        } else {
            bArr2 = bArr3;
        }
        // True whenever pinValue differs from the sentinel. That covers a stored non-sentinel
        // value found by initPins, as well as anything set by confirmPin or resetToEmptyPin.
        return !Arrays.equals(bArr, bArr2);
    }

    @Override
    public boolean isPinLocked() {
        return this.pinLocked;
    }

    @Override
    public boolean matchesEnteredPin() {
        // Hashes the digits typed so far exactly as confirmPin does, without clearing the builder.
        // A partial entry simply fails to match.
        byte[] bytes = CryptoUtils.getSHA256(this.pinBuilder.toString()).getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] bArr = this.pinValue;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        return Arrays.equals(bytes, bArr);
    }

    @Override
    public boolean removeLastDigit() {
        // Returns false on an empty entry instead of letting deleteCharAt(-1) throw.
        if (!(this.pinBuilder.length() > 0)) {
            return false;
        }
        StringBuilder sb = this.pinBuilder;
        sb.deleteCharAt(sb.length() - 1);
        return true;
    }

    @Override
    public void resetToEmptyPin() {
        byte[] bArr = this.emptyPin;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
            bArr = null;
        }
        // pinValue now refers to the emptyPin array itself, so a later savePinToStorage writes the
        // disabled marker.
        this.pinValue = bArr;
    }

    @Override
    public void savePinToStorage() {
        KeyValueStorage keyValueStorage = this.storage;
        String storageKey = getStorageKey();
        byte[] bArr = this.pinValue;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        // Writes whatever pinValue holds, which is the sentinel if nothing replaced it after
        // initPins. It does not update hasPin.
        keyValueStorage.put(storageKey, bArr);
    }

    @Override
    public void setAwaitingConfirm(boolean awaitingConfirm) {
        this.awaitingConfirm = awaitingConfirm;
    }

    @Override
    public void setHasPin(boolean hasPin) {
        this.hasPin = hasPin;
    }

    /**
     * Not an interface override. initPins resets this flag to false.
     */
    public void setPinLocked(boolean pinLocked) {
        this.pinLocked = pinLocked;
    }

    @Override
    public void clearEntered() {
        kotlin.text.StringsKt.clear(this.pinBuilder);
    }

    public void initPins() {
        this.defaultPin = defaultPinBytes();
        this.emptyPin = emptyPinBytes();
        KeyValueStorage keyValueStorage = this.storage;
        String storageKey = getStorageKey();
        byte[] bArr = this.defaultPin;
        byte[] bArr2 = null;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPin");
            bArr = null;
        }
        // The sentinel is the fallback, so a missing entry yields it; with Base64KeyValueStorage,
        // so does an empty or undecodable one.
        byte[] bArr3 = keyValueStorage.get(storageKey, bArr);
        this.pinValue = bArr3;
        if (bArr3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr3 = null;
        }
        byte[] bArr4 = this.emptyPin;
        if (bArr4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
        } else {
            bArr2 = bArr4;
        }
        // Only the disabled marker counts as having no PIN. The sentinel and real hashes both set
        // hasPin to true; for example, a first run that loads the sentinel gets hasPin true.
        setHasPin(!Arrays.equals(bArr3, bArr2));
        // These flags reset on every load, so calling initPins again clears awaitingConfirm and
        // pinLocked. The digits in pinBuilder are left as they are.
        setAwaitingConfirm(false);
        setPinLocked(false);
    }
}
