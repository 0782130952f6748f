package terminal.core.lib.transport.common.types;

/**
 * The protocol a terminal session runs over.
 */
public enum TransportType {
    SSH, Telnet, MOSH, Local, Serial
}
