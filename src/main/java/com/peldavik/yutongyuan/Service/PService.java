/*
 * Runs one HTTP GET or POST to url plus methodNameString on a new thread and passes the response
 * to a ServiceCallBack. Callers set methodNameString, tag, withAuthorization and, for POST, map,
 * then call LinkGetService or LinkPostService, which store callback, context and activity, Toast a
 * warning through MsgHandler when no network is active, and start the thread. Service opens the
 * connection, adds the static Head as Authorization when asked, and writes map as a form body for
 * POST. The callback runs on that worker thread: body and tag on HTTP 200, otherwise an "Error:"
 * string with tag -1.
 */
package com.peldavik.yutongyuan.Service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.peldavik.yutongyuan.Method;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PService {

    // 服务器地址: the system property yutongyuan.server points it elsewhere (a test server, say)
    public String url = System.getProperty("yutongyuan.server", "http://203.0.113.10:8081/");
    public String methodNameString;
    /**
     * Returned unchanged on success; every failure reports -1 instead, so a caller using -1 as its
     * own tag cannot tell success from error.
     */
    public int tag;// 回调标志

    private Message msg;
    private Handler handler;
    public Activity activity;

    /**
     * Form parameters for POST only; GET ignores them. CallServicePost clears the map in its
     * finally block, so it must be refilled before each POST.
     */
    public Map<String, String> map = new HashMap<String, String>();

    private ServiceCallBack callBack;

    // 是否在请求头中携带 Authorization
    public boolean withAuthorization;

    public Context context;

    /**
     * Static, so one Authorization value is shared by every instance; Service reloads it only
     * while it is null or empty.
     */
    public static String Head = "";

    Runnable GetRunnable = new Runnable() {

        @Override
        public void run() {
            CallServiceGet();
        }

    };

    Runnable PostRunnable = new Runnable() {

        @Override
        public void run() {
            CallServicePost();
        }

    };

    /**
     * Only warns: the request thread still starts without a network and then fails into the error
     * callback. The no-argument Handler binds to the calling thread's Looper, so Link* must be
     * called on a thread that has one, such as the main thread.
     */
    private void IsNet() {
        handler = new MsgHandler(activity);
        msg = handler.obtainMessage();
        if (!isNetworkAvailable(context)) {
            msg.obj = "网络未连接";
            handler.sendMessage(msg);
        }
    }

    private HttpURLConnection Service(String urlstr, String PG) {
        URL url;
        HttpURLConnection conn = null;
        DataOutputStream dos;
        try {
            // Only spaces are escaped, e.g. "list?q=a b" becomes "list?q=a%20b"; every other
            // character passes through as given.
            url = new URL(urlstr.replaceAll(" ", "%20"));
            conn = (HttpURLConnection) url.openConnection();// 根据URL生成HttpURLConnection
            if (withAuthorization) {
                if (Head == null || Head.equals("")) {
                    try {
                        Head = (String) Method.getObject("header", context);
                    } catch (Exception e) {
                        // A failed load leaves Head empty, so this request carries an empty
                        // Authorization value and the next request retries the load.
                        Head = "";
                    }
                }
                conn.setRequestProperty("Authorization", Head);
            }

            conn.setRequestMethod(PG);// 默认的请求方式就是GET

            //设置连接超时
            conn.setConnectTimeout(30000);
            //设置读取的数据超时
            conn.setReadTimeout(30000);
            if (PG.equals("POST")) {
                conn.setDoInput(true);// Allow Inputs
                conn.setDoOutput(true);// Allow Outputs
                conn.setUseCaches(false);// Don't use a Cached Copy
                // Redirects are turned off for POST only, so a 302 reply reaches the caller as
                // "Error:302"; GET keeps HttpURLConnection's default of following them.
                conn.setInstanceFollowRedirects(false);

                dos = new DataOutputStream(conn.getOutputStream());
                dos.write(getByte());
                dos.flush();
                dos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions above are only printed; conn stays null if opening failed, and the caller's
        // getResponseCode then throws into its own error path.
        return conn;
    }

    public byte[] getByte() throws Exception {
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        for (String key : map.keySet()) {
            if (pos > 0) {
                tempParams.append("&");
            }
            // Keys are written raw and values URL-encoded as UTF-8, so {"q": "a b&c"} yields
            // "q=a+b%26c"; pairs follow HashMap iteration order, and a null value makes encode
            // throw.
            tempParams.append(String.format("%s=%s", key, URLEncoder.encode(map.get(key), "UTF-8")));
            pos++;
        }

        return tempParams.toString().getBytes();
    }

    public void LinkGetService(ServiceCallBack callBacks, Context contexts, Activity activitys) {

        this.callBack = callBacks;
        this.context = contexts;
        this.activity = activitys;

        IsNet();

        // The callback is invoked on this new thread, so any UI work in it must be posted back to
        // the main thread.
        new Thread(GetRunnable).start();
    }


    public void LinkPostService(ServiceCallBack callBacks, Context contexts, Activity activitys) {

        this.callBack = callBacks;
        this.context = contexts;
        this.activity = activitys;

        IsNet();

        new Thread(PostRunnable).start();
    }

    private void CallServiceGet() {

        HttpURLConnection conn;
        InputStream inputStream;

        try
        {
            String uriString = this.url + this.methodNameString;
            conn = Service(uriString, "GET");
            int code = conn.getResponseCode();

            if (code == 200) {
                inputStream = conn.getInputStream();
                String result = streamToString(inputStream);

                if (callBack != null)
                    callBack.onCallBack(result, tag);
            } else {
                callBack.onCallBack("Error:" + code, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onCallBack("Error:" + e.getMessage(), -1);
        }
    }

    private void CallServicePost() {
        try {
            String uriAPI = this.url + this.methodNameString;

            HttpURLConnection conn = Service(uriAPI, "POST");
            int code = conn.getResponseCode();

            if (code == 200) {
                InputStream requestResult = conn.getInputStream();
                String result = streamToString(requestResult);
                if (callBack != null)
                    callBack.onCallBack(result, tag);
            } else {
                callBack.onCallBack("Error:" + code, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onCallBack("Error:" + e.getMessage(), -1);
        } finally {
            map.clear();
        }
    }

    public String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            // The whole body is gathered in chunks of up to 1024 bytes (a 2500-byte body reads as
            // 1024+1024+452) and decoded once with the platform default charset, so no multi-byte
            // character is split between chunks; a read error returns null, which the caller
            // passes on as the result.
            return new String(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断网络是否连接
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Any non-null active network info counts as available; a null context yields false
            // and so triggers the warning Toast.
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }
}
