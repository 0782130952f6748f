/*
 * Holds the lock-pattern state for the pin screen: the current pattern as UTF-8 bytes of the
 * string from PatternHasher.patternToSha1, plus flags for shown, validated and set up. loadPattern
 * must run first. It reads the stored bytes from KeyValueStorage, falls back to a marker array
 * when none are stored, and computes the hash that stands for a disabled pattern. setPattern and
 * matchesPattern hash drawn cells the same way, so their bytes compare directly, and savePattern
 * writes the current bytes back under the key that loadPattern reads.
 */
package com.server.auditor.ssh.client.pincode.pattern;

import com.server.auditor.ssh.client.pincode.PinScreenPresenter;
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;
import com.server.auditor.ssh.client.pincode.pattern.widget.PatternHasher;
import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.util.Arrays;
import java.util.List;

import kotlin.text.Charsets;

public final class PatternPinPresenter implements PinScreenPresenter.PatternPresenter {
    private final KeyValueStorage storage;

    private byte[] pattern;
    /**
     * Hash bytes of the disabled-pattern text, set only in loadPattern, so resetPattern depends on
     * loadPattern having run.
     */
    private byte[] emptyPattern;
    private boolean patternShown;
    private boolean patternValidated;
    private boolean patternSetup;

    // Default value when no pattern has been stored yet
    private static final byte[] emptyPatternMarker = new byte[]{-11, -2, -8, -2};

    public PatternPinPresenter(final KeyValueStorage keyValueStorage) {
        storage = keyValueStorage;
    }

    @Override
    public void setPatternShown(boolean patternShown) {
        this.patternShown = patternShown;
    }

    @Override
    public void savePattern() {
        storage.put("70696E5F73637265656E5F6C6F636B5F636F6465", pattern);
    }

    @Override
    public boolean matchesPattern(List<LockPatternView.Cell> patternCells) {
        // Arrays.equals compares contents, so a cell list that hashes to the stored bytes matches;
        // a null pattern never matches because hashedPattern is never null.
        byte[] hashedPattern = PatternHasher.patternToSha1(patternCells).getBytes(Charsets.UTF_8);
        return Arrays.equals(this.pattern, hashedPattern);
    }

    @Override
    public void setPattern(List<LockPatternView.Cell> patternCells) {
        this.pattern = PatternHasher.patternToSha1(patternCells).getBytes(Charsets.UTF_8);
    }

    @Override
    public void resetPattern() {
        pattern = emptyPattern;
        setPatternShown(false);
    }

    @Override
    public void setPatternValidated(boolean patternValidated) {
        this.patternValidated = patternValidated;
    }

    @Override
    public boolean isPatternValidated() {
        return patternValidated;
    }

    @Override
    public boolean isPatternEnabled() {
        // isPatternEnabled and isPatternLocked both require setup and differ only on patternShown.
        return isPatternSetup() && !isPatternShown();
    }

    @Override
    public boolean isPatternSetup() {
        return patternSetup;
    }

    @Override
    public boolean hasPattern() {
        // True unless pattern holds the marker bytes that loadPattern receives when storage has no
        // value for the key.
        return !Arrays.equals(pattern, emptyPatternMarker);
    }

    @Override
    public boolean isPatternLocked() {
        return isPatternSetup() && isPatternShown();
    }


    public void loadPattern() {
        String emptyPattern = CryptoUtils.getSHA1("disabled_lock_pattern");
        this.emptyPattern = emptyPattern.getBytes(Charsets.UTF_8);

        // The marker is the default returned when the key has no stored value.
        pattern = storage.get("70696E5F73637265656E5F6C6F636B5F636F6465", emptyPatternMarker);
        // Marks the pattern validated when the loaded bytes differ from the disabled-pattern hash.
        setPatternValidated(!Arrays.equals(pattern, this.emptyPattern));
        // The pattern starts hidden after each load.
        setPatternShown(false);
    }

    public boolean isPatternShown() {
        return patternShown;
    }

    public void setPatternSetup(final boolean flag) {
        patternSetup = flag;
    }

    public static final class Companion {
        private Companion() {}
    }

    public static final Companion companion = new Companion();
}
