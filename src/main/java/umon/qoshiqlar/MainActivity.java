/*
 * Shows a banner ad above a list of songs. Tapping a row builds that row's mp3 file name from the
 * adapter's English and Arabic name arrays, both indexed by the row position. It then opens a
 * DownloadDialog with that name and a download URL. The arrays must line up with the list rows, or
 * a tap picks the wrong name or goes out of range.
 */
package umon.qoshiqlar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import umon.qoshiqlar.AdMob.AdManager;
import umon.qoshiqlar.Adapters.SurahListAdapter;
import umon.qoshiqlar.CustomDialogs.DownloadDialog;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new AdManager(this).showAdmobBanner(findViewById(R.id.banner));

        ListView surahList = findViewById(R.id.surah_list);
        final SurahListAdapter surahListAdapter = new SurahListAdapter(this);
        surahList.setAdapter(surahListAdapter);
        surahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The same name SurahListAdapter looks for in the download folder.
                String fileName = surahListAdapter.getSurahNameEng()[position] + "("
                        + surahListAdapter.getSurahNamesArb()[position] + ").mp3";
                // The URL carries the name through Uri.encode, so spaces and the non-ASCII dash
                // become percent escapes. The dialog gets the plain name, which is the file it
                // saves and later looks for.
                new DownloadDialog(MainActivity.this,
                        getString(R.string.download_url) + Uri.encode(fileName), fileName).show();
            }
        });
    }
}
