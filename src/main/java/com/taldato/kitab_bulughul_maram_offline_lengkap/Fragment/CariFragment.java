/*
 * Shows search results from the artikel table in a vertical RecyclerView. onCreateView opens a
 * DBDataSource and runs a first search with the "cari" argument, and each query submitted from the
 * action-bar SearchView runs the same cariData path. cariData replaces the list, inserts view type
 * 3 ad items through addNative, and refills ArtikelAdapter. The banner_main frame first tries a
 * Google Mobile Ads banner and, if that fails to load, puts a com.startapp banner in its place.
 * The data source stays open from onCreateView until onDestroyView closes it.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Adapter.ArtikelAdapter;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Database.DBDataSource;
import com.taldato.kitab_bulughul_maram_offline_lengkap.MainActivity;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;
import com.taldato.kitab_bulughul_maram_offline_lengkap.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

import java.util.ArrayList;

public class CariFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    public SearchView sv;
    /**
     * Holds the latest results plus the inserted ad items, and cariData points it at a new list
     * each time.
     */
    public ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

    private Banner startAppBannerMain;
    private FrameLayout.LayoutParams bannerParam;
    FrameLayout frameLayout;
    private DBDataSource dataSource;

    String AdmobBanerid, STARTAPP_ID;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list,container,false);
        recyclerView  = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);
        AdmobBanerid = getString(R.string.banner_ad_unit_id);
        STARTAPP_ID = getString(R.string.startapp_app_id);
        frameLayout=view.findViewById(R.id.banner_main);
        // Needs only the frame and the two id strings read just above, so it can run before the
        // data source is opened.
        admob_banner();
        dataSource = new DBDataSource(getContext());
        dataSource.open();
        artikelAdapter= new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);

        // The fragment must be created with arguments that hold a "cari" string, which becomes the
        // first search and the title.
        cariData(getArguments().getString("cari"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.close();
    }


    //Menampilkan Banner Admob
    private void admob_banner() {

        //Mengecek id admob
        if(AdmobBanerid.equals("")){
            return;
        }
        adView = new AdView(getActivity());
        adView.setAdUnitId(AdmobBanerid);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Clears the frame first so it holds just this one banner view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

        //Listener class untuk banner admob
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the ad view is removed and the com.startapp banner is tried in the
                // same frame.
                frameLayout.removeAllViews();
                startAppBanner();
            }
        });
    }

    //Mengatur size Admob
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the screen width from pixels to density-independent units, which the adaptive
        // size call expects; for example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    public void startAppBanner() {
        //Mengecek id StartApp
        if(STARTAPP_ID.equals("")){
            return;
        }

        Banner banner = new Banner(getActivity(), new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // Hides the whole frame, so no empty strip is left when both banners fail.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onImpression(View view) {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
            }

        });

        // Full width and content height, pinned to the bottom of the frame.
        bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerParam.gravity = Gravity.BOTTOM;
        frameLayout.removeAllViews();
        frameLayout.addView(banner, bannerParam);

    }

    //Menampilkan Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari,menu);
        final MenuItem myActionMenuItem =  menu.findItem(R.id.action_search);

        // Uses the action bar's themed context so the field matches the bar; the cast requires the
        // host activity to be MainActivity.
        sv=new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        // Lets the item expand into the search field and collapse back.
        MenuItemCompat.setShowAsAction(myActionMenuItem,MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(myActionMenuItem, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                cariData(query);
                // Returning false leaves the SearchView's default submit handling in place after
                // the search.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search; only a submitted query does.
                return false;
            }
        });
    }
    public void cariData(String keyword){
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Search Results for: "+keyword);
        artikelModelArrayList.clear();
        // The clear above empties the old list object; this line then points the field at the new
        // list returned by the database.
        artikelModelArrayList=dataSource.cariData(keyword);
        // Ad items are inserted before the adapter sees the list: the first at index 2, then one
        // after every ten results.
        addNative(2, 10);
        // The existing adapter is emptied and refilled rather than replaced.
        artikelAdapter.clearAll();
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
    }

    // Inserts native ad placeholders (view type 3) into the result list
    public void addNative(int jarak, int banyak) {
        // Counts the extra ads after the first, so with more than 8 results the loop tries
        // banyakads + 1 insertions; 25 results give 2, so three are tried.
        int banyakads = artikelModelArrayList.size() / banyak;
        if (artikelModelArrayList.size() > 8) {
            for (int i = 0; i <= banyakads; i++) {
                int posisi;
                if (i == 0) {
                    posisi = jarak;
                } else {
                    // With jarak 2 and banyak 10 this gives 2, 13, 24, and so on, 11 apart. Each
                    // gap therefore holds ten results, because each earlier insertion has already
                    // shifted the later items by one.
                    posisi = i + i * banyak + jarak;
                }
                ArtikelModel iklan = new ArtikelModel();
                iklan.setViewType(3);
                // Checked against the current size, which grows by one after each insertion. With
                // 25 results, 2 is placed (size 26), then 13 (size 27), then 24. A position past
                // the end is skipped.
                if (posisi < artikelModelArrayList.size()) {
                    artikelModelArrayList.add(posisi, iklan);
                }
            }
        } else {
            // With eight or fewer results, none included, a single ad item goes at the end.
            ArtikelModel iklan = new ArtikelModel();
            iklan.setViewType(3);
            artikelModelArrayList.add(iklan);
        }
    }
}
