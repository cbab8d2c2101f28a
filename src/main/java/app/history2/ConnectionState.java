/*
 * Names the states a connection attempt can report.
 */
package app.history2;

public enum ConnectionState {
    unknown, connecting, success, canceled, failed
    
}
