// Stand-in for the terminal library's transport kinds, which can't be had here.
package transporttypes;

/** The kind of a terminal transport; only the local shell is built here. */
public enum TransportType {
    Local
}
