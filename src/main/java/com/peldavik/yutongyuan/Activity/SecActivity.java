/*
 * Shows auction lots in a pull-to-refresh list filtered by one of five status tabs, with a keyword
 * search and a second bottom tab that swaps the list for a WebView. Each request goes through
 * PService with a tag: 0 for a first page, 1 for a later page and 2 for a search. The reply comes
 * back through onCallBack, which forwards it as a Message to handler; handler parses it on the
 * main thread into the shared list. The zt field ties the pieces together: it picks the status in
 * each query, is stamped into every parsed item and decides which detail screen an item click
 * opens. The field j carries the load-more page across calls, and GetLP resets it.
 */
package com.peldavik.yutongyuan.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.yutongyuan.Adapter.MListAdapter;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.PaiMBiao;
import com.peldavik.yutongyuan.Method;
import com.peldavik.yutongyuan.MyProgressDialog;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, ServiceCallBack {

    private LinearLayout back, shouye, fenxitongji;
    private ImageView back_img, shouye_img, fenxitongji_img;
    private TextView back_text, shouye_text, fenxitongji_text;
    private TextView qian, zhong, chengjiao, jiean, liupai;
    private RelativeLayout sousuo_R;
    private EditText sousuo;
    /**
     * Backing data for the list. handler clears and refills it for tags 0 and 2 and appends to it
     * for tag 1, and the item click listener indexes it by list position.
     */
    private ArrayList<PaiMBiao> list = new ArrayList<>();
    /**
     * Rebuilt around list on each tag 0 or 2 reply. Tag 1 replies only notify it, so a load-more
     * reply relies on one of those having arrived first.
     */
    private MListAdapter listAdapter;
    private PullListView mPullListView;
    private PullToRefreshLayout mRefreshLayout;
    private WebView webView;
    /**
     * Created fresh by onRefresh and onLoadMore, and dismissed by handler when any reply arrives.
     */
    private MyProgressDialog myProgressDialog;
    /**
     * Current status tab. It is sent as name, or as fgzt for a search, in each query and copied
     * into every parsed PaiMBiao, so items loaded under one tab keep that tab's status even after
     * the user switches.
     */
    private String zt = "拍卖前";
    /**
     * Next page index for load-more. It is 2 whenever GetLP has loaded page 1 (a new tab, a
     * refresh). Example: the first load-more asks for size=2 and leaves j at 3.
     */
    private int j = 2;
    /**
     * Container of the list screen; the two bottom tabs toggle it against webView.
     */
    private LinearLayout shouye_lin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将当前activity加入到容器中
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.sec);
        init();
        // Loads page 1 for the initial status, 拍卖前, before any tab is tapped.
        GetLP();
        /**
         * 搜索按钮的监听
         */
        sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) sousuo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SecActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Whitespace-only input counts as empty, so a query of "  " shows the prompt
                    // instead of sending a request.
                    if(!sousuo.getText().toString().trim().equals("")){
                        GetSouSuo();
                    }else{
                        Toast.makeText(SecActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        /**
         * 点击某一项的监听
         */
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Chooses the detail screen from the status stamped on the item at parse time. 拍卖前
                // and 拍卖中 each get their own screen, 已成交 and 已结案 share XqChengJiao and pass the
                // status in zt, 已流拍 opens XqLiuPai, and any other value does nothing.
                if (list.get(i).getZt().equals("拍卖前")) {
                    Intent intent = new Intent(SecActivity.this, XqActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    startActivity(intent);
                }else if (list.get(i).getZt().equals("拍卖中")){
                    Intent intent = new Intent(SecActivity.this, XqZhong.class);
                    intent.putExtra("id", list.get(i).getId());
                    startActivity(intent);
                }else if (list.get(i).getZt().equals("已成交")){
                    Intent intent = new Intent(SecActivity.this, XqChengJiao.class);
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("zt","已成交");
                    startActivity(intent);
                }else if (list.get(i).getZt().equals("已结案")){
                    Intent intent = new Intent(SecActivity.this, XqChengJiao.class);
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("zt","已结案");
                    startActivity(intent);
                }else if (list.get(i).getZt().equals("已流拍")){
                    Intent intent = new Intent(SecActivity.this, XqLiuPai.class);
                    intent.putExtra("id", list.get(i).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * UI处理的handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Replies arrive here from onCallBack. The no-argument Handler binds to the Looper
                // of the thread that built the activity, so this runs on the main thread and may
                // touch views.
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("SecActivity", tag + "; " + returnValue);
                // Any reply, success or failure, closes the dialog opened by refresh or load-more.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Both tag -1 and the literal text "null" count as failure and show the timeout
                // toast. A Java null returnValue throws at equals, and the catch turns that into
                // the network-error toast instead.
                if (tag != -1 && !returnValue.equals("null")) {
                    // Tag 0, a first page, replaces the list contents and binds a new adapter to
                    // them.
                    if (tag == 0) {
                        list.clear();
                        // getString throws if an item lacks any of the six keys. The catch then
                        // shows the network toast, and items parsed before that one stay in list
                        // without a new adapter being set.
                        JSONArray jsonArray = new JSONArray(returnValue);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            PaiMBiao biaoNews = new PaiMBiao();
                            biaoNews.setId(jsonObject.getString("id"));
                            biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                            biaoNews.setSubject(jsonObject.getString("subject"));
                            biaoNews.setFgzt(jsonObject.getString("fgzt"));
                            biaoNews.setPq_kysj(jsonObject.getString("pq_kysj"));
                            biaoNews.setPz_fgzt(jsonObject.getString("pz_fgzt"));
                            biaoNews.setZt(zt);
                            list.add(biaoNews);
                        }
                        listAdapter = new MListAdapter(SecActivity.this, list);
                        mPullListView.setAdapter(listAdapter);
                    }else if (tag == 1){
                        JSONArray jsonArray = new JSONArray(returnValue);
                        if(jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                PaiMBiao biaoNews = new PaiMBiao();
                                biaoNews.setId(jsonObject.getString("id"));
                                biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                                biaoNews.setSubject(jsonObject.getString("subject"));
                                biaoNews.setFgzt(jsonObject.getString("fgzt"));
                                biaoNews.setPq_kysj(jsonObject.getString("pq_kysj"));
                                biaoNews.setPz_fgzt(jsonObject.getString("pz_fgzt"));
                                biaoNews.setZt(zt);
                                list.add(biaoNews);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    }else if (tag == 2){
                        list.clear();
                        JSONArray jsonArray = new JSONArray(returnValue);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            PaiMBiao biaoNews = new PaiMBiao();
                            biaoNews.setId(jsonObject.getString("id"));
                            biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                            biaoNews.setSubject(jsonObject.getString("subject"));
                            biaoNews.setFgzt(jsonObject.getString("fgzt"));
                            biaoNews.setPq_kysj(jsonObject.getString("pq_kysj"));
                            biaoNews.setPz_fgzt(jsonObject.getString("pz_fgzt"));
                            biaoNews.setZt(zt);
                            list.add(biaoNews);
                        }
                        listAdapter = new MListAdapter(SecActivity.this, list);
                        mPullListView.setAdapter(listAdapter);
                    }
                } else {
                    Toast.makeText(SecActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(SecActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 初始化
     */
    private void init() {
        // onCreate calls this before GetLP and before wiring the search and item listeners, which
        // need sousuo and mPullListView already bound.
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayouts);
        mPullListView = (PullListView) findViewById(R.id.pullListViews);
        // Routes the layout's refresh and load-more gestures to onRefresh and onLoadMore below.
        mRefreshLayout.setOnRefreshListener(this);
        back = (LinearLayout) findViewById(R.id.sec_back);
        back.setOnClickListener(this);
        back_img = (ImageView) findViewById(R.id.sec_back_img);
        back_text = (TextView) findViewById(R.id.sec_back_text);
        sousuo_R = (RelativeLayout) findViewById(R.id.sec_sousuo_R);
        sousuo = (EditText) findViewById(R.id.sec_sousuo_edit);
        shouye = (LinearLayout) findViewById(R.id.sec_shouye);
        shouye.setOnClickListener(this);
        shouye_img = (ImageView) findViewById(R.id.sec_shouye_img);
        shouye_text = (TextView) findViewById(R.id.sec_shouye_text);
        fenxitongji = (LinearLayout) findViewById(R.id.sec_fenxi);
        fenxitongji.setOnClickListener(this);
        fenxitongji_img = (ImageView) findViewById(R.id.sec_fenxi_img);
        fenxitongji_text = (TextView) findViewById(R.id.sec_fenxi_text);
        qian = (TextView) findViewById(R.id.sec_qian);
        qian.setOnClickListener(this);
        zhong = (TextView) findViewById(R.id.sec_zhong);
        zhong.setOnClickListener(this);
        chengjiao = (TextView) findViewById(R.id.sec_chengjiao);
        chengjiao.setOnClickListener(this);
        jiean = (TextView) findViewById(R.id.sec_jiean);
        jiean.setOnClickListener(this);
        liupai = (TextView) findViewById(R.id.sec_liupai);
        liupai.setOnClickListener(this);
        shouye_lin = (LinearLayout) findViewById(R.id.sec_sousuo_ch);
        webView = (WebView) findViewById(R.id.sec_web);
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The page address is read through Method.getObject under the key "url" and cast to
        // String.
        webView.loadUrl((String) Method.getObject("url", this));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handled here and true is always returned, so the WebView never
                // navigates away from the loaded page. The checks use contains, so text after the
                // extension still matches. .mp4 is tested first, so a URL containing both .mp4 and
                // .jpg is treated as video. Links of any other kind are ignored.
                if (url.contains(".mp4")) {
                    /**
                     * 根据链接的扩展名获取Mimetype，交给系统打开
                     */
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SecActivity.this, "无法播放视频", Toast.LENGTH_SHORT).show();
                    }
                }else if(url.contains(".jpg") || url.contains(".png")){
                    // Images open in WebActivity, which gets the URL as the "web" extra.
                    Intent intent = new Intent(SecActivity.this,WebActivity.class);
                    intent.putExtra("web",url);
                    startActivity(intent);
                }
                return true;

            }
        });

        // Makes the header the status bar height plus dip2px(this, 40), padded on top by the
        // status bar height, so the search bar sits below the status bar.
        ViewGroup.LayoutParams tops_params = sousuo_R.getLayoutParams();
        tops_params.height = getStatusBarHeight() + dip2px(SecActivity.this, 40);
        sousuo_R.setLayoutParams(tops_params);
        sousuo_R.setPadding(0, getStatusBarHeight(), 0, 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing goes through the BaseApplication container that onCreate added this activity
            // to.
            case R.id.sec_back: {
                BaseApplication.getIns().finishActivity();
            }break;
            // Each status tab paints itself red and the other four black, sets zt, and reloads
            // page 1 through GetLP, which also resets j.
            case R.id.sec_chengjiao:{
                qian.setTextAppearance(this,R.style.Text_13sp_black);
                zhong.setTextAppearance(this,R.style.Text_13sp_black);
                chengjiao.setTextAppearance(this,R.style.Text_13sp_red);
                jiean.setTextAppearance(this,R.style.Text_13sp_black);
                liupai.setTextAppearance(this,R.style.Text_13sp_black);
                zt = "已成交";
                GetLP();
            }break;
            // The analysis tab hides the list screen, shows webView and swaps icons and text
            // colours; sec_shouye below reverses it. Neither tab changes zt or reloads data.
            case R.id.sec_fenxi: {
                shouye_lin.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                shouye_img.setBackgroundResource(R.mipmap.homeh);
                shouye_text.setTextAppearance(this, R.style.Text_13sp_black);
                fenxitongji_img.setBackgroundResource(R.mipmap.fenxi_r);
                fenxitongji_text.setTextAppearance(this, R.style.Text_13sp_red);
            }break;
            case R.id.sec_jiean:{
                qian.setTextAppearance(this,R.style.Text_13sp_black);
                zhong.setTextAppearance(this,R.style.Text_13sp_black);
                chengjiao.setTextAppearance(this,R.style.Text_13sp_black);
                jiean.setTextAppearance(this,R.style.Text_13sp_red);
                liupai.setTextAppearance(this,R.style.Text_13sp_black);
                zt = "已结案";
                GetLP();
            }break;
            case R.id.sec_liupai:{
                qian.setTextAppearance(this,R.style.Text_13sp_black);
                zhong.setTextAppearance(this,R.style.Text_13sp_black);
                chengjiao.setTextAppearance(this,R.style.Text_13sp_black);
                jiean.setTextAppearance(this,R.style.Text_13sp_black);
                liupai.setTextAppearance(this,R.style.Text_13sp_red);
                zt = "已流拍";
                GetLP();
            }break;
            case R.id.sec_qian:{
                qian.setTextAppearance(this,R.style.Text_13sp_red);
                zhong.setTextAppearance(this,R.style.Text_13sp_black);
                chengjiao.setTextAppearance(this,R.style.Text_13sp_black);
                jiean.setTextAppearance(this,R.style.Text_13sp_black);
                liupai.setTextAppearance(this,R.style.Text_13sp_black);
                zt = "拍卖前";
                GetLP();
            }break;
            case R.id.sec_shouye: {
                shouye_lin.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                shouye_img.setBackgroundResource(R.mipmap.hongg);
                shouye_text.setTextAppearance(this, R.style.Text_13sp_red);
                fenxitongji_img.setBackgroundResource(R.mipmap.fenxi_h);
                fenxitongji_text.setTextAppearance(this, R.style.Text_13sp_black);
            }break;
            case R.id.sec_sousuo: {
                Toast.makeText(SecActivity.this,"点击搜索",Toast.LENGTH_SHORT).show();
            }break;
            case R.id.sec_zhong:{
                qian.setTextAppearance(this,R.style.Text_13sp_black);
                zhong.setTextAppearance(this,R.style.Text_13sp_red);
                chengjiao.setTextAppearance(this,R.style.Text_13sp_black);
                jiean.setTextAppearance(this,R.style.Text_13sp_black);
                liupai.setTextAppearance(this,R.style.Text_13sp_black);
                zt = "拍卖中";
                GetLP();
            }
            default:
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Any dialog still open is cancelled before a new one is made, so repeated pulls don't
        // stack dialogs.
        if (myProgressDialog != null) {
            myProgressDialog.cancel();
        }
        myProgressDialog = new MyProgressDialog(SecActivity.this, SecActivity.this);
        myProgressDialog.show();
        // After a fixed 2000 ms delay the request is sent and the control is told the refresh
        // finished right away. The list itself changes later, when handler gets the tag 0 reply,
        // and the dialog stays up until then.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // GetLP reloads page 1, so the next load-more asks for page 2 again.
                GetLP();
                // 千万别忘了告诉控件刷新完毕了哦！
                mRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (myProgressDialog != null) {
            myProgressDialog.cancel();
        }
        myProgressDialog = new MyProgressDialog(SecActivity.this, SecActivity.this);
        myProgressDialog.show();
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // GetLPS gets j before the increment, so pages go 2, 3, 4 until a tab switch or
                // refresh resets j to 2. j advances when the request is sent, not when a reply
                // arrives.
                GetLPS(j);
                j++;
                // 千万别忘了告诉控件刷新完毕了哦！
                mRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }

    /**
     * 按当前状态获取第一页拍品
     */
    private void GetLP() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getPQList?name=" + zt + "&size=1&end=20";
        j = 2;
        // Tag 0 makes handler replace the list rather than append to it.
        pService.tag = 0;
        pService.withAuthorization = true;
        // The activity is passed for all three arguments, and as the ServiceCallBack its
        // onCallBack gets the reply together with this tag.
        pService.LinkGetService(SecActivity.this, SecActivity.this, SecActivity.this);
    }

    /**
     * Sends the same query as GetLP for the current zt, but with the given page index and tag 1 so
     * the reply is appended. Unlike GetLP it leaves the field j alone; onLoadMore increments it.
     */
    private void GetLPS(int j) {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getPQList?name=" + zt + "&size=" + j + "&end=20";
        pService.tag = 1;
        pService.withAuthorization = true;
        pService.LinkGetService(SecActivity.this, SecActivity.this, SecActivity.this);
    }

    /**
     * 进行搜索
     */

    private void GetSouSuo(){
        PService pService = new PService();
        // Only the typed text goes through Uri.encode, so "a&b" becomes a%26b and cannot split the
        // query. The current tab is sent as fgzt, and a search always asks for the first page.
        pService.methodNameString = "api/Buyao/getFindList?name="+Uri.encode(sousuo.getText().toString().trim())+"&size=1&end=20&fgzt="+zt;
        pService.tag = 2;
        pService.withAuthorization = true;
        pService.LinkGetService(SecActivity.this, SecActivity.this, SecActivity.this);
    }

    @Override
    public void onCallBack(String returnValue, int tag) {
        // Whatever thread PService calls this on, packing the result into a Message hands it to
        // handler, so parsing and view updates happen on the main thread. Message.obtain reuses a
        // pooled message instead of allocating a new one.
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        handler.sendMessage(message);
    }
}
