/*
 * Streams one recording with MediaPlayer inside a bottom sheet built by MyDialog.sheet. The
 * address is set and prepared in the background, and playback starts once preparation finishes. A
 * text line follows the player through playing, finished and failed. The close button only
 * dismisses the sheet; the dismiss listener releases the player, so any way of closing the sheet
 * stops playback.
 */
package com.peldavik.yutongyuan.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldavik.yutongyuan.R;

/**
 * A sheet that plays one recording from its address, and stops it when the sheet closes.
 */
public class SPDialog {

    public static Dialog ShowSheet(Context context, Activity activity, String url) {
        final Dialog dialog = MyDialog.sheet(context, R.layout.spdialog);
        final TextView text = (TextView) dialog.findViewById(R.id.spdialog_text);
        Button close = (Button) dialog.findViewById(R.id.spdialog_close);

        final MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // prepareAsync returns at once, and a player can only start after it is prepared, so start
        // is called here.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                text.setText("正在播放录音");
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                text.setText("播放完毕");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                text.setText("录音无法播放");
                // Returning true marks the error as handled, so the completion listener is not
                // also called and the failure text stays.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            text.setText("录音无法播放");
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                player.release();
            }
        });
        return dialog;
    }
}
