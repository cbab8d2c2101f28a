// Stand-in for the terminal library's transport base type, which can't be had here.
package com.valmenex.terminal.transport.common.base;

/** A terminal session's transport: what a terminal reads from and writes to. */
public abstract class Transport {
}
