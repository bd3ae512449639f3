/*
 * Shows the detail page for one record whose id arrives as the Intent extra "id". onCreate binds
 * the views in init, then GetLP requests the record through PService. The reply reaches onCallBack
 * and is posted as a Message to handler, so all view updates run on the thread that owns handler.
 * handler parses the first JSON object, fills the text views, loads the body URL into the WebView,
 * and turns the "ly" array into carousel entries before configImageLoader and initialize build the
 * carousel. A tap area switches the notice text between six lines and no line limit.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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
import com.peldavik.yutongyuan.Bean.BiaoXQ;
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
 * Implements ServiceCallBack so that PService can hand the response text and request tag to
 * onCallBack.
 */
public class XqActivity extends BaseActivity implements ServiceCallBack  {

    /**
     * Image views passed to cycleViewPager, built by initialize with one extra view at each end,
     * so its size is cycles.size() + 2.
     */
    private List<ImageView> imgs = new ArrayList<ImageView>();
    /**
     * One Cycle per URL in the record's "ly" array, appended by handler before initialize reads
     * the list.
     */
    private List<Cycle> cycles = new ArrayList<Cycle>();
    private ImageView back;
    private View top;
    private TextView tishi;
    private CycleViewPager cycleViewPager;
    private MyScrollView scroll;
    private RelativeLayout updown;
    private ImageView updown_img;
    private TextView xq_name;//标题
    private WebView webView;//正文
    private TextView xq_weituo_time,xq_kanyan_name,xq_kanyan_time,xq_phone,xq_faguan;
    /**
     * Set from the Intent in init and appended to the request path in GetLP, so init must run
     * before GetLP.
     */
    private String id;

