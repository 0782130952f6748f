package com.valmenex.terminal.utils;

import java.util.ArrayList;
import java.util.List;

import app.terminal.model.OSType;
import com.valmenex.terminal.transport.ssh.cli.types.CliType;

/**
 * Reads the output of the detection commands run on a host: the OS (uname and the release
 * files), the login shell ($SHELL) and the shell history file.
 */
public final class ExecResponseParser {
    private ExecResponseParser() {
    }

    /**
     * Each word of the output, and the VALUE of each KEY=VALUE word (the release files come as one
     * line of such words), is matched against the OS names; a Linux without a known distribution
     * gives Linux.
     */
    public static OSType parseOsType(String response) {
        if (response == null) {
            return OSType.Unknown;
        }
        List<String> candidates = new ArrayList<>();
        for (String word : response.replace("\"", "").replace("'", "").split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            candidates.add(word);
            int separator = word.indexOf('=');
            if (separator >= 0) {
                candidates.add(word.substring(separator + 1));
            }
        }
        for (OSType type : OSType.values()) {
            if (type == OSType.Linux || type == OSType.Unknown) {
                continue;
            }
            for (String candidate : candidates) {
                if (type.match(candidate)) {
                    return type;
                }
            }
        }
        for (String candidate : candidates) {
            if (OSType.Linux.match(candidate)) {
                return OSType.Linux;
            }
        }
        return OSType.Unknown;
    }

    /**
     * The shell named by the last part of the $SHELL path.
     */
    public static CliType parseCliType(String response) {
        if (response == null) {
            return CliType.unknown;
        }
        String shell = response.trim();
        shell = shell.substring(shell.lastIndexOf('/') + 1);
        for (CliType type : CliType.values()) {
            if (type.name().equals(shell)) {
                return type;
            }
        }
        return CliType.unknown;
    }

    /**
     * The commands of a bash or zsh history file, oldest first. Zsh's ": time:duration;" prefixes
     * and bash's "#time" lines are dropped.
     */
    public static List<String> parseHistory(String response) {
        List<String> commands = new ArrayList<>();
        if (response == null) {
            return commands;
        }
        for (String line : response.split("[\\r\\n]+")) {
            if (line.startsWith(": ") && line.indexOf(';') > 0) {
                line = line.substring(line.indexOf(';') + 1);
            } else if (line.matches("#\\d+")) {
                continue;
            }
            line = line.trim();
            if (!line.isEmpty()) {
                commands.add(line);
            }
        }
        return commands;
    }
}
