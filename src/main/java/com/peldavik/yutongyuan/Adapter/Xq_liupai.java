/*
 * Lists PMEnd records in xq_liupai_item rows, showing each record's type, time, pay and status
 * text. Each row's details area opens a MyDialogs box with a fixed message, and the cancel button,
 * the confirm button and the back key each just dismiss it. Views are found once per inflated row
 * and kept in a DeptHolderView on the view's tag for reuse when rows are recycled.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavik.yutongyuan.Bean.PMEnd;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.View.MyDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 流拍适配器
 */
public class Xq_liupai extends BaseAdapter {
    private List<PMEnd> allArrayList = new ArrayList<>();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Stores the caller's list reference, so the adapter reads whatever the list holds when the
     * list view asks for rows.
     */
    public Xq_liupai(Context tempContext, Activity tempActivity, List<PMEnd> tempArrayList) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeptHolderView deptHolderView;
        if (view == null) {
            view = inflater.inflate(R.layout.xq_liupai_item, null);
            deptHolderView = new DeptHolderView();
            deptHolderView.text1 = (TextView) view.findViewById(R.id.liupai_item_text1);
            deptHolderView.text2 = (TextView) view.findViewById(R.id.liupai_item_text2);
            deptHolderView.text3 = (TextView) view.findViewById(R.id.liupai_item_text3);

            deptHolderView.but = (LinearLayout) view.findViewById(R.id.liupai_item_xq);

            deptHolderView.type = (TextView) view.findViewById(R.id.liupai_item_type);
            deptHolderView.time = (TextView) view.findViewById(R.id.liupai_item_time);
            deptHolderView.pay = (TextView) view.findViewById(R.id.liupai_item_pay);
            deptHolderView.zhuangtai = (TextView) view.findViewById(R.id.liupai_item_zhuangtai);

            view.setTag(deptHolderView);
        } else {
            deptHolderView = (DeptHolderView) view.getTag();
        }

        // These four fields are set on every call, recycled rows included, so no row keeps the
        // text of the record it showed before.
        deptHolderView.type.setText(allArrayList.get(position).getType());
        deptHolderView.time.setText(allArrayList.get(position).getTime());
        deptHolderView.pay.setText(allArrayList.get(position).getPay());
        deptHolderView.zhuangtai.setText(allArrayList.get(position).getZhuangtai());

        // Set again on each bind, but the listener reads nothing from the record, so every row
        // opens the same dialog.
        deptHolderView.but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click, and the listeners below refer to this
                // instance to dismiss it.
                final MyDialogs dialog = new MyDialogs(context);
                dialog.setNoOnclickListener("取消", new MyDialogs.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Returning false leaves the key event unconsumed, so the dialog's own
                        // back-key handling still runs after this dismiss.
                        return false;
                    }
                });

                // The message is a fixed text about the unsold-lot details and is not taken from
                // the row's record.
                dialog.setMessage("流拍具体详情");

                dialog.setYesOnclickListener("确定", new MyDialogs.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        return view;
    }


    public class DeptHolderView {
        TextView text1, text2, text3;

        TextView type, time, pay, zhuangtai;

        LinearLayout but;
    }
}
