// Stand-in for the terminal library's transport factory type, which can't be had here.
package transportfactory;

import com.valmenex.terminal.transport.common.base.Transport;

/** Builds the transport of a terminal session. */
public interface TransportFactory {
    Transport create();
}
