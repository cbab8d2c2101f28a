// Stand-in for the terminal library's shell initializer type, which can't be had here.
package localtransport;

import java.io.FileOutputStream;

/** Writes the first input of a local shell, before the user types. */
public interface ShellInitializer {
    void writeTo(FileOutputStream fout);
}
