// Stand-in for the terminal library's local shell transport, which can't be had here.
package localtransport;

import com.valmenex.terminal.transport.common.base.Transport;

import java.util.List;

import transporttypes.TransportType;

/**
 * Stand-in for the terminal library's local shell transport: no shell process runs here, so it
 * only records what it was given; the initializer is what a started shell would be fed first.
 */
public class LocalShellTransport extends Transport {

    private final TransportType type;
    private final String shellPath;
    private final String[] arguments;
    private final List<?> environment;
    private final ShellInitializer initializer;

    public LocalShellTransport(TransportType type, String shellPath, String[] arguments,
                               List<?> environment, ShellInitializer initializer) {
        this.type = type;
        this.shellPath = shellPath;
        this.arguments = arguments;
        this.environment = environment;
        this.initializer = initializer;
    }

    public TransportType getType() {
        return type;
    }

    public String getShellPath() {
        return shellPath;
    }

    public String[] getArguments() {
        return arguments;
    }

    public List<?> getEnvironment() {
        return environment;
    }

    public ShellInitializer getInitializer() {
        return initializer;
    }
}
