/*
 * Reuses MaterialHistoryCustomAdapter entirely and adds only a constructor, so purchase rows are
 * inflated and bound exactly as history rows are.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;

import com.obralin.technicianapp.screens.beans.ListData;

import java.util.ArrayList;

/**
 * Adapter over the placeholder ListData items of the material purchase screen; its rows are the
 * material history screen's (each shows the item's name).
 */
public class MaterialPurchaseCustomAdapter extends MaterialHistoryCustomAdapter {

    public MaterialPurchaseCustomAdapter(Context context, ArrayList<ListData> groupList) {
        super(context, groupList);
    }
}
