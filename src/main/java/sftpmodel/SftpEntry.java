/*
 * Gives file panels one shape for entries from any source: a name, directory and link flags, and
 * indexed details.
 */
package sftpmodel;

/**
 * An entry of a file panel's listing. Details are read by index: 0 the main detail, 1 a second
 * line, 2 the modification time in milliseconds as a number string, 3 extra text.
 */
public interface SftpEntry {
    String getName();

    boolean isDirectory();

    boolean isSymbolicLink();

    String getDetail(int index);
}
