/*
 * Shows one entry whose konten names an HTML page in the app's assets, loaded into a WebView, and
 * lists up to five following rows from DBDataSource.getMore below it. The entry arrives serialized
 * in the "artikelModel" argument. Its favorit value sets the bookmark icon, and each toggle writes
 * "Y" or "N" through the data source and updates the in-memory model, so the next tap sees the new
 * state. Sharing reads the same asset page as text. Two banner frames are filled: banner_main with
 * a Google Mobile Ads banner that falls back to a com.startapp banner, and nativelucu2 with a
 * second com.startapp banner.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;
import com.taldato.kitab_bulughul_maram_offline_lengkap.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class DetailFragment extends Fragment {

    /**
     * The entry on screen; onOptionsItemSelected keeps its favorit value in step with the
     * database.
     */
    private ArtikelModel artikelModel;
    public ArrayList<ArtikelModel> artikelModelArrayList;
    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    String AdmobBanerid, STARTAPP_ID;
    AdView adView;
    private Banner startAppBannerMain, startAppnativ;
    private FrameLayout.LayoutParams bannerParam, bnativ;
    FrameLayout frameLayout, fnativ;
    private static final String TAG = "--->Native Ad";
    String nativadid;
    private DBDataSource dataSource;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        dataSource= new DBDataSource(getActivity());
        dataSource.open();
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        // The arguments must hold an ArtikelModel under "artikelModel"; every later step reads its
        // judul, konten, id and favorit.
        artikelModel = (ArtikelModel) bundle.getSerializable("artikelModel");
        artikelModelArrayList= (ArrayList<ArtikelModel>)bundle.getSerializable("artikelModelArrayList");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(String.valueOf(Html.fromHtml(artikelModel.getJudul())));
        webView=view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on so that scripts inside the asset page run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl("file:///android_asset/"+artikelModel.getKonten());

        AdmobBanerid = getString(R.string.banner_ad_unit_id);
        STARTAPP_ID = getString(R.string.startapp_app_id);
        frameLayout=view.findViewById(R.id.banner_main);
        fnativ=view.findViewById(R.id.nativelucu2);
        // Both banners start here: banner_main follows the AdMob-then-fallback path, while
        // nativelucu2 always gets its own banner, whatever the first one does.
        admob_banner();
        startAppBanners();
        recyclerView  = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts from a new empty list, so the check below holds and the list comes from getMore:
        // up to five rows whose _id follows this entry's, in ascending order.
        artikelModelArrayList=new ArrayList<>();
        if(artikelModelArrayList.isEmpty()){
            artikelModelArrayList=dataSource.getMore(artikelModel.getId());
        }
        // A new adapter is filled once; this list does not change after the view is created.
        artikelAdapter= new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open() in onCreateView; the menu handlers below use dataSource only while
        // the view exists.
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
                // Clears the failed ad view so the fallback banner takes over the same frame.
                frameLayout.removeAllViews();
                startAppBanner();
            }
        });
    }

    //Menampilkan banner StartApp
    public void startAppBanner() {

        //Mengecek id startapp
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
                // Hides the whole frame when the fallback also fails, leaving no empty strip.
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

        bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerParam.gravity = Gravity.BOTTOM;
        frameLayout.removeAllViews();
        frameLayout.addView(banner, bannerParam);

    }
    //Menampilkan banner StartApp
    public void startAppBanners() {

        //Mengecek id startapp
        STARTAPP_ID = getString(R.string.startapp_app_id);
        if(STARTAPP_ID.equals("")){
            return;
        }

        // This banner's listener toggles fnativ, not frameLayout, so its outcome only shows or
        // hides the nativelucu2 frame.
        Banner banner = new Banner(getActivity(), new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                fnativ.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                fnativ.setVisibility(View.GONE);
            }

            @Override
            public void onImpression(View view) {
                fnativ.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
            }

        });

        bnativ = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the top of its frame, while the fallback banner is pinned to the bottom of
        // banner_main.
        bnativ.gravity = Gravity.TOP;
        fnativ.removeAllViews();
        fnativ.addView(banner, bnativ);

    }

    //Mengatur size Admob
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Same pixel-to-dp conversion as in CariFragment; for example, 1080 px at density 2.75
        // gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.menu_detail, menu);
        MenuItem itemFavorite = menu.findItem(R.id.action_favorit);
        // The icon is filled only when favorit equals "Y" exactly, and outlined for any other
        // value; favorit must not be null.
        if(artikelModel.getFavorit().equals("Y")){
            itemFavorite.setIcon(R.drawable.ic_favorite_white);
        }else{
            itemFavorite.setIcon(R.drawable.ic_favorite_outline_white);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.action_favorit){
            // Tests the in-memory model, which is updated right after each database write, so
            // repeated taps alternate between removing and adding the bookmark.
            if(artikelModel.getFavorit().equals("Y")){
                item.setIcon(R.drawable.ic_favorite_outline_white);
                dataSource.hapusFavorit(artikelModel.getId());
                artikelModel.setFavorit("N");
                Toast.makeText(getActivity(), "Bookmark Removed!", Toast.LENGTH_LONG).show();
            }else{
                item.setIcon(R.drawable.ic_favorite_white);
                dataSource.simpanFavorit(artikelModel.getId());
                artikelModel.setFavorit("Y");
                Toast.makeText(getActivity(), "Bookmarked!", Toast.LENGTH_LONG).show();
            }
            // True marks the bookmark tap as handled; the share branch falls through to the
            // superclass call and returns its result.
            return true;
        }else if(id==R.id.action_share){
            shareData(artikelModel);
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareData(ArtikelModel artikelModel){
        String htmlAsString;
        // konten names the page in assets, so the page itself is read to share what the web view
        // shows.
        try (Scanner scanner = new Scanner(getActivity().getAssets().open(artikelModel.getKonten()), "UTF-8")) {
            // "\\A" matches only at the start of input, so the single token is the whole file.
            htmlAsString = scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Strips </img> closing tags and <img ...> tags; the non-greedy .+? ends each match at the
        // first ">", so the text around them stays.
        String htmlStripTags = htmlAsString.replaceAll("(<(/)img>)|(<img.+?>)", "");
        // Converts the remaining markup to styled text, and String.valueOf below keeps only its
        // plain characters for sharing.
        Spanned htmlAsSpanned = Html.fromHtml(htmlStripTags);

        // Appends the app's name and a store page address built from the package name, so the text
        // names its source.
        String shareBody = String.valueOf(htmlAsSpanned)+"\n \n Get "+getResources().getString(R.string.app_name)+" application on Google Play \n https://play.google.com/store/" +
                "apps/details?id=" + getActivity().getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // createChooser makes the system show an app picker each time, even when the user has a
        // default app for text/plain.
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }
}
