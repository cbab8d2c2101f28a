/*
 * valueOf accepts only these exact lower-case names.
 */
package types;

/**
 * How a connection reaches its host. The names are stored as they are.
 */
public enum ConnectionType {
    ssh, telnet, local
}
