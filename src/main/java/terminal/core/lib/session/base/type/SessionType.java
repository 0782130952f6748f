package terminal.core.lib.session.base.type;

/**
 * What a session is for: an interactive terminal, a single remote command, a background tunnel
 * (port forwarding) or a file system (SFTP).
 */
public enum SessionType {
    Terminal, Exec, Background, FileSystem
}
