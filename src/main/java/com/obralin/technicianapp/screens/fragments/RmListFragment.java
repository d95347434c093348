/*
 * Shows pending RM assets in a list. onCreate takes the list held in the static field
 * MainActivity_New.rmAssetListModels, and onCreateView inflates the layout and binds that list to
 * its ListView through an AssetRmListCustomAdapter.
 */
package com.obralin.technicianapp.screens.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.AssetRmListCustomAdapter;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.screens.MainActivity_New;

import java.util.ArrayList;

public class RmListFragment extends Fragment {

    ListView listView;
    AssetRmListCustomAdapter adapter;
    ArrayList<RmPendingListModel> rmPendingListModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only the reference is taken, so the adapter shares the list object present at creation;
        // reassigning the static field later does not reach this fragment.
        rmPendingListModels =MainActivity_New.rmAssetListModels;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_rm_list, container, false);

        listView = (ListView) v.findViewById(R.id.frag_rm_list);

        // Rebuilt with every inflation, since each inflated view brings a fresh ListView.
        adapter = new AssetRmListCustomAdapter(getActivity(),rmPendingListModels);

        listView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
