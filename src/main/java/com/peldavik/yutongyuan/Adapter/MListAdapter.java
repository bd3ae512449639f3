package com.peldavik.yutongyuan.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.peldavik.yutongyuan.Bean.PaiMBiao;
import com.peldavik.yutongyuan.DownImage;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.View.BitmapCache;

import java.util.List;

/**
 * Shows each PaiMBiao in list_items. Which text views appear depends on the getZt status.
 */
public class MListAdapter extends BaseAdapter {

    private List<PaiMBiao> PaMList;
    private LayoutInflater inflater;
    private Context context;
    static RequestQueue queue;

    ImageLoader imageLoader;

    public MListAdapter(Context context, List<PaiMBiao> PaMbLists) {
        this.PaMList = PaMbLists;
        this.context = context;
        inflater = LayoutInflater.from(context);
        //Volley部分: one queue for every adapter of this kind
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PaiMBiao paM = PaMList.get(position);
        HolderView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_items, null);
            holder = new HolderView();
            holder.img = (ImageView) convertView.findViewById(R.id.item_imgs);
            holder.name = (TextView) convertView.findViewById(R.id.item_names);
            holder.pay = (TextView) convertView.findViewById(R.id.item_pays);
            holder.city = (TextView) convertView.findViewById(R.id.item_citys);
            holder.time = (TextView) convertView.findViewById(R.id.item_times);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.name.setText(paM.getSubject());

        // The cover is skipped when it is the literal text "null", not a Java null. getCoverpath
        // must not return null. When skipped, the reused ImageView shows the stub of a new row.
        holder.img.setTag(paM.getCoverpath());
        if (!paM.getCoverpath().equals("null")) {
            DownImage downImage = new DownImage(paM.getCoverpath());
            final HolderView finalHolder = holder;
            // A download that completes after the row was reused for another item is dropped.
            downImage.loadImage(new DownImage.ImageCallBack() {
                @Override
                public void getDrawable(Drawable drawable) {
                    if (paM.getCoverpath().equals(finalHolder.img.getTag()))
                        finalHolder.img.setImageDrawable(drawable);
                }
            });
        } else {
            holder.img.setImageResource(R.mipmap.icon_stub);
        }

        // getZt must not be null. Before the auction, price and city are hidden and only the
        // getPq_kysj time is shown. An unknown status sets nothing else, so recycled values remain.
        holder.pay.setVisibility(View.VISIBLE);
        if (paM.getZt().equals("拍卖前")) {
            holder.pay.setVisibility(View.GONE);
            holder.city.setVisibility(View.GONE);
            holder.time.setText(paM.getPq_kysj());



        } else if (paM.getZt().equals("拍卖中")) {

            // For the in-progress and finished statuses, city is hidden and pay shows getPz_fgzt.
            holder.city.setVisibility(View.GONE);
            holder.time.setText(paM.getPq_kysj());
            holder.pay.setText(paM.getPz_fgzt());
        } else if (paM.getZt().equals("已成交")) {
            holder.city.setVisibility(View.GONE);
            holder.time.setText(paM.getPq_kysj());
            holder.pay.setText(paM.getPz_fgzt());
        } else if (paM.getZt().equals("已结案")) {
            holder.city.setVisibility(View.GONE);
            holder.time.setText(paM.getPq_kysj());
            holder.pay.setText(paM.getPz_fgzt());
        } else if (paM.getZt().equals("已流拍")) {
            holder.city.setVisibility(View.GONE);
            holder.time.setText(paM.getPq_kysj());
            holder.pay.setText(paM.getPz_fgzt());
        }

        return convertView;
    }

    public class HolderView {
        ImageView img;
        TextView name, pay, city, time;
    }

}
