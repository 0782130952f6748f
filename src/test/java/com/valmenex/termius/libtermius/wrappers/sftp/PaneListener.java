package com.valmenex.termius.libtermius.wrappers.sftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.sftp.file.FileModel;

/**
 * Records a manager's answers in order and, like a pane, drives the steps of a send: sizes, then
 * the prepared list, then file after file until the last one ends the transfer.
 */
final class PaneListener {
    final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    final OnLibTermiusSftpSessionActionListener listener;

    PaneListener(SftpManager manager) {
        listener = (OnLibTermiusSftpSessionActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{OnLibTermiusSftpSessionActionListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : 0;
                    }
                    switch (method.getName()) {
                        case "onRequestSizeExecuted":
                            manager.preparePutList((int) args[0], (boolean) args[1], (String) args[2], (long) args[3]);
                            break;
                        case "onFilesListPrepared":
                            if ((boolean) args[1]) {
                                manager.removePreparedEntries((List<FileModel>) args[4]);
                            } else {
                                manager.transferEntries((int) args[0], (String) args[3], (List<FileModel>) args[4]);
                            }
                            break;
                        case "onFileTransferred":
                            if ((boolean) args[1]) {
                                manager.endOfTransferring();
                            } else {
                                manager.transferNextFileFromList((int) args[0]);
                            }
                            break;
                        default:
                    }
                    Object[] answer = new Object[(args == null ? 0 : args.length) + 1];
                    answer[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, answer, 1, args.length);
                    }
                    answers.add(answer);
                    return null;
                });
        manager.setLibTermiusSftpActionListener(listener);
    }

    /** The next answer named so, skipping the steps the listener drives itself; the main looper runs meanwhile. */
    Object[] next(String name) throws InterruptedException {
        while (true) {
            Object[] answer = null;
            for (int i = 0; i < 2000 && answer == null; i++) {
                answer = answers.poll(10, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no answer " + name, answer);
            boolean step = answer[0].equals("onRequestSizeExecuted") || answer[0].equals("onFilesListPrepared")
                    || answer[0].equals("onFileTransferred") && !(boolean) answer[2];
            if (step && !answer[0].equals(name)) {
                continue;
            }
            assertEquals(name, answer[0]);
            return answer;
        }
    }
}
