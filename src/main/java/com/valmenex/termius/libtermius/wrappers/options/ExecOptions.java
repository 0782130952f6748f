/*
 * Supplies a command string and an optional short name to the SSH client, and relays its results
 * to an OnExecDataChanged listener. The short name is empty unless the two-argument constructor is
 * used. Output arrives as bytes with a stream type, is decoded as UTF-8 and passed on as
 * characters, while errors are passed through unchanged. setExecDataChanged must be called before
 * either callback fires, because both use the listener directly.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.OnExecDataChanged;

import java.io.UnsupportedEncodingException;

public class ExecOptions implements SshClient.IExecOptions {
    private String mCommand;
    private OnExecDataChanged mExecDataChanged;
    private String mShortName = "";

    public ExecOptions(String command) {
        mCommand = command;
    }

    public ExecOptions(String command, String shortName) {
        mCommand = command;
        mShortName = shortName;
    }

    @Override
    public String getCommand() {
        return mCommand;
    }

    @Override
    public String getShortName() {
        return mShortName;
    }

    @Override
    public void onComplete(int streamType, byte[] result) {
        // If decoding throws, the stack trace is printed and the listener receives an empty
        // character array for this stream type.
        String converted = "";
        try {
            converted = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mExecDataChanged.onExecData(streamType, converted.toCharArray());
    }

    @Override
    public void onError(int category, int code, String message) {
        mExecDataChanged.onError(category, code, message);
    }

    public void setExecDataChanged(OnExecDataChanged mExecDataChanged) {
        this.mExecDataChanged = mExecDataChanged;
    }
}
