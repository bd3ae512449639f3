package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peldavik.yutongyuan.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen with one filter's options.
 */
public class MyDialog {

    /**
     * num is the filter code handed back to ChooseTag; selected is the option marked as chosen. A
     * tap hands the option, num and its position to diaTag and closes the sheet.
     */
    public static Dialog ShowSheet(final int num, int selected, Context context, final DiaTag diaTag,
                                   Activity activity, final List<String> list) {
        final Dialog dialog = sheet(context, R.layout.dia);
        GridView grid = (GridView) dialog.findViewById(R.id.dia_grid);
        grid.setAdapter(new GridAdapter(context, activity, list, selected));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                diaTag.ChooseTag(list.get(position), num, position);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A dialog without a title that shows layout across the bottom of the screen.
     */
    static Dialog sheet(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
