/*
 * Binds BiaoNews items to rows of the lists_item layout, setting subject, pace index and message
 * text and a cover drawable fetched by DownImage. On each bind the row's ImageView is tagged with
 * the cover URL it should show. The DownImage callback sets the drawable only if that tag still
 * matches, so results that arrive after the row was reused are ignored. Child views are found once
 * per inflated row and kept in a HolderView on the row's tag, and all instances share one static
 * RequestQueue.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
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
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.peldavik.yutongyuan.Bean.BiaoNews;
import com.peldavik.yutongyuan.DownImage;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.View.BitmapCache;

import java.util.List;

public class BiaoAdpter extends BaseAdapter {
    private List<BiaoNews> BiaoNewsList;
    private LayoutInflater inflater;
    private Context context;
    private Activity activitys;
    /**
     * Shared by every BiaoAdpter instance; the first constructor call creates it from its context.
     */
    static RequestQueue queue;

    ImageLoader imageLoader;

    public BiaoAdpter(Context context, Activity activity, List<BiaoNews> BiaoNewsLists) {
        this.BiaoNewsList = BiaoNewsLists;
        this.context = context;
        activitys = activity;
        inflater = LayoutInflater.from(context);
        //Volley部分: one queue for every adapter of this kind
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
    }

    @Override
    public int getCount() {
        return BiaoNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return BiaoNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final because the download callback reads its cover path, so getCoverpath must not be
        // null or the equals call in the callback throws.
        final BiaoNews biaoNews = BiaoNewsList.get(position);
        HolderView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lists_item, null);
            holder = new HolderView();
            holder.img = (NetworkImageView) convertView.findViewById(R.id.items_img);
            holder.imgs = (ImageView) convertView.findViewById(R.id.items_imgs);
            holder.name = (TextView) convertView.findViewById(R.id.items_name);
            holder.pay = (TextView) convertView.findViewById(R.id.items_pay);
            holder.city = (TextView) convertView.findViewById(R.id.items_city);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // A new download starts on every getView call, including when a recycled row is scrolled
        // back into view. The row remembers whose cover it shows now.
        DownImage downImage = new DownImage(biaoNews.getCoverpath());
        // The tag is set before loadImage, so even a callback that runs right away finds a
        // matching URL.
        holder.imgs.setTag(biaoNews.getCoverpath());
        // holder is assigned in two branches, so the anonymous callback needs this final copy.
        final HolderView finalHolder = holder;
        downImage.loadImage(new DownImage.ImageCallBack() {
            @Override
            public void getDrawable(Drawable drawable) {
                // A download that finishes after the row was reused for another item is dropped.
                if (biaoNews.getCoverpath().equals(finalHolder.imgs.getTag()))
                    finalHolder.imgs.setImageDrawable(drawable);
            }
        });

        holder.name.setText(biaoNews.getSubject());
        holder.pay.setText(biaoNews.getPaceindex());
        holder.city.setText(biaoNews.getMessage());
        return convertView;
    }

    public class HolderView {
        NetworkImageView img;
        TextView name, pay, city;
        ImageView imgs;
    }

}
