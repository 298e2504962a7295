/*
 * Drives DownloadDialog through MainActivity under Robolectric. Each test starts by tapping the
 * second list row, then presses options in the dialog and checks toasts, DownloadManager requests,
 * content-resolver inserts and deletes, and system sound settings. The tests treat a file in
 * FileManager's download folder as a finished download. So download() writes one there partway
 * through a test, switching the dialog from its not-yet-downloaded answers to its downloaded ones.
 */
package umon.qoshiqlar.CustomDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import umon.qoshiqlar.FileManager.FileManager;
import umon.qoshiqlar.MainActivity;
import umon.qoshiqlar.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    /**
     * The name MainActivity builds for the second row; the expected URL, request destination and
     * media title are all checked against it.
     */
    private static final String FILE_NAME = "Ummon – Boylik().mp3";

    private MainActivity activity;
    private DownloadDialog dialog;
    private File song;

    /** Taps the second row of MainActivity's list, as a user would. */
    @Before
    public void tapSecondSong() {
        activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.surah_list);
        // Position 1 makes MainActivity's item listener build the name and open the dialog just as
        // a real tap would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The cast assumes the last dialog shown is the one the click opened.
        dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        song = new File(FileManager.getDownloadFolder(), FILE_NAME);
    }

    private void download() throws Exception {
        // The download folder is created if absent, because FileOutputStream fails when the parent
        // folder is missing. The three bytes are what the later SIZE check expects as 3L.
        song.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    private void tap(int id) {
        // The id must belong to the dialog's own layout; otherwise findViewById returns null and
        // the click throws.
        dialog.findViewById(id).performClick();
    }

    @Test
    public void tappingASongOpensItsDialog() {
        assertTrue(dialog.isShowing());
        assertEquals(FILE_NAME, dialog.fileName);
        assertEquals("http://localhost:8080/" + Uri.encode(FILE_NAME), dialog.downloadURL);
    }

    @Test
    public void downloadEnqueuesTheSongIntoTheDownloadFolderOnce() throws Exception {
        // The shadow of this service records every request enqueued, so enqueues can be counted
        // without a real download.
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        tap(R.id.download_option);

        // One request after the first tap; the same count after the second tap proves a downloaded
        // song is not enqueued again.
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(0);
        assertEquals(Uri.parse(dialog.downloadURL), shadowOf(request).getUri());
        // The request's destination must be the same file FileManager checks, or the dialog would
        // never see the song as downloaded.
        assertEquals(song.getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        download();
        tap(R.id.download_option);
        assertEquals("Looks like this Surah is already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void eachSetAsOptionNeedsTheFileThenSetsItsOwnDefaultSound() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        ShadowContentResolver shadowResolver = shadowOf(resolver);
        // options[i] pairs with settings[i], and the loops below rely on that order to match each
        // option with its system key.
        int[] options = {R.id.set_ringtone_option, R.id.set_notification_option, R.id.set_alarm_option};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};

        for (int option : options) {
            tap(option);
            assertEquals("Before using, Please first download this file", ShadowToast.getTextOfLatestToast());
        }
        // An empty statement list shows that the not-yet-downloaded path made no content-resolver
        // call.
        assertTrue(shadowResolver.getStatements().isEmpty());

        download();
        for (int i = 0; i < options.length; i++) {
            tap(options[i]);
            assertEquals("Changes Saved Successfully", ShadowToast.getTextOfLatestToast());
            // Each successful tap is expected to record exactly one delete and one insert, so
            // statement i belongs to tap i. The delete's first selection argument is the song
            // path.
            assertEquals(song.getAbsolutePath(), shadowResolver.getDeleteStatements().get(i).getSelectionArgs()[0]);
            ContentValues values = shadowResolver.getInsertStatements().get(i).getContentValues();
            assertEquals(song.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(FILE_NAME, values.getAsString(MediaStore.MediaColumns.TITLE));
            assertEquals("audio/mp3", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            assertEquals(3L, (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
            assertEquals(activity.getString(R.string.app_name), values.getAsString(MediaStore.Audio.AudioColumns.ARTIST));
            // All three flags are set whichever option was tapped; only the settings key differs
            // between options.
            assertTrue(values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
            assertTrue(values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_NOTIFICATION));
            assertTrue(values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));

            String inserted = Settings.System.getString(resolver, settings[i]);
            // The setting holds a row URI under the insert's URI, that is, the insert URI followed
            // by a slash and a row part.
            assertTrue(inserted.startsWith(shadowResolver.getInsertStatements().get(i).getUri() + "/"));
            // Each tap inserts its own row, so keys set earlier keep different URIs.
            for (int j = 0; j < i; j++)
                assertNotEquals(inserted, Settings.System.getString(resolver, settings[j]));
            // Keys not yet tapped stay null, showing each option writes only its own setting.
            for (int j = i + 1; j < settings.length; j++)
                assertNull(Settings.System.getString(resolver, settings[j]));
        }

        // A media store that refuses the insert leaves the ringtone as it was.
        String ringtone = Settings.System.getString(resolver, settings[0]);
        // A provider registered for the media authority whose insert returns null stands for a
        // media store that refuses the row.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        tap(options[0]);
        assertEquals("Unable to use tone try again", ShadowToast.getTextOfLatestToast());
        // The ringtone still holds the URI set in the first pass of the loop.
        assertEquals(ringtone, Settings.System.getString(resolver, settings[0]));
    }
}
