/*
 * Hosts every screen in R.id.container. On first launch it seeds the database from an asset and
 * adds the full list screen; later screens replace it through bukaFragment, each on the back
 * stack. The bookmarks menu item opens the list screen in favorit mode, and other items fall
 * through to the fragments.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taldato.kitab_bulughul_maram_offline_lengkap.Database.DBDataSource;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Fragment.ArtikelFragment;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DBDataSource dataSource = new DBDataSource(this);
        dataSource.open();
        // Seeding only when the table is empty keeps a relaunch from inserting every row twice.
        if (dataSource.getArtikel().isEmpty()) {
            inputData(dataSource);
        }
        dataSource.close();
        // On recreation the fragment manager restores its screens, so adding one here again would
        // stack a second list.
        if (savedInstanceState == null) {
            ArtikelFragment artikelFragment = new ArtikelFragment();
            artikelFragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.container, artikelFragment).commit();
        }
    }

    /**
     * Fills the table from assets/data.txt: "judul TAB isi" a line, a chapter row unindented and
     * each of its entry rows below it indented by a tab, their kategori the chapter row's _id.
     */
    private void inputData(DBDataSource dataSource) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("data.txt"), "UTF-8"))) {
            String line, bab = null;
            while ((line = reader.readLine()) != null) {
                // Tested before trim, since trim strips the leading tab.
                boolean entri = line.startsWith("\t");
                // For "\tBab Air\tisi" this gives entri true and kolom ["Bab Air", "isi"]; a line
                // with no second tab-separated field makes kolom[1] throw.
                String[] kolom = line.trim().split("\t");
                ArtikelModel artikelModel = new ArtikelModel();
                artikelModel.setJudul(kolom[0]);
                artikelModel.setKonten(kolom[1]);
                // Entry rows take the id string of the nearest chapter row above them, so both
                // rows under the first chapter get "1"; chapter rows keep null.
                artikelModel.setKategori(entri ? bab : null);
                artikelModel.setFavorit("N");
                String id = dataSource.inputData(artikelModel);
                if (!entri) {
                    // Only chapter rows advance bab, so every entry up to the next chapter shares
                    // it.
                    bab = id;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmarks) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("favorit", true);
            bukaFragment(new ArtikelFragment(), bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens a screen in place of the current one, on the back stack. */
    public void bukaFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        // addToBackStack lets Back restore the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
