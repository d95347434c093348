/*
 * Supplies one row per ListData entry for a ListView by inflating the stock request row layout.
 * The row count comes from groupList, but getView writes no entry data into the row. Each row
 * therefore shows the layout as inflated, and a recycled row is handed back unchanged.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.screens.RmRequestMaterial;

import java.util.ArrayList;

public class RmRequestMaterialCustomAdapter extends BaseAdapter{
	
	Context context;
	LayoutInflater inflater;
	public ArrayList<ListData> groupList;

	RmRequestMaterial rmRequestMaterialActivity;
	
	public RmRequestMaterialCustomAdapter(Context context,
		   ArrayList<ListData> groupList) {
		  
		  this.context = context;
		  this.groupList = groupList;
		  // The context must be an RmRequestMaterial activity, or this cast throws
		  // ClassCastException; the reference is kept in a field.
		  rmRequestMaterialActivity = (RmRequestMaterial) context;
		 }


	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		// The inflater is looked up once, on the first row, and reused afterwards.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.stock_request_list_item,
					null);

		}
		
		return convertView;
	}

}
