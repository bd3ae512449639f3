/*
 * Binds a list of BiaoNews items to rows of the list_item layout. Each row shows a cover image
 * fetched over the network plus subject, pace index, message and status text. Cover images go
 * through Volley: every instance of this class shares one static RequestQueue, built from the
 * context given to the first constructor, while each instance wraps it in an ImageLoader with its
 * own BitmapCache. getView recycles rows through a HolderView kept in the row's tag, sizes the
 * image to a third of the screen width and colours the status text by its value.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.peldavik.yutongyuan.Bean.BiaoNews;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.View.BitmapCache;

import java.util.List;

public class BiaoAapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so getCount and getView read the caller's current list.
     */
    private List<BiaoNews> BiaoNewsList;
    private LayoutInflater inflater;
    private Context context;
    private Activity activitys;
    /**
     * Static, so it is created once by whichever constructor call finds it null, and later
     * instances reuse it.
     */
    static RequestQueue queue;

    ImageLoader imageLoader;

    public BiaoAapter(Context context, Activity activity, List<BiaoNews> BiaoNewsLists) {
        this.BiaoNewsList = BiaoNewsLists;
        this.context = context;
        activitys = activity;
        inflater = LayoutInflater.from(context);
        //Volley部分: one queue for every adapter of this kind
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        // Each adapter gets its own BitmapCache, so cached bitmaps are not shared with other
        // adapters.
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
        final BiaoNews biaoNews = BiaoNewsList.get(position);
        HolderView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new HolderView();
            holder.img = (NetworkImageView) convertView.findViewById(R.id.item_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.pay = (TextView) convertView.findViewById(R.id.item_pay);
            holder.city = (TextView) convertView.findViewById(R.id.item_city);
            holder.style = (TextView) convertView.findViewById(R.id.item_style);
            // The holder rides on the row's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // 获取屏幕的宽高
        WindowManager wm = activitys.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The cast holds only while item_img sits in a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)
                holder.img.getLayoutParams(); //取图片控件当前的布局参数
        // Integer division: a 1080-pixel-wide screen gives a 360-pixel image height, and a
        // 1081-pixel screen gives 360 as well.
        linearParams.height = width / 3;// 控件的高设成屏幕宽度的三分之一

        holder.img.setLayoutParams(linearParams); //使设置好的布局参数应用到图片控件


        holder.img.setImageUrl(biaoNews.getCoverpath(), imageLoader);
        holder.name.setText(biaoNews.getSubject());
        holder.pay.setText(biaoNews.getPaceindex());
        holder.city.setText(biaoNews.getMessage());
        holder.style.setText(biaoNews.getYyzt());
        // getYyzt must not be null here, as equals is called on it; a status that matches none of
        // the three values sets no background, so a recycled row keeps the one it had.
        if (biaoNews.getYyzt().equals("可预约"))
        {
            holder.style.setBackgroundResource(R.color.yuyue);
        }

        else if (biaoNews.getYyzt().equals("排期中"))
        {
            holder.style.setBackgroundResource(R.color.paiqi);
        }
        else if (biaoNews.getYyzt().equals("已结束"))
        {
            holder.style.setBackgroundResource(R.color.myred);
        }
        return convertView;
    }

    public class HolderView {
        NetworkImageView img;
        TextView name, pay, city,style;
    }

}
