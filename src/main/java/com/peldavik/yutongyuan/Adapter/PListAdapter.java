/*
 * Binds PaM items to rows of the list_item layout, writing each item's name, pay and city into
 * three TextViews. Child views are found once per inflated row and cached in a HolderView on the
 * row's tag. The list is kept by reference rather than copied.
 */
package com.peldavik.yutongyuan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.peldavik.yutongyuan.Bean.PaM;
import com.peldavik.yutongyuan.R;

import java.util.List;

public class PListAdapter extends BaseAdapter {

    private List<PaM> PaMList;
    private LayoutInflater inflater;
    private Context context;

    public PListAdapter(Context context, List<PaM> PaMbLists) {
        this.PaMList = PaMbLists;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return PaMList.size();
    }

    @Override
    public Object getItem(int position) {
        return PaMList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, unlike the position-based ids of GridAdapter.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PaM paM = PaMList.get(position);
        HolderView holder;
        if (convertView == null) {
            // Same layout and view ids that BiaoAapter uses; this adapter looks up only the image,
            // name, pay and city views.
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new HolderView();
            holder.img = (NetworkImageView) convertView.findViewById(R.id.item_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.pay = (TextView) convertView.findViewById(R.id.item_pay);
            holder.city = (TextView) convertView.findViewById(R.id.item_city);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Every bind overwrites all three texts, so nothing from a recycled row's earlier item
        // remains in them.
        holder.name.setText(paM.getP_name());
        holder.pay.setText(paM.getP_pay());
        holder.city.setText(paM.getP_city());
        return convertView;
    }

    public class HolderView {
        NetworkImageView img;
        TextView name, pay, city;
    }

}
