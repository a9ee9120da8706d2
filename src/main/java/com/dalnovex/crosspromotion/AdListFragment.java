package com.dalnovex.crosspromotion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.dalnovex.glowingnotchborder.R;

/**
 * The maker's apps, from the promo_titles and promo_packages arrays; tapping one opens its store
 * page.
 */
public class AdListFragment extends ListFragment {

    public static AdListFragment newInstance() {
        return new AdListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.promo_titles)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The two arrays must share order and length, since a row's index is used directly as the
        // package index.
        String packageName = getResources().getStringArray(R.array.promo_packages)[position];
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
