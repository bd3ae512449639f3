/*
 * Holds the message, the button texts and the listeners in fields and applies them once, in
 * onCreate, when the dialog is first shown. The setters therefore have to be called before show().
 * The yes button is always shown; the no button is made visible only if a no listener was set by
 * then. Neither button dismisses the dialog, so it stays open after a tap unless the listener
 * closes it.
 */
package com.peldavik.yutongyuan.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldavik.yutongyuan.R;

/**
 * A message with a yes button and, when one is set, a no button.
 */
public class MyDialogs extends Dialog {

    private String message;
    private String yesText, noText;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public MyDialogs(Context context) {
        super(context);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null listener leaves the yes button showing but doing nothing when tapped.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesText = text;
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noText = text;
        noOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mydialogs);
        ((TextView) findViewById(R.id.mydialogs_message)).setText(message);
        Button yes = (Button) findViewById(R.id.mydialogs_yes);
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        // Without a no listener, this button keeps the visibility the layout gives it.
        if (noOnclickListener != null) {
            Button no = (Button) findViewById(R.id.mydialogs_no);
            no.setVisibility(View.VISIBLE);
            no.setText(noText);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noOnclickListener.onNoClick();
                }
            });
        }
    }
}
