package umon.qoshiqlar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import umon.qoshiqlar.AdMob.AdManager;
import umon.qoshiqlar.Adapters.SurahListAdapter;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new AdManager(this).showAdmobBanner(findViewById(R.id.banner));

        ListView surahList = findViewById(R.id.surah_list);
        surahList.setAdapter(new SurahListAdapter(this));
    }
}
