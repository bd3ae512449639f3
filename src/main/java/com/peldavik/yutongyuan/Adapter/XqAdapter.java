/*
 * Lists XqImgOrF entries as rows of the xq_item layout, each showing an image that Volley's
 * NetworkImageView loads from the entry's URL. Tapping the image starts WebActivity with that URL
 * in the "web" extra, using the activity passed to the constructor. The row's video player is
 * hidden on every bind. All instances share one static RequestQueue, created on the first
 * constructor call, and each instance adds its own BitmapCache through an ImageLoader.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.peldavik.yutongyuan.Activity.WebActivity;
import com.peldavik.yutongyuan.Bean.XqImgOrF;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.View.BitmapCache;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class XqAdapter extends BaseAdapter {

    private List<XqImgOrF> allArrayList = new ArrayList<XqImgOrF>();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Static and shared across XqAdapter instances; later constructors reuse the queue built from
     * the first one's context.
     */
    static RequestQueue queue;

    ImageLoader imageLoader;


    public XqAdapter(Context tempContext, Activity tempActivity, List<XqImgOrF> tempArrayList) {
        this.allArrayList = tempArrayList;
        this.context = tempContext;
        this.activity = tempActivity;
        inflater = LayoutInflater.from(context);
        //Volley部分: one queue for every adapter of this kind
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());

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
                    R.layout.xq_item, null);
            holder = new DeptHolderView();
            holder.img = (NetworkImageView) convertView
                    .findViewById(R.id.xq_item_img);
            holder.videoPlayer = (JCVideoPlayerStandard) convertView
                    .findViewById(R.id.xq_item_video);
            convertView.setTag(holder);
        } else {
            holder = (DeptHolderView) convertView.getTag();
        }
        // Final so that the click listener below can capture it.
        final String url = allArrayList.get(position).getUrl();

        // getUrl must not be null. The image loads only when the URL is longer than 5 characters
        // and starts with lowercase "http", which also covers https. Otherwise the reused view
        // is cleared.
        if (url.length() > 5 && url.substring(0, 4).equals("http")) {
            holder.img.setImageUrl(url, imageLoader);
        } else {
            holder.img.setImageUrl(null, imageLoader);
        }
        // Hidden on each bind, so a recycled row also starts with the player hidden.
        holder.videoPlayer.setVisibility(View.GONE);
        // A new listener is set on every bind and replaces the recycled row's listener. It is set
        // even when the URL failed the check, so such a tap still opens WebActivity with that
        // string.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        WebActivity.class);
                intent.putExtra(
                        "web",
                        url);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    public class DeptHolderView {
        NetworkImageView img;
        JCVideoPlayerStandard videoPlayer;
    }

}
