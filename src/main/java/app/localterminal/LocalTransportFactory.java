/*
 * Creates local shell transports for one stored shell path, each with no environment entries and a
 * single empty argument. When the path is null or equals the app's local shell hint string, the
 * shell gets an initializer that writes a cd into the app's files folder plus /private followed by
 * clear; any other path gets an initializer that writes nothing.
 */
package app.localterminal;

import com.valmenex.terminal.transport.common.base.Transport;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import localtransport.LocalShellTransport;
import localtransport.ShellInitializer;

import transportfactory.TransportFactory;

import transporttypes.TransportType;

public final class LocalTransportFactory implements TransportFactory {

    private String path;

    public LocalTransportFactory(String path) {
        this.path = path;
    }

    /**
     * Null counts as not remote; every non-null string except the hint counts as remote, e.g.
     * "/bin/bash" gives true.
     */
    private boolean isRemotePath(String path) {
        if (path == null) {
            return false;
        }
        return !path.equals(
                TermiusApplication.getInstance().getString(R.string.path_local_sh_hint));
    }

    @Override
    public Transport create() {
        ArrayList envp = new ArrayList<>();
        boolean isRemotePath = isRemotePath(path);
        LocalShellInitializer initializer = new LocalShellInitializer();
        initializer.setEnabled(isRemotePath);
        return new LocalShellTransport(TransportType.Local, path, new String[]{""}, envp, initializer);
    }

    private static class LocalShellInitializer implements ShellInitializer {

        private boolean enabled = false;

        @Override
        public void writeTo(FileOutputStream fout) {
            // The commands go out only while enabled is false; a write or flush failure is caught
            // here and never reaches the caller.
            if (!enabled) {
                String cdCommand = String.format("cd %s\n clear\n",
                        TermiusApplication.getInstance().getFilesDir().getAbsolutePath() + "/private");
                try {
                    fout.write(cdCommand.getBytes());
                    fout.flush();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        private void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

}
