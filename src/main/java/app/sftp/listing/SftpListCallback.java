/*
 * Adapts a CalculateSizeCallback listing result into a call to S3SessionTransport.sumSizes. It
 * passes along the accumulator array, listener, session id, recursive flag and path that were
 * captured when the callback was built.
 */
package app.sftp.listing;

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.CalculateSizeCallback;

import java.util.List;

public final class SftpListCallback implements CalculateSizeCallback {
    public final long[] sizes;
    public final OnLibTermiusSftpSessionActionListener listener;
    public final int sessionId;
    public final boolean recursive;
    public final String path;

    @Override
    public final void onLsResult(List list) {
        S3SessionTransport.sumSizes(sizes, listener, sessionId, recursive, path, list);
    }

    public SftpListCallback(long[] sizes, OnLibTermiusSftpSessionActionListener listener, int sessionId, boolean recursive, String path) {
        this.sizes = sizes;
        this.listener = listener;
        this.sessionId = sessionId;
        this.recursive = recursive;
        this.path = path;
    }
}
