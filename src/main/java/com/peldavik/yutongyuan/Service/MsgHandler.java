/*
 * Shows the String carried in each Message as a short Toast, on the Looper of the thread that
 * created the handler; PService uses it to warn that no network is active.
 */
package com.peldavik.yutongyuan.Service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class MsgHandler extends Handler {
    private Activity activity;

    public MsgHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A non-String obj makes this cast throw ClassCastException.
        String msgString = (String) msg.obj;
        showInfo(msgString);
        super.handleMessage(msg);
    }

    public void showInfo(String info) {
        Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }
}
