/*
 * Starts the transfer of a single entry between two SFTP managers. Directories go to the
 * destination session's transferDirectory with a target path chosen by direction. Plain files get
 * a new SftpFileTransfer, built from both managers and started at once.
 */
package com.valmenex.termius.libtermius.wrappers

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor

fun TreeFileSystemSessionTransport.transferFileTask(
        isDirectory: Boolean,
        direction: Int,
        destinationSftpManager: SftpManager,
        sourcePath: String,
        isLastFile: Boolean,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener,
        destinationPath: String,
        absoluteSourcePath: String,
        sourceSftpManager: SftpManager,
        sftpProgressMonitor: SftpProgressMonitor) {
    if (isDirectory) {
        // A direction outside 0 to 8 matches no branch, so the directory is not transferred and
        // the listener gets no call.
        when (direction) {
            // These directions place the directory under the destination's current path
            0, 1, 5, 6, 7, 8 -> {
                // sourcePath is joined as a relative name: a current path of /home/u and a
                // sourcePath of docs give /home/u/docs.
                destinationSftpManager.fileSystemSession.transferDirectory(
                        direction,
                        isLastFile,
                        "%s/%s".format(
                                destinationSftpManager.fileSystemSession.currentPath,
                                sourcePath
                        ),
                        sftpActionsListener
                )
            }
            2, 3, 4 -> {
                // Here destinationPath is used as given rather than built from the current path.
                destinationSftpManager.fileSystemSession.transferDirectory(
                        direction,
                        isLastFile,
                        destinationPath,
                        sftpActionsListener
                )
            }
        }
    } else {
        SftpFileTransfer(
                direction,
                absoluteSourcePath,
                sourcePath,
                destinationPath,
                isLastFile,
                sourceSftpManager,
                destinationSftpManager,
                sftpProgressMonitor,
                sftpActionsListener
        ).startTransfer()
    }
}
