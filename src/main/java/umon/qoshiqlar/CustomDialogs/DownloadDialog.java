/*
 * Shows a dialog with four options for one audio file: download it, or set it as the default
 * ringtone, notification or alarm sound. Downloading hands the URL to the system DownloadManager,
 * which saves the file under fileName in the public Downloads directory. The three sound options
 * act only once FileManager reports the file as downloaded; they then register the file in the
 * MediaStore and point RingtoneManager at the new entry. An option that does its work hides the
 * dialog, while a click that only shows a reminder toast leaves it open.
 */
package umon.qoshiqlar.CustomDialogs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import umon.qoshiqlar.FileManager.FileManager;
import umon.qoshiqlar.R;

public class DownloadDialog extends Dialog {

    /**
     * These values are passed straight to RingtoneManager as the sound type.
     */
    private final int RINGTONE = RingtoneManager.TYPE_RINGTONE;
    private final int NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    private final int ALARM = RingtoneManager.TYPE_ALARM;

    Context context;
    /**
     * These fields are public and are read when an option is clicked, not copied into the
     * listeners, so changing fileName or downloadURL after construction changes which file is
     * checked, downloaded or set.
     */
    public String downloadURL;
    public String fileName;

    LinearLayout downloadWrapper;
    LinearLayout setRingtoneWrapper;
    LinearLayout setNotificationWrapper;
    LinearLayout setAlarmWrapper;


    /**
     * @param context     use activity context only
     * @param downloadURL Suppose to be download URL of surah mp3 file
     * @param fileName    should be, Surah name eng + arabic translation + mp3 extension
     */

    public DownloadDialog(Context context, String downloadURL, String fileName) {
        super(context);
        this.context = context;
        this.downloadURL = downloadURL;
        this.fileName = fileName;
        // Must come before the findViewById calls below; without the layout they would return
        // null, and setOnClickListener would throw.
        setContentView(R.layout.download_dialog_layout);

        downloadWrapper = findViewById(R.id.download_option);
        setRingtoneWrapper = findViewById(R.id.set_ringtone_option);
        setNotificationWrapper = findViewById(R.id.set_notification_option);
        setAlarmWrapper = findViewById(R.id.set_alarm_option);

        downloadWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the request when FileManager already reports the file, so no second
                // download is queued under the same name; the dialog stays open after the toast.
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName)) {
                    Toast.makeText(context, "Looks like this Surah is already downloaded", Toast.LENGTH_LONG).show();
                    return;
                }
                downloadFile();
            }
        });

        setRingtoneWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ringtone, notification and alarm handlers differ only in the type constant
                // passed to setSoundAs, and each builds the path from
                // FileManager.getDownloadFolder() plus fileName.
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(RINGTONE, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        setNotificationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(NOTIFICATION, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        setAlarmWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(ALARM, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void downloadFile() {
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(downloadURL));
        // The request is queued and runs in the system service, so this method returns at once;
        // the finished download is shown only by the notification set here and is not reported
        // back to the dialog.
        downloadRequest.allowScanningByMediaScanner();
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(downloadRequest);

        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show();

        // hide keeps the dialog object and its listeners, so the same dialog can be shown again
        // later.
        this.hide();
    }

    private void setSoundAs(int type, File soundFile) {
        ContentValues values = new ContentValues();
        // The row marks the file as a ringtone, a notification and an alarm at once, whatever type
        // is, so one MediaStore entry serves any of the three defaults; TITLE is fileName with its
        // extension.
        values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

        // The existing row is deleted first so that insert makes a fresh entry; if insert fails
        // and returns null, the default sound is left as it was.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
        // Remove any existing entry for this file before inserting it again
        context.getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{soundFile.getAbsolutePath()}
        );
        Uri newUri = context.getContentResolver()
                .insert(uri, values);

        // The call can throw, for instance without permission to write settings, so a failure
        // shows a message instead of ending the app; a failed insert shows the same message.
        try {
            if (newUri == null)
                throw new IllegalStateException("Media store insert failed");
            RingtoneManager.setActualDefaultRingtoneUri(
                    context, type, newUri);
            Toast.makeText(context, "Changes Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Unable to use tone try again", Toast.LENGTH_SHORT).show();
        }

        // Runs on success and on failure alike, so the dialog closes after any attempt to set a
        // sound.
        this.hide();

    }
}
