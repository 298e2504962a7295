/*
 * Checks MainActivity's visible state under Robolectric. It covers the song list's size and first
 * row, and the status label that reads Downloaded only when a matching file sits in FileManager's
 * download folder. It also covers the banner, which should be visible after a loaded ad and gone
 * after a failed one.
 */
package umon.qoshiqlar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import umon.qoshiqlar.AdMob.AdManager;
import umon.qoshiqlar.FileManager.FileManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The id must exist in the row's layout; otherwise findViewById returns null and getText
     * throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheSongList() {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.surah_list);

        // A fresh test has no file in the download folder, so the first row is expected to read
        // Online.
        assertEquals(20, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("Ummon – Azob", text(first, R.id.surah_name_eng));
        assertEquals("Verses: 120", text(first, R.id.surah_versus));
        assertEquals("Online", text(first, R.id.surah_download_status));
    }

    @Test
    public void rowReadsDownloadedOnlyWhenItsFileIsInTheDownloadFolder() throws Exception {
        File folder = FileManager.getDownloadFolder();
        folder.mkdirs();
        // The file is created before setupActivity so the rows are built after it exists. Its name
        // matches the second row only.
        new File(folder, "Ummon – Boylik().mp3").createNewFile();

        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.surah_list);

        assertEquals("Online", text(list.getChildAt(0), R.id.surah_download_status));
        assertEquals("Downloaded", text(list.getChildAt(1), R.id.surah_download_status));
    }

    @Test
    public void bannerShowsOnceLoadedAndHidesWhenTheAdFails() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // AdView.loadAd posts onAdLoaded to the main looper, so the banner's state is checked only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());

        final AdListener[] given = new AdListener[1];
        // Overriding setAdListener captures the listener AdManager installs, so the test can call
        // it directly.
        AdView banner = new AdView(activity, null) {
            @Override
            public void setAdListener(AdListener adListener) {
                given[0] = adListener;
            }
        };
        new AdManager(activity).showAdmobBanner(banner);
        // Calling the failure callback by hand must leave the banner GONE.
        given[0].onAdFailedToLoad(0);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
