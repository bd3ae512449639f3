/*
 * Loading dialog, styled with CustomProgressDialogs, that plays the loado GIF in a GifImageView
 * and cannot be cancelled by the user.
 */
package com.peldavik.yutongyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyProgressDialog extends Dialog {
    AnimationDrawable loadingAnimation;
    View Loading;
    GifImageView giv1;
    GifDrawable gifDrawable;
    private Context parentContext;
    private Activity parentActivity;

    public MyProgressDialog(Context parentContext, Activity activity) {
        super(parentContext, R.style.CustomProgressDialogs);
        this.parentContext = parentContext;
        this.parentActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprogress);
        giv1 = (GifImageView) findViewById(R.id.giv1);
        try {
            gifDrawable = new GifDrawable(parentContext.getResources(), R.drawable.loado);
            giv1.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The GIF starts once the drawable is set. setCancelable(false) stops back presses and
        // outside touches from dismissing the dialog, so callers must dismiss it themselves.
        gifDrawable.start();
        setCancelable(false);
    }

    /**
     * Defers to Dialog, which cancels only when the dialog is cancelable, so with the setting
     * above a back press leaves it showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
