/*
 * Turns SFTP status codes into localized messages and forwards the client's SFTP lifecycle
 * callbacks to a LibTermiusSshClient. The static table maps codes 0 to 21 to string resources
 * once, when the class is initialized, and the Companion singleton reads it through
 * getErrorByCode. The disconnect, error and ready callbacks do no work of their own: each hands
 * its arguments to the client given at construction, so that client sees SFTP events as its own.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import android.util.SparseIntArray;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

public final class SftpOptions implements SshClient.ISftpOptions {

    /**
     * Single shared instance; Companion's constructor is private, so this field is the only way to
     * reach getErrorByCode.
     */
    public static final Companion Companion = new Companion();

    private LibTermiusSshClient libTermiusSshClient;

    public SftpOptions(LibTermiusSshClient libTermiusSshClient) {
        this.libTermiusSshClient = libTermiusSshClient;
    }

    public static final class Companion {

        /**
         * The bounds check uses the table size as its limit, which works as a key test only
         * because the keys are the contiguous values 0 to 21. For example, code 2 gives the
         * no-such-file message, while 22 or -1 falls to the unknown-error message. The string is
         * read from the application context on each call.
         */
        public final String getErrorByCode(final int errorCode) {
            final String errorMessage;
            if (errorCode >= 0 && errorCode < errorsArray.size()) {
                errorMessage = TermiusApplication.getContext().getString(errorsArray.get(errorCode));
            } else {
                errorMessage = TermiusApplication.getContext().getString(R.string.sftp_error_unknown_error);
            }
            return errorMessage;
        }

        private Companion() {
        }
    }

    @Override
    public void onDisconnect() {
        libTermiusSshClient.onDisconnected();
    }

    @Override
    public void onError(final int error, final int subcode, final String message) {
        libTermiusSshClient.onError(error, subcode, message);
    }

    @Override
    public void onReady(final Sftp fs) {
        // The Sftp handle is passed on as is; this class keeps no reference to it.
        libTermiusSshClient.onSftpReady(fs);
    }

    /**
     * Maps each status code to a string resource id; it is filled only in the static block below
     * and only read afterwards.
     */
    private static final SparseIntArray errorsArray;

    /**
     * Keys of the table; each constant equals its own suffix, so a status code and its key are the
     * same number.
     */
    private static final int ERROR_INDEX_0 = 0;
    private static final int ERROR_INDEX_1 = 1;
    private static final int ERROR_INDEX_2 = 2;
    private static final int ERROR_INDEX_3 = 3;
    private static final int ERROR_INDEX_4 = 4;
    private static final int ERROR_INDEX_5 = 5;
    private static final int ERROR_INDEX_6 = 6;
    private static final int ERROR_INDEX_7 = 7;
    private static final int ERROR_INDEX_8 = 8;
    private static final int ERROR_INDEX_9 = 9;
    private static final int ERROR_INDEX_10 = 10;
    private static final int ERROR_INDEX_11 = 11;
    private static final int ERROR_INDEX_12 = 12;
    private static final int ERROR_INDEX_13 = 13;
    private static final int ERROR_INDEX_14 = 14;
    private static final int ERROR_INDEX_15 = 15;
    private static final int ERROR_INDEX_16 = 16;
    private static final int ERROR_INDEX_17 = 17;
    private static final int ERROR_INDEX_18 = 18;
    private static final int ERROR_INDEX_19 = 19;
    private static final int ERROR_INDEX_20 = 20;
    private static final int ERROR_INDEX_21 = 21;

    static {
        // To add a code, add a key and a resource here. getErrorByCode needs no change as long as
        // the keys stay contiguous from 0, since its limit is the table size.
        errorsArray = new SparseIntArray();
        errorsArray.put(ERROR_INDEX_0, R.string.sftp_error_ok);
        errorsArray.put(ERROR_INDEX_1, R.string.sftp_error_end_of_file);
        errorsArray.put(ERROR_INDEX_2, R.string.sftp_error_no_such_file);
        errorsArray.put(ERROR_INDEX_3, R.string.sftp_error_permission_denied);
        errorsArray.put(ERROR_INDEX_4, R.string.sftp_error_failure);
        errorsArray.put(ERROR_INDEX_5, R.string.sftp_error_bad_message);
        errorsArray.put(ERROR_INDEX_6, R.string.sftp_error_no_connection);
        errorsArray.put(ERROR_INDEX_7, R.string.sftp_error_connection_lost);
        errorsArray.put(ERROR_INDEX_8, R.string.sftp_error_operation_unsupported);
        errorsArray.put(ERROR_INDEX_9, R.string.sftp_error_invalid_handle);
        errorsArray.put(ERROR_INDEX_10, R.string.sftp_error_no_such_path);
        errorsArray.put(ERROR_INDEX_11, R.string.sftp_error_file_already_exist);
        errorsArray.put(ERROR_INDEX_12, R.string.sftp_error_write_protect);
        errorsArray.put(ERROR_INDEX_13, R.string.sftp_error_no_media);
        errorsArray.put(ERROR_INDEX_14, R.string.sftp_error_no_space_on_file_system);
        errorsArray.put(ERROR_INDEX_15, R.string.sftp_error_quota_exceeded);
        errorsArray.put(ERROR_INDEX_16, R.string.sftp_error_unknown_principal);
        errorsArray.put(ERROR_INDEX_17, R.string.sftp_error_lock_conflict);
        errorsArray.put(ERROR_INDEX_18, R.string.sftp_error_directory_is_not_empty);
        errorsArray.put(ERROR_INDEX_19, R.string.sftp_error_not_a_directory);
        errorsArray.put(ERROR_INDEX_20, R.string.sftp_error_invalid_filename);
        errorsArray.put(ERROR_INDEX_21, R.string.sftp_error_link_loop);
    }
}
