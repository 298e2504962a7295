package umon.qoshiqlar.FileManager;

import android.os.Environment;

import java.io.File;

public class FileManager {

    /**
     * @return the public Downloads folder, where DownloadDialog's download request saves
     */
    public static File getDownloadFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * @param fileName name of the file as saved by DownloadDialog
     * @return whether that file is in the download folder
     */
    public static boolean isFileDownloaded(String fileName) {
        // Only existence is checked, so an empty file, a partial one or a folder of that name
        // counts as downloaded.
        return new File(getDownloadFolder(), fileName).exists();
    }
}
