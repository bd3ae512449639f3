/*
 * Shows a list of time strings in yuyue_item rows, each with a marker image that shows whether it
 * is the one selected row. The caller stores the chosen index through setSelectItem, and getView
 * compares each position with it while drawing.
 */
package com.peldavik.yutongyuan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavik.yutongyuan.R;

import java.util.ArrayList;

/**
 * 选择预约时间界面的适配器
 */
public class YuYueAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> times = new ArrayList<>();
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    private int selectItem = -1;
    private Context mContext;

    public YuYueAdapter(Context context, ArrayList<String> time) {
        this.times = time;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the markers change when getView next runs for the rows, for example
     * after notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag;
        if (convertView == null) {
            viewTag = new ViewTag();
            convertView = mInflater.inflate(R.layout.yuyue_item, null);
            viewTag.img = (ImageView) convertView.findViewById(R.id.yuyue_item_img);
            viewTag.time = (TextView) convertView.findViewById(R.id.yuyue_item_time);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.time.setText(times.get(position));

        // Both branches set the image, so a recycled row never keeps the marker of the position it
        // showed before.
        if (position == selectItem) {
            viewTag.img.setBackgroundResource(R.mipmap.xl);
        } else {
            viewTag.img.setBackgroundResource(R.mipmap.xh);
        }

        return convertView;
    }

    class ViewTag {
        private ImageView img;
        private TextView time;
    }

}
