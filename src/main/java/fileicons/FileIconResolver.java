/*
 * Maps a file name to one of three SFTP drawable ids by the text after its last dot, compared in
 * lower case.
 */
package fileicons;

import android.content.Context;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Picks a file's icon from the extension of its name: images, archives, any other file.
 */
public final class FileIconResolver {

    private static final List<String> IMAGES = Arrays.asList("png", "jpg", "jpeg", "gif", "webp", "bmp", "svg");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "gz", "tgz", "tar", "bz2", "xz", "7z", "rar");

    private FileIconResolver() {
    }

    public static int resolveIcon(Context context, String name) {
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot, gives an empty extension and the generic icon; "a.tar.gz"
        // yields "gz" and "PHOTO.JPG" yields "jpg".
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (IMAGES.contains(extension)) {
            return R.drawable.ic_file_image_sftp;
        }
        if (ARCHIVES.contains(extension)) {
            return R.drawable.ic_file_archive_sftp;
        }
        return R.drawable.ic_file_sftp;
    }
}
