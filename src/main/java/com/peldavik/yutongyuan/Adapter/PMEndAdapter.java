/*
 * Shows PMEnd records in rows of the xq_chengjiao_item layout in one of two forms, chosen by
 * getType. A record whose type is exactly "成交" (a completed sale) gets sale captions and shows the
 * price, buyer name and phone. Any other type gets captions for time, starting price and status.
 * Both forms reuse the same three caption views and three value views, and each branch sets every
 * caption, style and value, so a recycled row keeps nothing from its previous form. Child views
 * are cached in a DeptHolderView on the row's tag.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavik.yutongyuan.Bean.PMEnd;
import com.peldavik.yutongyuan.R;

import java.util.ArrayList;
import java.util.List;

public class PMEndAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<PMEnd> allArrayList = new ArrayList<PMEnd>();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    public PMEndAdapter(Context tempContext, Activity tempActivity, List<PMEnd> tempArrayList) {
        this.allArrayList = tempArrayList;
        this.context = tempContext;
        this.activity = tempActivity;
        inflater = LayoutInflater.from(context);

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
                    R.layout.xq_chengjiao_item, null);
            holder = new DeptHolderView();
            holder.text1=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_text1);
            holder.text2=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_text2);
            holder.text3=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_text3);
            holder.type=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_type);
            holder.time=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_time);
            holder.pay=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_pay);
            holder.zhuangtai=(TextView) convertView
                    .findViewById(R.id.chengjiao_item_zhuangtai);

            convertView.setTag(holder);
        } else {
            holder = (DeptHolderView) convertView.getTag();
        }
        holder.type.setText(allArrayList.get(position).getType());
        // getType must not be null here; the comparison is exact, so a type with extra spaces
        // falls to the other form.
        if (allArrayList.get(position).getType().equals("成交"))
        {
            holder.text1.setText("成交价：");
            holder.text2.setText("买受人：");
            holder.text3.setText("电话：");
            // Styles are applied with the activity as context. The other branch puts the
            // layout's captions and styles back, for a reused row.
            holder.time.setTextAppearance(activity, R.style.Text_15sp_red);
            holder.pay.setTextAppearance(activity, R.style.Text_15sp_black);
            // In the sale form the views' names no longer fit: time shows the price, pay shows the
            // buyer name and zhuangtai shows the phone.
            holder.time.setText(allArrayList.get(position).getPay());
            holder.pay.setText(allArrayList.get(position).getName());
            holder.zhuangtai.setText(allArrayList.get(position).getIphone());
        }else {
            // These rows show the captions and styles defined in the layout.
            holder.text1.setText("时间：");
            holder.text2.setText("起拍价：");
            holder.text3.setText("状态：");
            holder.time.setTextAppearance(activity, R.style.Text_13sp_black);
            holder.pay.setTextAppearance(activity, R.style.Text_13sp_red);
            // Here getPay goes into the pay view, the same value the sale form puts into time.
            holder.time.setText(allArrayList.get(position).getTime());
            holder.pay.setText(allArrayList.get(position).getPay());
            holder.zhuangtai.setText(allArrayList.get(position).getZhuangtai());
        }

        return convertView;
    }

    public class DeptHolderView
    {
        TextView text1,text2,text3,time,pay,zhuangtai,type;

    }

}
