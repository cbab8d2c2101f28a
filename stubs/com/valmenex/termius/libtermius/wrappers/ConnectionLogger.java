// Stand-in for the terminal library's connection logger, which can't be had here.
package com.valmenex.termius.libtermius.wrappers;

/** Stand-in for the terminal library's log of a session's connection; a local session logs nothing. */
public class ConnectionLogger {
}
