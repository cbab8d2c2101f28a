package utils;

import java.net.URI;

/**
 * Formats a connection URI for display as user@host:port, leaving out the parts it lacks.
 */
public final class UriFormatter {

    private UriFormatter() {
    }

    public static String format(URI uri) {
        StringBuilder text = new StringBuilder();
        if (uri.getUserInfo() != null) {
            text.append(uri.getUserInfo()).append('@');
        }
        text.append(uri.getHost() != null ? uri.getHost() : uri.getSchemeSpecificPart());
        if (uri.getPort() != -1) {
            text.append(':').append(uri.getPort());
        }
        return text.toString();
    }
}
