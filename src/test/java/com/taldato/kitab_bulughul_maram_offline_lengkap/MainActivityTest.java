/*
 * Robolectric tests that drive MainActivity through its real fragments, database and assets, with
 * nine rows seeded from data.txt. Every test gets a fresh activity, and each helper that acts
 * idles the main looper afterwards, because fragment commits and callbacks are posted rather than
 * run at once. Rows are read by binding through the current adapter rather than from laid-out
 * children, so rows below the fold are included. Menus are rebuilt through onCreatePanelMenu so
 * they match whichever screen is current.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Database.DBDataSource;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each feature of the app, from MainActivity's start through the screens, menus and rows as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Table order, ids 1 to 9: each Kitab chapter row is followed by its two Bab entries.
     */
    private static final List<String> ROWS = asList("Kitab Thaharah", "Bab Air", "Bab Wudhu",
            "Kitab Shalat", "Bab Waktu-Waktu Shalat", "Bab Adzan",
            "Kitab Jenazah", "Bab Memandikan Jenazah", "Bab Shalat Jenazah");

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Commits the first screen's transaction, which commit() only posted.
        shadowOf(getMainLooper()).idle();
    }

    /** The current screen's row at position, bound by its adapter as the list would bind it. */
    private View row(int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The titles of the current screen's rows, "[ad]" for each StartApp banner slot. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            View row = row(i);
            // Banner is checked before the cast so ad slots read as "[ad]" and not as their own
            // text.
            rows.add(row instanceof Banner ? "[ad]" : ((TextView) row).getText().toString());
        }
        return rows;
    }

    private void tap(int position) {
        row(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The options menu that the activity and its current screen make. */
    private Menu menu() {
        Menu menu = new MenuBuilder(activity);
        // The activity's onCreateOptionsMenu and that of every fragment with an options menu fill
        // this menu.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private void select(Menu menu, int id) {
        // Routed as a real tap: the activity's onOptionsItemSelected runs first, then the
        // fragments' handlers when it returns false.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        shadowOf(getMainLooper()).idle();
    }

    private void search(String keyword) {
        ((SearchView) menu().findItem(R.id.action_search).getActionView()).setQuery(keyword, true);
        shadowOf(getMainLooper()).idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private String favorit(int id) {
        DBDataSource dataSource = new DBDataSource(activity);
        dataSource.open();
        // Position id - 1 holds the row with that id, since ids run 1 to 9 in table order.
        return dataSource.getArtikel().get(id - 1).getFavorit();
    }

    @Test
    public void startFillsTheTableOnceAndListsEveryRow() {
        assertEquals("Kitab Bulughul Maram", title());
        assertEquals(ROWS, rows());

        // A second launch over the same database must skip seeding; otherwise getArtikel would
        // return eighteen rows.
        Robolectric.buildActivity(MainActivity.class).setup();
        DBDataSource dataSource = new DBDataSource(activity);
        dataSource.open();
        List<String> kategori = new ArrayList<>();
        for (ArtikelModel artikelModel : dataSource.getArtikel()) {
            kategori.add(artikelModel.getKategori());
        }
        // Chapters sit at ids 1, 4 and 7, so their entries carry those ids.
        assertEquals(asList(null, "1", "1", null, "4", "4", null, "7", "7"), kategori);
    }

    @Test
    public void searchListsMatchesWithTheirChaptersAndAdSlots() {
        search("Wudhu");
        assertEquals("Search Results for: Wudhu", title());
        // The match is listed under its chapter row, followed by an ad slot.
        assertEquals(asList("Kitab Thaharah", "Bab Wudhu", "[ad]"), rows());

        // Again from the results, in place; "html" matches every isi, so more than eight rows.
        search("html");
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        List<String> all = new ArrayList<>(ROWS);
        all.add(2, "[ad]");
        assertEquals(all, rows());

        search("zakat");
        assertEquals("Search Results for: zakat", title());
        // A search with no match still leaves a single ad slot.
        assertEquals(asList("[ad]"), rows());
    }

    @Test
    public void readingShowsThePageAndTheNextFiveRowsEachOpeningInTurn() throws Exception {
        // Position 2 is Bab Wudhu, row id 3.
        tap(2);
        assertEquals("Bab Wudhu", title());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/bab1_2.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset throws if the loaded page file is absent from assets.
        activity.getAssets().open("bab1_2.html").close();
        // The detail screen lists the five rows after the one shown, ROWS positions 3 to 7.
        assertEquals(ROWS.subList(3, 8), rows());

        // Position 4 there is ROWS[7]; only ROWS[8] follows it, and after the last row the list is
        // empty.
        tap(4);
        assertEquals("Bab Memandikan Jenazah", title());
        assertEquals(ROWS.subList(8, 9), rows());
        tap(0);
        assertEquals("Bab Shalat Jenazah", title());
        assertEquals(asList(), rows());
    }

    @Test
    public void bookmarkTogglesFavoritIconAndToast() {
        tap(2);
        // One menu is kept across both selects, so the icon checks see the items the fragment
        // updated.
        Menu menu = menu();
        assertEquals(R.drawable.ic_favorite_outline_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());

        select(menu, R.id.action_favorit);
        // Row id 3 is the Bab Wudhu row opened above.
        assertEquals("Y", favorit(3));
        assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());

        select(menu, R.id.action_favorit);
        assertEquals("N", favorit(3));
        assertEquals("Bookmark Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_outline_white, shadowOf(menu.findItem(R.id.action_favorit).getIcon()).getCreatedFromResId());
    }

    @Test
    public void bookmarksListShowsBookmarkedRowsWithTheirChapters() {
        // Position 5 is Bab Adzan, id 6, under Kitab Shalat.
        tap(5);
        select(menu(), R.id.action_favorit);
        // Back pops the detail screen and returns to the full list.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("Kitab Bulughul Maram", title());

        select(menu(), R.id.action_bookmarks);
        // The bookmarked entry comes with its chapter row above it.
        assertEquals(asList("Kitab Shalat", "Bab Adzan"), rows());
        tap(1);
        assertEquals("Bab Adzan", title());
    }

    @Test
    public void shareStartsAChooserOfThePageText() {
        tap(2);
        select(menu(), R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The expected text is the title, a blank line, the page text, then a line promoting the
        // app with its store link.
        assertEquals("Bab Wudhu\n\nBab ini berisi hadits tentang tata cara dan keutamaan wudhu.\n\n\n \n Get Kitab Bulughul Maram application on Google Play \n "
                + "https://play.google.com/store/apps/details?id=com.taldato.kitab_bulughul_maram_offline_lengkap",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adSlotsFallBackToStartAppBanners() {
        search("Air");
        // The results screen's banner_main slot ends up holding a StartApp Banner.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_main)).getChildAt(0) instanceof Banner);

        tap(0);
        // The detail screen has two ad slots, banner_main and nativelucu2, and both are filled the
        // same way.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_main)).getChildAt(0) instanceof Banner);
        assertTrue(((ViewGroup) activity.findViewById(R.id.nativelucu2)).getChildAt(0) instanceof Banner);
    }
}
