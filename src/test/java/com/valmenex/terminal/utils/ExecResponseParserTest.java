/*
 * Checks ExecResponseParser's three parsers on sample command output. The OS type comes from uname
 * output, optionally followed by release-file fields; the shell type comes from a shell path;
 * history lines come back with zsh-style or bash-style timestamps removed.
 */
package com.valmenex.terminal.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import app.terminal.model.OSType;
import com.valmenex.terminal.transport.ssh.cli.types.CliType;

public class ExecResponseParserTest {

    @Test
    public void osTypeComesFromUnameOrTheReleaseFile() {
        // The release fields here arrive quoted on a single line, and they still give Ubuntu.
        assertEquals(OSType.Ubuntu, ExecResponseParser.parseOsType(
                "Linux\n\"DISTRIB_ID=Ubuntu DISTRIB_RELEASE=22.04 PRETTY_NAME=\"Ubuntu 22.04 LTS\" "
                        + "NAME=\"Ubuntu\" ID=ubuntu ID_LIKE=debian\"\n"));
        assertEquals(OSType.Debian, ExecResponseParser.parseOsType(
                "Linux\nPRETTY_NAME=\"Debian GNU/Linux 12 (bookworm)\"\nNAME=\"Debian GNU/Linux\"\n"));
        assertEquals(OSType.OSX, ExecResponseParser.parseOsType("Darwin\n"));
        assertEquals(OSType.RouterOS, ExecResponseParser.parseOsType("MikroTik\r\n"));
        // A Linux uname with an unrecognized NAME falls back to plain Linux, while unrecognized
        // text gives Unknown.
        assertEquals(OSType.Linux, ExecResponseParser.parseOsType("Linux\nNAME=\"Some Distro\"\n"));
        assertEquals(OSType.Unknown, ExecResponseParser.parseOsType("bad command name\n"));
    }

    @Test
    public void shellTypeComesFromTheShellPath() {
        assertEquals(CliType.bash, ExecResponseParser.parseCliType("/bin/bash\n"));
        assertEquals(CliType.zsh, ExecResponseParser.parseCliType("/usr/local/bin/zsh"));
        // Only bash and zsh are recognized here; dash maps to unknown.
        assertEquals(CliType.unknown, ExecResponseParser.parseCliType("/bin/dash"));
    }

    @Test
    public void historyDropsTimestamps() {
        assertEquals(Arrays.asList("ls -la", "cd /tmp"),
                ExecResponseParser.parseHistory(": 1700000000:0;ls -la\n: 1700000005:0;cd /tmp\n"));
        assertEquals(Arrays.asList("make", "git status"),
                ExecResponseParser.parseHistory("#1700000000\nmake\n\ngit status\n"));
    }
}
