/*
 * Fills a grid of dia_item cells with strings and highlights the single cell at selectedPosition
 * with the grids drawable. The selected position is fixed when the adapter is built, since no
 * other member assigns it, so showing a different selection takes a new adapter. Each cell's
 * TextView is found once and kept in a DeptHolderView on the cell's tag.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavik.yutongyuan.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<String> allArrayList = new ArrayList<String>();
    /**
     * A value outside 0 to getCount() - 1, such as -1, leaves every cell without a background.
     */
    private int selectedPosition;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    public GridAdapter(Context tempContext,
                       Activity tempActivity, List<String> tempArrayList, int selectedPosition) {
        this.allArrayList = tempArrayList;
        this.context = tempContext;
        this.activity = tempActivity;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return allArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return allArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        DeptHolderView holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.dia_item, null);
            holder = new DeptHolderView();
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.dia_item_text);

            convertView.setTag(holder);
        } else {
            holder = (DeptHolderView) convertView.getTag();
        }
        holder.nameTextView.setText(allArrayList.get(position));
        // Only the selected cell gets a background; every other cell, a reused one too, has none.
        if (selectedPosition == position) {
            holder.nameTextView.setBackgroundResource(R.drawable.grids);
        } else {
            // Resource id 0 removes any background left on a recycled cell.
            holder.nameTextView.setBackgroundResource(0);
        }

        return convertView;
    }


    public class DeptHolderView {
        TextView nameTextView;
    }


}
