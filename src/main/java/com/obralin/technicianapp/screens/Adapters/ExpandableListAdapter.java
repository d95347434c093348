/*
 * Serves a two-level list from a header list and a map that gives each header its child texts, and
 * each group and child view shows one line of text. Group and child lookups both go through the
 * header at the given position, so the header list sets the group order and the map only supplies
 * the children. Both view levels share one inflater, which is created on the first bind and then
 * reused.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obralin.technicianapp.R;

import java.util.HashMap;
import java.util.List;

/**
 * Two-level list for the PPM notes dialog: each header is a group, and the children of a header
 * are the note texts stored under that header in the map.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    LayoutInflater inflater;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listDataChild) {
        // Only stores the arguments: the first caller passes lists that are still null, and a
        // second adapter is built once the notes have been loaded.
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        // The list asks for this as soon as the adapter is attached, so listDataHeader must not be
        // null by then.
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header in listDataHeader needs a list in listDataChild; for a header with no
        // entry, get returns null and size throws. For headers ["A","B"], with "B" mapped to two
        // notes, group 1 reports 2 children.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift whenever the header list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Reported false because group and child ids are only positions.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on the first bind of either level and kept for
        // all later calls.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.expandable_list_group, null);

        TextView tvHeader = (TextView) convertView.findViewById(R.id.expandable_list_group_textview);
        tvHeader.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.expandable_list_item, null);

        TextView tvNote = (TextView) convertView.findViewById(R.id.expandable_list_item_textview);
        tvNote.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so child clicks can reach the list's child click
        // listener.
        return true;
    }
}
