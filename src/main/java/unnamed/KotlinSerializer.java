package unnamed;

import java.io.File;

/** kotlin.io.FilesKt under another name: deleteRecursively deletes a file or a whole directory tree. */
public final class KotlinSerializer {
    private KotlinSerializer() {
    }

    public static boolean deleteRecursively(File file) {
        return kotlin.io.FilesKt.deleteRecursively(file);
    }
}
