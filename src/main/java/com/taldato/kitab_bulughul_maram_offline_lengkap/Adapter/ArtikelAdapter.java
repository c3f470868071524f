/*
 * Backs every list screen: callers fill the adapter's own list through addAll, each item's
 * viewType picks its view, and only type 1 rows get a title and a tap. A tap hands the tapped
 * model and the whole list to DetailFragment through MainActivity.bukaFragment. Neither addAll nor
 * clearAll notifies the RecyclerView, so the list must be filled before setAdapter, or else the
 * caller must notify it.
 */
package com.taldato.kitab_bulughul_maram_offline_lengkap.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Fragment.DetailFragment;
import com.taldato.kitab_bulughul_maram_offline_lengkap.MainActivity;
import com.taldato.kitab_bulughul_maram_offline_lengkap.Model.ArtikelModel;
import com.taldato.kitab_bulughul_maram_offline_lengkap.R;

import java.util.ArrayList;

/**
 * Shows rows (view type 1) by their judul, a tap opening DetailFragment, and the ad placeholders
 * (view type 3) as a StartApp banner each.
 */
public class ArtikelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the context for inflation and banners, and is cast to MainActivity on tap, so it
     * must be a MainActivity.
     */
    private final FragmentActivity activity;
    private final ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

    public ArtikelAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addAll(ArrayList<ArtikelModel> artikelModels) {
        artikelModelArrayList.addAll(artikelModels);
    }

    public void clearAll() {
        artikelModelArrayList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose viewType was never set reports 0, so onCreateViewHolder gives it the text
        // layout and onBindViewHolder leaves it blank.
        return artikelModelArrayList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return artikelModelArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 3 gets item_artikel, whose root must be a TextView because binding
        // casts itemView to one.
        View view = viewType == 3 ? new Banner(activity, null)
                : LayoutInflater.from(activity).inflate(R.layout.item_artikel, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArtikelModel artikelModel = artikelModelArrayList.get(position);
        if (artikelModel.getViewType() != 1) {
            return;
        }
        ((TextView) holder.itemView).setText(artikelModel.getJudul());
        // Each bind sets a new listener that captures this position's model, so a recycled view
        // never opens the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("artikelModel", artikelModel);
                bundle.putSerializable("artikelModelArrayList", artikelModelArrayList);
                ((MainActivity) activity).bukaFragment(new DetailFragment(), bundle);
            }
        });
    }
}