    /**
     * The expanded or collapsed state of this page's notice; it starts collapsed, so the first tap
     * expands.
     */
    private int mState = SHRINK_UP_STATE;
    /**
     * Line limit for tishi while collapsed; the expanded state uses Integer.MAX_VALUE instead.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 6;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the application object; the back button later calls finishActivity on
        // that same object.
        BaseApplication.getIns().addActivity(this);
        this.setContentView(R.layout.xq);
        // init must come first: GetLP needs id, and the response handler writes into the views
        // that init looks up.
        init();
        GetLP();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getIns().finishActivity();
            }
        });
        updown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mState == SPREAD_STATE 则收回，mState == SHRINK_UP_STATE 则展示.
                if (mState == SPREAD_STATE) {
                    updown_img.setBackgroundResource(R.mipmap.down);
                    // requestLayout makes the TextView measure again under the new line limit, so
                    // the height actually changes.
                    tishi.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tishi.requestLayout();
                    mState = SHRINK_UP_STATE;
                } else if (mState == SHRINK_UP_STATE) {
                    updown_img.setBackgroundResource(R.mipmap.up);
                    tishi.setMaxLines(Integer.MAX_VALUE);
                    tishi.requestLayout();
                    mState = SPREAD_STATE;
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void initialize() {

        // The carousel list is padded at both ends so it can wrap around. For example, cycles
        // [A,B,C] gives imgs [C,A,B,C,A], which is size n+2. With no images there is no carousel.
        if (cycles.isEmpty()) {
            return;
        }
        imgs.add(ViewFactory.getImageView(this, cycles.get(cycles.size() - 1).getImg()));
        // 将图片装载到数组中
        for (int i = 0; i < cycles.size(); i++) {
            imgs.add(ViewFactory.getImageView(this, cycles.get(i).getImg()));
        }
        // 将第一张图片添加到末尾
        imgs.add(ViewFactory.getImageView(this, cycles.get(0).getImg()));
        // With one image, for example cycles [A] giving imgs [A,A,A], swiping, wrapping and timed
        // turning are all turned off; with two or more images all three are on and the turn time
        // is 3000.
        if(cycles.size()<2){
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        }else{
            cycleViewPager.setScrollable(true);
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
        }
        // The padded view list and the unpadded data list go in together, along with the listener
        // that receives taps.
        cycleViewPager.setData(imgs, cycles,mAdCycleViewListener);

        cycleViewPager.setIndicatorCenter();
    }

    /**
     * The tap callback does nothing, so tapping a slide has no effect.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(Cycle info, int position, View imageView) {
        }
    };
    /**
     * Sets up the global ImageLoader singleton: a stub image while loading, fallbacks for empty
     * and failed URIs, memory and disk caching, a lowered thread priority, MD5 cache file names
     * and LIFO task order. handler calls it just before initialize builds the image views.
     */
    private void configImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.hos) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Created with no Looper argument while the activity is being built, so it binds to that
     * thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("XqActivity", tag + "; " + returnValue);
                // A tag of -1 or the literal text "null" shows the timeout toast. A null
                // returnValue throws here instead, and the catch below shows the network error
                // toast.
                if (tag == -1 || returnValue.equals("null"))
                {
                    Toast.makeText(XqActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                } else if (tag == 0)
                {
                    // 0标的请求
                    JSONArray result = new JSONArray(returnValue);
                    // Only the first array element is used. An empty array throws, and the catch
                    // then shows the network error toast.
                    JSONObject jsonObject = (JSONObject)result.get(0);
                    BiaoXQ biaoxq = new BiaoXQ();
                    // getString throws if a key is missing, which skips every later step. Views
                    // set before that point keep their values; for example, a missing "ssfg"
                    // leaves the title filled and the other fields empty.
                    biaoxq.setId(jsonObject.getString("id"));
                    biaoxq.setYyzt(jsonObject.getString("yyzt"));
                    biaoxq.setStyle(jsonObject.getString("style"));
                    biaoxq.setPaceindex(jsonObject.getString("paceindex"));
                    biaoxq.setArea(jsonObject.getString("area"));
                    biaoxq.setCoverpath(jsonObject.getString("coverpath"));
                    biaoxq.setSubject(jsonObject.getString("subject"));
                    xq_name.setText(biaoxq.getSubject());
                    biaoxq.setProvince(jsonObject.getString("province"));
                    biaoxq.setCity(jsonObject.getString("city"));
                    biaoxq.setMessage(jsonObject.getString("message"));
                    biaoxq.setMark(jsonObject.getString("mark"));
                    biaoxq.setQpj(jsonObject.getString("qpj"));
                    biaoxq.setPgj(jsonObject.getString("pgj"));
                    biaoxq.setPmsj(jsonObject.getString("pmsj"));
                    biaoxq.setSrc(jsonObject.getString("src"));
                    biaoxq.setPrice(jsonObject.getString("price"));
                    biaoxq.setList(jsonObject.getString("list"));
                    biaoxq.setKysj(jsonObject.getString("kysj"));
                    biaoxq.setSsfg(jsonObject.getString("ssfg"));
                    xq_faguan.setText(biaoxq.getSsfg());
                    biaoxq.setBdwbgbhtml(jsonObject.getString("bdwbgbhtml"));
                    //加载正文
                    webView.loadUrl(biaoxq.getBdwbgbhtml());
                    // Replaces the client set in init with one that behaves the same, so the
                    // routing of links stays unchanged after the page loads.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // A URL containing ".mp4" opens in an external player, with the MIME
                            // type looked up from the file extension. If no app can play it, a
                            // toast is shown. URLs with ".jpg" or ".png" open in WebActivity
                            // through the "web" extra.
                            if (url.contains(".mp4")) {
                                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                                mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                                try {
                                    startActivity(mediaIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(XqActivity.this, "无法播放视频", Toast.LENGTH_SHORT).show();
                                }
                            } else if (url.contains(".jpg") || url.contains(".png")) {
                                Intent intent = new Intent(XqActivity.this, WebActivity.class);
                                intent.putExtra("web", url);
                                startActivity(intent);
                            }
                            // Returning true for every URL keeps the WebView from following any
                            // link itself, including those matching neither branch.
                            return true;
                        }
                    });
                    //看样人
                    biaoxq.setPq_kyry(jsonObject.getString("pq_kyry"));
                    xq_kanyan_name.setText(biaoxq.getPq_kyry());
                    //联系方式
                    biaoxq.setPq_lxfs(jsonObject.getString("pq_lxfs"));
                    xq_phone.setText(biaoxq.getPq_lxfs());
                    //看样时间
                    biaoxq.setPq_kysj(jsonObject.getString("pq_kysj"));
                    xq_kanyan_time.setText(biaoxq.getPq_kysj());
                    //委托日期
                    biaoxq.setPq_wtsj(jsonObject.getString("pq_wtsj"));
                    xq_weituo_time.setText(biaoxq.getPq_wtsj());
                    //气泡提示
                    biaoxq.setShowggxz(jsonObject.getString("showggxz"));
                    tishi.setText(biaoxq.getShowggxz());
                    //轮播图
                    biaoxq.setLy(jsonObject.getString("ly"));
                    // The "ly" field is itself a string of JSON that is parsed as an array. The
                    // toString of each element becomes one image URL.
                    JSONArray imgurl = new JSONArray(biaoxq.getLy());
                    for (int j = 0; j < imgurl.length(); j++) {
                        Cycle info = new Cycle();
                        info.setImg(imgurl.get(j).toString());
                        cycles.add(info);
                    }
                    // ImageLoader is configured on every successful response, right before the
                    // carousel views are created.
                    XqActivity.this.configImageLoader();//初始化ImageLoader
                    XqActivity.this.initialize();//加载轮播图
                }
            } catch (Exception e)
            {
                Toast.makeText(XqActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void init() {
        // Sizes the top spacer to the value returned by getStatusBarHeight.
        top = findViewById(R.id.xq_top);
        ViewGroup.LayoutParams tops_params = top.getLayoutParams();
        tops_params.height = getStatusBarHeight();
        top.setLayoutParams(tops_params);
        back=(ImageView) findViewById(R.id.xq_back);
        tishi = (TextView)findViewById(R.id.xq_tishi);
        // Ends truncated notice text with an ellipsis once a line limit cuts it off.
        tishi.setEllipsize(TextUtils.TruncateAt.END);// 尾部...
        // The carousel is a fragment declared in the layout, so it is found through the fragment
        // manager rather than by findViewById.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.xq_ViewPager);
        scroll = (MyScrollView) findViewById(R.id.xq_scroll);
        scroll.smoothScrollTo(0, 20);
        scroll.setFocusable(true);
        updown = (RelativeLayout) findViewById(R.id.xq_updown);
        updown_img = (ImageView) findViewById(R.id.xq_updown_img);
        xq_name = (TextView) findViewById(R.id.xq_name);//标题
        xq_weituo_time = (TextView) findViewById(R.id.xq_weituo_time);//委托日期
        xq_kanyan_name = (TextView) findViewById(R.id.xq_kanyan_name);//看样人
        xq_kanyan_time = (TextView) findViewById(R.id.xq_kanyan_time);//看样时间
        xq_phone = (TextView) findViewById(R.id.xq_phone);
        xq_faguan = (TextView) findViewById(R.id.xq_faguan);
        id = getIntent().getStringExtra("id");
        webView = (WebView) findViewById(R.id.xq_web);// 正文
        WebSettings wSet = webView.getSettings();
        // JavaScript is enabled for the body page loaded in this WebView.
        wSet.setJavaScriptEnabled(true);
        // 支持内置缩放控件
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // 自适应内容大小、布局
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            // 解决scrollView和WebView之间滑动事件的冲突-webview的滑动事件下发到scrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                // Asking ancestors not to intercept keeps the enclosing scroll view from taking
                // the gesture. Returning false still lets the WebView handle the touch itself.
                return false;
            }
        });
        // 拦截视频和图片链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains(".mp4")){
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                    try {
                        startActivity(mediaIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(XqActivity.this, "无法播放视频", Toast.LENGTH_SHORT).show();
                    }
                }else if(url.contains(".jpg")||url.contains(".png")){
                    Intent intent = new Intent(XqActivity.this, WebActivity.class);
                    intent.putExtra("web", url);
                    startActivity(intent);
                }
                return true;
            }
        });
    }
    /**
     * Builds an authorized GET to the path ending in the record id. Tag 0 is the value handler
     * checks to run the parsing branch. This activity is passed as each of the three arguments,
     * including as the ServiceCallBack that receives the reply.
     */
    private void GetLP() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getPQById/"+id;
        pService.tag = 0;
        pService.withAuthorization = true;
        pService.LinkGetService(XqActivity.this, XqActivity.this, XqActivity.this);
    }
    @Override
    public void onCallBack(String returnValue, int tag) {
        // Message.obtain takes a message from the shared pool. The tag goes in what and the body
        // text in obj, matching how handleMessage unpacks them.
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        handler.sendMessage(message);
    }
}
