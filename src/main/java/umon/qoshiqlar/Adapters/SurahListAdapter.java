/*
 * Feeds a list view with one row per index of three string arrays filled in the constructor: a
 * name, a second name drawn in an asset typeface, and a verse count. Each time getView binds a
 * row, it sets the texts and checks the folder from FileManager.getDownloadFolder() for a matching
 * mp3 to label the row Downloaded or Online, so a label only changes when the list binds that row
 * again.
 */
package umon.qoshiqlar.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

import umon.qoshiqlar.FileManager.FileManager;
import umon.qoshiqlar.R;

public class SurahListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row i reads index i of all three arrays, so they must stay the same length, twenty entries
     * each; a shorter array would throw ArrayIndexOutOfBoundsException in getView.
     */
    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVersus;

    private Typeface arabicFont;
    private File downloadDirectory;

    public SurahListAdapter(Context context) {
        this.context = context;
        surahNamesEng = new String[]{
                "Ummon – Azob",
                "Ummon – Boylik",
                "Ummon – Eto Lyubov",
                "Ummon – Hiyonat",
                "Ummon – Ishonmasman",
                "Ummon – Kechirgin",
                "Ummon – Ko'prik",
                "Ummon – Ko'prik",
                "Ummon – Pari Pari",
                "Ummon – Qog'irchoq",
                "Ummon – Seni sevaman",
                "Ummon – Shisha",
                "Ummon – Sog'indim Asalim",
                "Ummon – Sokun tun",
                "Ummon – Unut Beni",
                "Ummon – Yillar otib ketibdi",
                "Ummon – Yurak Yiglaydi",
                "Ummon – Zamonaviy",
                "Ummon – Денгиз",
                "Ummon – кет уммон"
        };

        surahNamesArb = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };

        surahTotalVersus = new String[]{
                "120",
                "165",
                "206",
                "286",
                "200",
                "120",
                "165",
                "206",
                "286",
                "200",
                "176",
                "120",
                "165",
                "206",
                "286",
                "200",
                "176",
                "120",
                "165",
                "206"
        };

        arabicFont = Typeface.createFromAsset(context.getAssets(), "aayat_quraan_1.ttf");
        downloadDirectory = FileManager.getDownloadFolder();

    }

    @Override
    public int getCount() {
        return surahNamesArb.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is just the position boxed as an Integer; callers look up names through the
        // getters.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        // Inflates only when there is no recycled row; a recycled view keeps its old texts until
        // the four set calls below overwrite them.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.surah_list_item, viewGroup, false);
        }

        TextView listEngSurahName = view.findViewById(R.id.surah_name_eng);
        TextView listArbSurahName = view.findViewById(R.id.surah_name_arb);
        TextView listSurahVersus = view.findViewById(R.id.surah_versus);
        TextView listSurahStatus = view.findViewById(R.id.surah_download_status);

        listArbSurahName.setTypeface(arabicFont);

        listEngSurahName.setText(surahNamesEng[position]);
        listArbSurahName.setText(surahNamesArb[position]);
        listSurahVersus.setText("Verses: " + surahTotalVersus[position]);

        // The name is the first name, an opening parenthesis, the second name, a closing
        // parenthesis and .mp3; a download must be saved under exactly this name, or the row keeps
        // saying Online.
        File surahFile = new File(downloadDirectory, surahNamesEng[position] + "(" + surahNamesArb[position] + ").mp3");
        if (surahFile.exists())
            listSurahStatus.setText("Downloaded");
        else
            listSurahStatus.setText("Online");

        return view;
    }

    /**
     * Returns the array itself, not a copy, so writes by callers change what the list shows on the
     * next bind.
     */
    public String[] getSurahNameEng() {
        return surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }
}
