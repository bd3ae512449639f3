/*
 * Shows time strings in yuyue_xq_item rows where several rows can be chosen at once. A tap index
 * stored by setSelectItem becomes an add or a remove on the num list the next time getView draws
 * that row. Each row's marker image then reflects whether num holds its position, and callers read
 * the chosen positions through getNum.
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

public class YuYueXqAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> times = new ArrayList<>();
    /**
     * Chosen positions as decimal strings, in the order they were chosen; choosing row 5 and then
     * row 2 gives ["5","2"].
     */
    private ArrayList<String> num = new ArrayList<>();
    /**
     * -1 means no tap is waiting to be applied, since no position equals it.
     */
    private int selectItem = -1;
    private Context mContext;

    public YuYueXqAdapter(Context context, ArrayList<String> time) {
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

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Returns the field itself, so the caller sees later toggles and any change the caller makes
     * alters what the rows show.
     */
    public ArrayList<String> getNum() {
        return num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag;
        if (convertView == null) {
            viewTag = new ViewTag();
            convertView = mInflater.inflate(R.layout.yuyue_xq_item, null);
            viewTag.img = (ImageView) convertView.findViewById(R.id.yuyue_xq_item_img);
            viewTag.time = (TextView) convertView.findViewById(R.id.yuyue_xq_item_time);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.time.setText(times.get(position));

        // Toggle the selected position in or out of the chosen list
        if (position == selectItem) {
            // The toggle runs when getView binds selectItem, not in setSelectItem, once per tap:
            // binding that row again leaves the choice as it is.
            selectItem = -1;
            if (num.size() > 0) {
                // Positions are matched as strings: with num ["5","2"] and a tap on row 2,
                // indexOf("2") is 1 and that entry is removed, leaving ["5"], while a tap on row 3
                // finds -1 and appends "3".
                int m = num.indexOf("" + position);
                if (m == -1) {
                    num.add("" + position);
                } else {
                    num.remove(m);
                }
            } else {
                num.add("" + position);
            }
        }
        // Every row, a recycled one too, shows whether its position is chosen.
        viewTag.img.setBackgroundResource(num.contains("" + position) ? R.mipmap.yuyue_g : R.mipmap.yuyue_k);

        return convertView;
    }

    class ViewTag {
        private ImageView img;
        private TextView time;
    }

}
