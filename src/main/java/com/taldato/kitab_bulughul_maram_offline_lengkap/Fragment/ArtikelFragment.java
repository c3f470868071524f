/*
 * Builds the list screen and reads its rows from the database each time the view is created,
 * taking bookmarked rows or every row by the "favorit" argument. The rows go to a fresh
 * ArtikelAdapter on a vertical RecyclerView. Its options menu adds a SearchView built at runtime.
 * Submitting a query opens CariFragment with the keyword under "cari" through
 * MainActivity.bukaFragment, which puts this screen on the back stack.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldato.kitab_bulughul_maram_offline_lengkap.Adapter.ArtikelAdapter;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Database.DBDataSource;
import com.taldato.kitab_bulughul_maram_offline_lengkap.MainActivity;
import com.taldato.kitab_bulughul_maram_offline_lengkap.R;

/**
 * List screen: every row, or with the argument "favorit" the bookmarked rows and their chapter
 * rows. A keyword submitted in its search action opens CariFragment.
 */
public class ArtikelFragment extends Fragment {

    /**
     * This runs again when the screen returns from the back stack, so the rows are read anew and
     * show changes such as a new bookmark.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        // Without this call onCreateOptionsMenu is never invoked and the search action is missing.
        setHasOptionsMenu(true);
        DBDataSource dataSource = new DBDataSource(getContext());
        dataSource.open();
        ArtikelAdapter artikelAdapter = new ArtikelAdapter(getActivity());
        // Arguments must not be null; the first screen gets an empty Bundle, where
        // getBoolean("favorit") is false, so it shows the full list.
        artikelAdapter.addAll(getArguments().getBoolean("favorit") ? dataSource.getFavorit() : dataSource.getArtikel());
        // Closed once the rows are in the adapter's list; nothing later on this screen reads the
        // database.
        dataSource.close();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(artikelAdapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        SearchView sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(myActionMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(myActionMenuItem, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Bundle bundle = new Bundle();
                bundle.putString("cari", query);
                ((MainActivity) getActivity()).bukaFragment(new CariFragment(), bundle);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submitted query searches.
                return false;
            }
        });
    }
}
