package com.valmenex.termius.libtermius;

import org.apache.sshd.client.channel.ChannelShell;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): the open
 * shell channel, which takes the user's input and the terminal's size.
 */
public class RemoteTerminal {
    private final ChannelShell channel;

    RemoteTerminal(ChannelShell channel) {
        this.channel = channel;
    }

    public void write(byte[] data) throws IOException {
        OutputStream in = channel.getInvertedIn();
        in.write(data);
        in.flush();
    }

    public void resize(int cols, int rows) throws IOException {
        channel.sendWindowChange(cols, rows);
    }
}
