/*
 * Shows the detail screen for one item whose id arrives in the launching Intent. onCreate binds
 * the views in init and then calls GetLP, which asks PService for that item with tag 0. The reply
 * comes back through onCallBack, which wraps it in a Message so that handler parses it on the
 * thread that owns the views. handler reads the first JSON object into a BiaoUser, fills the text
 * fields, loads the page into the WebView and builds the image carousel. Only then does it store
 * the object in BU, which the phone and booking buttons check before acting.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.BiaoUser;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.peldavik.yutongyuan.View.CycleView.Cycle;
import com.peldavik.yutongyuan.View.CycleView.CycleViewPager;
import com.peldavik.yutongyuan.View.CycleView.ImageCycleViewListener;
import com.peldavik.yutongyuan.View.CycleView.ViewFactory;
import com.peldavik.yutongyuan.View.ScrollView.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ServiceCallBack so that PService can return the raw reply text and its request tag
 * through onCallBack.
 */
public class PTActivity extends BaseActivity implements ServiceCallBack
{
    /**
     * The expanded or collapsed state of this screen's notice. It starts at SHRINK_UP_STATE, so
     * the first tap expands.
     */
    private int   mState = SHRINK_UP_STATE;
    private ImageView    back;
    private ImageView    updown_img;
    private MyScrollView scroll;
    private View         top;
    private TextView     tishi;
    private CycleViewPager cycleViewPager;
    private RelativeLayout updown;
    private TextView  pt_name;
    private TextView  pt_qilaijia;
    private TextView  pt_pinggujia;
    private TextView  pt_peldavik_time;
    /**
     * Assigned only after a tag-0 reply has been read without an exception, so a reply that fails
     * partway leaves it at its earlier value, which is null at first.
     */
    private BiaoUser  BU;
    private WebView   webView;
    private TextView  phone;
    private TextView  zt;
    /**
     * Taken from the Intent's "id" extra in init and appended to the request path in GetLP, so
     * init has to run before GetLP.
     */
    private String    id;
    /**
     * Carousel image views, holding two more entries than cycles because of the wrap-around
     * padding added in initialize.
     */
    private List<ImageView> views=new ArrayList<>();
    /**
     * One Cycle per image URL taken from the reply's ly list.
     */
    private List<Cycle>     cycles=new ArrayList<>();

