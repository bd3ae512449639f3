/*
 * Binds one of three record lists into rows of the xqbiao_item layout, and the viewType fixed at
 * construction chooses how each row is filled. Mode 1 casts items to YaoShi and fills the four
 * main text fields, each stretched to full width. Mode 2 casts items to KYanpai and shows only
 * text5 and text6. Mode 3 casts items to People, fills the four main texts and makes the image
 * hand that person's audio link to SPDialog. Rows are recycled through a DeptHolderView kept in
 * the view's tag, so the view lookups run once per inflated row.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.yutongyuan.Bean.KYanpai;
import com.peldavik.yutongyuan.Bean.People;
import com.peldavik.yutongyuan.Bean.YaoShi;
import com.peldavik.yutongyuan.R;

import java.util.ArrayList;
import java.util.List;

public class Xq_Biao extends BaseAdapter {
    /**
     * Every item must be of the class the chosen viewType expects, because getView casts without
     * checking and a mismatch throws ClassCastException.
     */
    private List allArrayList = new ArrayList();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Only 1, 2 or 3 select a row mode in getView; any other value returns the row with its views
     * as inflated or as last bound.
     */
    private int viewType;
    static MediaPlayer mediaPlayer;

    /**
     * Stores the caller's list reference itself, so items the caller adds or removes show up when
     * the list view next asks for rows.
     */
    public Xq_Biao(Context tempContext, Activity tempActivity, List tempArrayList, int viewType) {
        this.allArrayList = tempArrayList;
        this.context = tempContext;
        this.activity = tempActivity;
        this.viewType = viewType;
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DeptHolderView deptHolderView;
        if (view == null) {
            // Inflated without a parent, and the findViewById lookups below run only for new rows;
            // recycled rows take their holder back from the tag.
            view = inflater.inflate(R.layout.xqbiao_item, null);
            deptHolderView = new DeptHolderView();
            deptHolderView.text1 = (TextView) view.findViewById(R.id.item_text1);
            deptHolderView.text2 = (TextView) view.findViewById(R.id.item_text2);
            deptHolderView.text3 = (TextView) view.findViewById(R.id.item_text3);
            deptHolderView.text4 = (TextView) view.findViewById(R.id.item_text4);

            deptHolderView.text5 = (TextView) view.findViewById(R.id.item_text5);
            deptHolderView.text6 = (TextView) view.findViewById(R.id.item_text6);

            deptHolderView.img = (ImageView) view.findViewById(R.id.item_bimg);
            view.setTag(deptHolderView);
        } else {
            deptHolderView = (DeptHolderView) view.getTag();
        }

        if (viewType == 1) {
            final YaoShi yao = (YaoShi) allArrayList.get(position);
            // The cast assumes each text view sits in a LinearLayout in xqbiao_item; in this mode
            // each of the four columns is forced to MATCH_PARENT width on every bind.
            LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams)
                    deptHolderView.text1.getLayoutParams();
            para1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            deptHolderView.text1.setLayoutParams(para1);
            deptHolderView.text1.setText(yao.getTime());

            LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams)
                    deptHolderView.text2.getLayoutParams();
            para2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            deptHolderView.text2.setLayoutParams(para2);
            deptHolderView.text2.setText(yao.getPname());

            LinearLayout.LayoutParams para3 = (LinearLayout.LayoutParams)
                    deptHolderView.text3.getLayoutParams();
            para3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            deptHolderView.text3.setLayoutParams(para3);
            deptHolderView.text3.setText(yao.getYongtu());

            LinearLayout.LayoutParams para4 = (LinearLayout.LayoutParams)
                    deptHolderView.text4.getLayoutParams();
            para4.width = ViewGroup.LayoutParams.MATCH_PARENT;
            deptHolderView.text4.setLayoutParams(para4);
            deptHolderView.text4.setText(yao.getGuihuan());

            // The image is hidden in this mode, because a YaoShi row has no audio to open.
            deptHolderView.img.setVisibility(View.GONE);
        } else if (viewType == 2) {
            KYanpai ky = (KYanpai) allArrayList.get(position);
            deptHolderView.text5.setText(ky.getTime());
            deptHolderView.text6.setText(ky.getType());

            // Mode 2 uses only the two extra fields, so the four main ones and the image are
            // hidden, and this is set on every bind rather than only for new rows.
            deptHolderView.text5.setVisibility(View.VISIBLE);
            deptHolderView.text6.setVisibility(View.VISIBLE);
            deptHolderView.text1.setVisibility(View.GONE);
            deptHolderView.text2.setVisibility(View.GONE);
            deptHolderView.text3.setVisibility(View.GONE);
            deptHolderView.text4.setVisibility(View.GONE);
            deptHolderView.img.setVisibility(View.GONE);
        } else if (viewType == 3) {
            final People people = (People) allArrayList.get(position);
            deptHolderView.text1.setText(people.getTime());
            deptHolderView.text2.setText(people.getName());
            deptHolderView.text3.setText(people.getId());
            deptHolderView.text4.setText(people.getIphone());
            // A new listener replaces the previous one on each bind, so a recycled row's image
            // always acts for the person now at that position.
            deptHolderView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = people.getUrl();
                    if (!url.equals("")) {
                        // The last four characters decide the branch: a url such as voice.mp3
                        // gives ".mp3" and goes to SPDialog.ShowSheet with the context and
                        // activity, and any other ending gets an audio-link-error toast.
                        String hz = url.substring(url.length() - 4, url.length());

                        if (hz.equals(".mp3")) {
                            SPDialog.ShowSheet(context, activity, people.getUrl()).show();
                        } else {
                            Toast.makeText(activity, "音频连接错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty url means the person has no recording, which is reported in a
                        // short toast.
                        Toast.makeText(activity, "无语音音频", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Holds the row's views so a recycled row skips findViewById; text5 and text6 serve mode 2
     * only.
     */
    public class DeptHolderView {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;

        TextView text5;
        TextView text6;

        ImageView img;
    }
}