    /**
     * 收起
     */
    private static final int SHRINK_UP_STATE = 1;
    /**
     * 展开
     */
    private static final int SPREAD_STATE = 2;
    /**
     * 视频内容描述最大行数
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered with the application so that the back button and the Back key can close it
        // through finishActivity.
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.pt);
        // init needs the layout set just above for findViewById, and GetLP needs the id that init
        // reads.
        init();
        GetLP();
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BaseApplication.getIns().finishActivity();
            }
        });
        updown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mState == SPREAD_STATE)
                {
                    //隐藏文本
                    updown_img.setBackgroundResource(R.mipmap.down);
                    // Goes back to six lines with the end ellipsis set in init. requestLayout
                    // makes the TextView measure itself again at the new height.
                    tishi.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tishi.requestLayout();
                    mState = SHRINK_UP_STATE;
                } else if (mState == SHRINK_UP_STATE)
                {
                    //展开文本
                    updown_img.setBackgroundResource(R.mipmap.up);
                    tishi.setMaxLines(Integer.MAX_VALUE);
                    tishi.requestLayout();
                    mState = SPREAD_STATE;
                }
            }
        });
        phone.setOnClickListener(new View.OnClickListener()//电话框
        {
            @Override
            public void onClick(View v)
            {
                // BU is set once the item's reply has been read; until then there is no number.
                if (BU == null)
                    return;
                // ACTION_DIAL opens the dialer with the service number kfdh already filled in and
                // leaves placing the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BU.getKfdh()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        /**预约跳转**/
        zt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the exact server label 可预约 opens booking, once the whole reply has been
                // read into BU; any other yyzt value also turns the button white when it arrives.
                if (zt.getText().toString().equals("可预约") && BU != null)
                {
                    // Booking gets the item id and its subject as extras.
                    Intent in = new Intent(PTActivity.this, YuYue.class);
                    in.putExtra("id", BU.getId());
                    in.putExtra("name", BU.getSubject());
                    startActivity(in);
                }
            }
        });
    }
    @SuppressLint("NewApi")//图片切换，配置
    private void initialize()
    {
        // Pads both ends for wrap-around: cycles [A,B,C] become views [C,A,B,C,A], five views for
        // three images. With no images there is no carousel.
        if (cycles.isEmpty())
            return;
        // The leading pad is a copy of the last image.
        views.add(ViewFactory.getImageView(this, cycles.get(cycles.size()-1).getImg()));
        for (int i=0;i<cycles.size();i++){
            views.add(ViewFactory.getImageView(this, cycles.get(i).getImg()));
        }
        // The trailing pad is a copy of the first image.
        views.add(ViewFactory.getImageView(this, cycles.get(0).getImg()));

        // A single image is fixed: no swiping, no looping and no automatic advance. Two or more
        // images loop and rotate on the interval passed to setTime.
        if (cycles.size()<2){
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        }else{
            cycleViewPager.setScrollable(true);
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
        }

        // Receives the padded view list together with the unpadded Cycle list.
        cycleViewPager.setData(views,cycles,mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setIndicatorCenter();//位置
    }
    /**
     * Image taps are received here and ignored.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener()
    {
        @Override
        public void onImageClick(Cycle cycle, int position, View imageView)
        {
        }
    };
    /**
     * Built with the no-argument Handler while the activity is being constructed on the main
     * thread, so handleMessage runs there and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("PTActivity", tag + "; " + returnValue);
                // Tag -1 or the literal text "null" is reported as a server timeout, and the
                // screen stays unfilled.
                if (tag == -1 || returnValue.equals("null"))
                {
                    Toast.makeText(PTActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                } else if (tag == 0)
                {
                    // The reply is a JSON array and only its first element is read. An empty array
                    // throws, and the catch below handles it.
                    JSONArray jsonArray = new JSONArray(returnValue);
                    JSONObject temp = (JSONObject) jsonArray.get(0);
                    BiaoUser biaopt = new BiaoUser();
                    // getString throws when a key is absent, which ends parsing. Fields filled
                    // before that point stay on screen, and BU is not set.
                    biaopt.setId(temp.getString("id"));
                    biaopt.setYyzt(temp.getString("yyzt"));
                    zt.setText(biaopt.getYyzt());
                    // The status text is shown exactly as received. Any value other than 可预约 gets
                    // a white background, which the booking click also refuses.
                    if(!biaopt.getYyzt().equals("可预约")){
                        zt.setBackgroundResource(R.color.mywhite);
                    }
                    biaopt.setStyle(temp.getString("style"));
                    biaopt.setPaceindex(temp.getString("paceindex"));
                    biaopt.setArea(temp.getString("area"));
                    biaopt.setCoverpath(temp.getString("coverpath"));
                    biaopt.setKfdh(temp.getString("kfdh"));
                    biaopt.setSubject(temp.getString("subject"));
                    pt_name.setText(biaopt.getSubject());
                    biaopt.setProvince(temp.getString("province"));
                    biaopt.setCity(temp.getString("city"));
                    biaopt.setMessage(temp.getString("message"));
                    biaopt.setMark(temp.getString("mark"));
                    biaopt.setQpj(temp.getString("qpj"));
                    pt_qilaijia.setText(biaopt.getQpj());
                    biaopt.setPgj(temp.getString("pgj"));
                    pt_pinggujia.setText(biaopt.getPgj());
                    biaopt.setPmsj(temp.getString("pmsj"));
                    // pmsj is itself JSON array text. Only its first entry is shown, so ["A","B"]
                    // displays A.
                    JSONArray jsonArray2 = new JSONArray(biaopt.getPmsj());
                    pt_peldavik_time.setText(jsonArray2.get(0).toString());
                    biaopt.setSrc(temp.getString("src"));
                    biaopt.setPrice(temp.getString("price"));
                    biaopt.setList(temp.getString("list"));
                    biaopt.setKysj(temp.getString("kysj"));
                    biaopt.setBdwbgbhtml(temp.getString("bdwbgbhtml"));
                    // bdwbgbhtml is handed to the WebView as the address to load, and link taps
                    // inside it go through the WebViewClient set in init.
                    webView.loadUrl(biaopt.getBdwbgbhtml());
                    biaopt.setPq_kyry(temp.getString("pq_kyry"));
                    biaopt.setPq_lxfs(temp.getString("pq_lxfs"));
                    biaopt.setPq_kysj(temp.getString("pq_kysj"));
                    biaopt.setPq_wtsj(temp.getString("pq_wtsj"));
                    biaopt.setShowggxz(temp.getString("showggxz"));
                    tishi.setText(biaopt.getShowggxz());
                    biaopt.setLy(temp.getString("ly"));
                    // ly is JSON array text of image URLs. Three URLs give three Cycles, which
                    // initialize turns into five views.
                    JSONArray jsonArray3 = new JSONArray(biaopt.getLy());
                    for (int i = 0; i < jsonArray3.length(); i++)
                    {
                        Cycle p = new Cycle();
                        p.setImg(jsonArray3.get(i).toString());
                        cycles.add(p);
                    }
                    // The ImageLoader is configured before the carousel views are created.
                    configImageLoader();
                    initialize();
                    // BU is assigned last so that the buttons act only on a fully read reply.
                    BU = biaopt;
                }
            } catch (Exception e)
            {
                // Any exception raised while parsing or filling views ends up here and is shown as
                // a network error.
                Toast.makeText(PTActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 使用ImageLoader之前，初始化配置
    private void configImageLoader()
    {
        // 初始化ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_stub).showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.hos).cacheInMemory(true).cacheOnDisc(true) // 加载图片时会在内存和磁盘中加载缓存
                .build();
        // Options: a stub image while loading, separate images for an empty URI and a failed load,
        // and caching in both memory and disk. Config: lowered thread priority, one cached size
        // per image in memory, MD5 disk file names, and LIFO order so the newest request loads
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5
                // 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialises the shared singleton each time this method runs.
        ImageLoader.getInstance().init(config);
    }

    private void init()
    {
        top = findViewById(R.id.pt_top);
        ViewGroup.LayoutParams tops_params = top.getLayoutParams();
        // Makes the top spacer exactly as tall as the status bar.
        tops_params.height = getStatusBarHeight();
        top.setLayoutParams(tops_params);

        back = (ImageView) findViewById(R.id.pt_back);
        tishi = (TextView) findViewById(R.id.pt_tishi);
        // Truncated notice text ends with an ellipsis, which the six-line collapsed state depends
        // on.
        tishi.setEllipsize(TextUtils.TruncateAt.END);

        // The carousel is a fragment, so it is looked up through the fragment manager and not with
        // findViewById.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
                R.id.pt_ViewPager);

        scroll = (MyScrollView) findViewById(R.id.pt_scroll);

        // Scrolls the content to a y offset of 20.
        scroll.smoothScrollTo(0, 20);//设置scrollview最顶部
        scroll.setFocusable(true);
        updown = (RelativeLayout) findViewById(R.id.pt_updown);
        updown_img= (ImageView) findViewById(R.id.pt_updown_img);
        pt_name = (TextView) findViewById(R.id.pt_name);
        pt_qilaijia = (TextView) findViewById(R.id.pt_qipaijia);
        pt_pinggujia = (TextView) findViewById(R.id.pt_pinggujia);
        pt_peldavik_time = (TextView) findViewById(R.id.pt_peldavik_time);
        phone = (TextView) findViewById(R.id.pt_phone_but);
        zt = (TextView) findViewById(R.id.pt_paiqi_but);
        Intent in = getIntent();
        id = in.getStringExtra("id");
        webView = (WebView) findViewById(R.id.pt_web);
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //不显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        //动态设置本地缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //解析html
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A link containing .mp4 goes to an outside player chosen by MIME type from the
                // URL extension, so ".../a.mp4" gives extension mp4. Links containing .jpg or .png
                // open in WebActivity.
                if (url.contains(".mp4"))
                {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);//通过后缀名得到mimeType
                    // For an extension the map does not know, mimeType is null and the intent
                    // carries only the data URI.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType);//设置intent的data和Type属性
                    try
                    {
                        startActivity(mediaIntent);//调用系统程序
                    } catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(PTActivity.this, "无法播放视频", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.contains(".jpg") || url.contains(".png"))
                {
                    Intent intent = new Intent(PTActivity.this, WebActivity.class);
                    intent.putExtra("web", url);
                    startActivity(intent);
                }
                // Returning true for every URL stops the WebView from navigating itself, so links
                // that match no branch do nothing.
                return true;
            }
        });
        //允许电话拨打获取权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            // Asks for CALL_PHONE at startup with request code 1 whenever it has not already been
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.CALL_PHONE}, 1);
        }
    }

    private void GetLP()
    {
        PService pService = new PService();
        // The item id is appended to the path, so an id of 42 requests api/Buyao/getUserById/42.
        pService.methodNameString = "api/Buyao/getUserById/" + id;
        // Tag 0 is the only value that handler parses as item data.
        pService.tag = 0;
        // The request is sent without authorization.
        pService.withAuthorization = false;
        pService.LinkGetService(this, this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean temp  = false;
        // Back first walks the WebView history, and closes the screen only when there is none.
        // Other keys keep their usual handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())//webView网页返回上一页
        {
            webView.goBack();
            return true;
        } else
        {
            // With no WebView history left, Back closes the screen through BaseApplication and is
            // then still passed to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK)
                BaseApplication.getIns().finishActivity();
            temp=super.onKeyDown(keyCode,event);
        }
        return temp;
     }
    @Override
    public void onCallBack(String returnValue, int tag)
    {
        // Message.obtain reuses a pooled message. Sending it to handler moves the parsing onto the
        // handler's thread, whichever thread the service replied on.
        Message msg = Message.obtain();
        msg.obj = returnValue;
        msg.what = tag;
        handler.sendMessage(msg);
    }
}
