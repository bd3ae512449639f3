/*
 * Shows the detail page of one auction item that is either sold (zt "已成交") or closed (zt "已结案").
 * onCreate binds the views in init and reads the item id and status from the launching Intent. It
 * then sends one authorized GET whose tag, 0 or 1, picks the endpoint, and the reply comes back
 * through onCallBack, which forwards the body and tag to handler. handler parses the first object
 * of the JSON array, fills the text views, builds the image carousel and the payment-image list,
 * and stores the record in biaoXQ_cj last. The click listeners read only biaoXQ_cj, so they act
 * only once a response has been fully parsed.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldavik.yutongyuan.Adapter.XqAdapter;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.BiaoXQ_CJ;
import com.peldavik.yutongyuan.Bean.XqImgOrF;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.peldavik.yutongyuan.View.CycleView.Cycle;
import com.peldavik.yutongyuan.View.CycleView.CycleViewPager;
import com.peldavik.yutongyuan.View.CycleView.ImageCycleViewListener;
import com.peldavik.yutongyuan.View.CycleView.ViewFactory;
import com.peldavik.yutongyuan.View.MyDialogs;
import com.peldavik.yutongyuan.View.ScrollView.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XqChengJiao extends BaseActivity implements ServiceCallBack {
    /**
     * 以下为项目详情信息
     */
    private TextView name;
    private TextView guji;
    /**
     * 以下为第一轮拍卖信息
     */
    private TextView yi_time;
    private TextView yi_jia;
    private TextView yi_zc;
    private TextView yibg;
    /**
     * 以下为第二轮拍卖信息
     */
    private TextView er_time;
    private TextView er_jia;
    private TextView er_zc;
    private TextView erbg;
    /**
     * 以下为卖方回购
     */
    private TextView mai_time;
    private TextView mai_jia;
    private TextView mai_zc;
    /**
     * 以下为成交价格
     */
    private TextView cheng_jia;
    private TextView cheng_people;
    private TextView cheng_phone;
    /**
     * 以下为付款情况
     */
    private TextView fkzt;
    private TextView jiaofu;
    /**
     * 以下为与上述法规差异
     */
    private TextView chjs;
    private TextView cjs;
    private TextView tzs;
    private TextView qt;
    /**
     * 以下为法官底下的；
     */
    private TextView faguan;
    /**
     * 循环View
     */
    private List<ImageView> imgs = new ArrayList<ImageView>();
    /**
     * Pager fragment that shows the carousel; initialize passes it imgs and cycles together.
     */
    private CycleViewPager cycleViewPager;
    /**
     * One entry per image URL from the ly field, in server order; cleared and refilled for each
     * parsed response.
     */
    private List<Cycle> cycles = new ArrayList<Cycle>();
    /**
     * listView
     */
    private ListView list2;
    private XqAdapter xqAdapter;
    /**
     * Rows for list2, one per payment image URL from the jfqk_tp field, each typed "img" for
     * XqAdapter.
     */
    private ArrayList<XqImgOrF> arrayList2 = new ArrayList<XqImgOrF>();
    private MyScrollView scroll;

    private ImageView back;
    /**
     * Spacer at the top of the layout whose height init sets to the status bar height.
     */
    private View top;

    /**
     * The last record whose parsing reached the end of a handler branch; null until then. Every
     * click listener checks it before reading any field.
     */
    private BiaoXQ_CJ biaoXQ_cj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application object; the back button later closes it
        // through finishActivity() on the same object.
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.xq_chengjiao);
        // init must run first: it binds every view and copies id and zt from the Intent, and the
        // status test below reads zt.
        init();

        // The status string picks the endpoint: "已成交" sends tag 0 and "已结案" sends tag 1. Any other
        // value sends nothing, so the page keeps its layout defaults.
        if (zt.equals("已成交")) {
            GetCJ();
        } else if (zt.equals("已结案")) {
            GetJA();
        }

        // Listeners are attached after the request is sent, but replies reach the views only
        // through handler's message queue, which the main thread serves after onCreate returns, so
        // no parsed data can arrive before these are set.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getIns().finishActivity();
            }
        });
        chjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does something only once the record has been read and its flag is "是",
                // the same condition that gives the button the xq_c background in handler. The
                // other three document buttons follow the same rule.
                if (biaoXQ_cj != null && biaoXQ_cj.getCj_wssd_cjqrs().equals("是")) {
                    String url = biaoXQ_cj.getCj_wssd_cjqrs_dz();
                    if (url.length() > 5 && url.substring(0, 4).equals("http")) {
                        Intent intent = new Intent(XqChengJiao.this, WebActivity.class);
                        intent.putExtra("web", biaoXQ_cj.getCj_wssd_cjqrs_dz());
                        startActivity(intent);
                    } else {
                        Toast.makeText(XqChengJiao.this, "暂无图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        cjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biaoXQ_cj != null && biaoXQ_cj.getCj_wssd_cds().equals("是")) {
                    String url = biaoXQ_cj.getCj_wssd_cds_dz();
                    if (url.length() > 5 && url.substring(0, 4).equals("http")) {
                        Intent intent = new Intent(XqChengJiao.this, WebActivity.class);
                        intent.putExtra("web", biaoXQ_cj.getCj_wssd_cds_dz());
                        startActivity(intent);
                    } else {
                        Toast.makeText(XqChengJiao.this, "暂无图片", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        tzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biaoXQ_cj != null && biaoXQ_cj.getCj_wssd_zxtzs().equals("是")) {
                    String url = biaoXQ_cj.getCj_wssd_zxtzs_dz();
                    if (url.length() > 5 && url.substring(0, 4).equals("http")) {
                        Intent intent = new Intent(XqChengJiao.this, WebActivity.class);
                        intent.putExtra("web", biaoXQ_cj.getCj_wssd_zxtzs_dz());
                        startActivity(intent);
                    } else {
                        Toast.makeText(XqChengJiao.this, "暂无图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        qt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biaoXQ_cj != null && biaoXQ_cj.getCj_wssd_qt().equals("是")) {
                    String url = biaoXQ_cj.getCj_wssd_qt_dz();
                    if (url.length() > 5 && url.substring(0, 4).equals("http")) {
                        Intent intent = new Intent(XqChengJiao.this, WebActivity.class);
                        intent.putExtra("web", biaoXQ_cj.getCj_wssd_qt_dz());
                        startActivity(intent);
                    } else {
                        Toast.makeText(XqChengJiao.this, "暂无图片", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        yibg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when the first-round note cj_yp_lp has non-blank text; "  " trims to
                // "" and the tap does nothing. handler makes this button visible only when the
                // first round's result is "流拍".
                if (biaoXQ_cj != null && !biaoXQ_cj.getCj_yp_lp().trim().equals("")) {
                    final MyDialogs dialog = new MyDialogs(XqChengJiao.this);
                    // Closes the dialog on the back key. Returning false leaves the key event
                    // unconsumed, so the dialog's own back handling still runs.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i==KeyEvent.KEYCODE_BACK){
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                            return false;
                        }
                    });
                    dialog.setMessage(biaoXQ_cj.getCj_yp_lp());
                    // The single 确定 button only dismisses; the dialog changes no state.
                    dialog.setYesOnclickListener("确定", new MyDialogs.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        erbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the first-round dialog, driven by cj_ep_lp and shown on the button that
                // handler reveals for a second-round "流拍".
                if (biaoXQ_cj != null && !biaoXQ_cj.getCj_ep_lp().trim().equals("")) {
                    final MyDialogs dialog = new MyDialogs(XqChengJiao.this);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i==KeyEvent.KEYCODE_BACK){
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                            return false;
                        }
                    });
                    dialog.setMessage(biaoXQ_cj.getCj_ep_lp());
                    dialog.setYesOnclickListener("确定", new MyDialogs.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Binds every view used by handler and the listeners and reads the two Intent extras;
     * everything else in the class depends on it having run.
     */
    private void init() {
        top = findViewById(R.id.xq_chengjiao_top);
        // Sets the top spacer to the status bar height so the content below starts beneath the
        // status bar.
        ViewGroup.LayoutParams tops_params = top.getLayoutParams();
        tops_params.height = getStatusBarHeight();
        top.setLayoutParams(tops_params);
        back = (ImageView) findViewById(R.id.xq_chengjiao_back);
        // The carousel is a fragment declared in the layout, so it is found through the fragment
        // manager rather than findViewById.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.xq_chengjiao_ViewPager);
        list2 = (ListView) findViewById(R.id.xq_chengjiao_list2);
        scroll = (MyScrollView) findViewById(R.id.xq_chengjiao_scroll);

        Intent intent = getIntent();
        // id goes into the request path and zt selects the endpoint in onCreate; getStringExtra
        // gives null for either extra the Intent lacks.
        id = intent.getStringExtra("id");
        zt = intent.getStringExtra("zt");

        name = (TextView) findViewById(R.id.xq_chengjiao_name);
        guji = (TextView) findViewById(R.id.xq_chengjiao_gujia);

        yi_time = (TextView) findViewById(R.id.xq_chengjiao_yi_time);
        yi_jia = (TextView) findViewById(R.id.xq_chengjiao_yi_jia);
        yi_zc = (TextView) findViewById(R.id.xq_chengjiao_yi_zt);
        yibg = (TextView) findViewById(R.id.xq_chengjiao_yi_bg);

        er_time = (TextView) findViewById(R.id.xq_chengjiao_er_time);
        er_jia = (TextView) findViewById(R.id.xq_chengjiao_er_jia);
        er_zc = (TextView) findViewById(R.id.xq_chengjiao_er_zt);
        erbg = (TextView) findViewById(R.id.xq_chengjiao_er_bg);

        mai_time = (TextView) findViewById(R.id.xq_chengjiao_mai_time);
        mai_jia = (TextView) findViewById(R.id.xq_chengjiao_mai_jia);
        mai_zc = (TextView) findViewById(R.id.xq_chengjiao_mai_zt);

        cheng_jia = (TextView) findViewById(R.id.xq_chengjiao_cheng_jia);
        cheng_people = (TextView) findViewById(R.id.xq_chengjiao_cheng_pepole);
        cheng_phone = (TextView) findViewById(R.id.xq_chengjiao_cheng_phone);

        fkzt = (TextView) findViewById(R.id.xq_chengjiao_fkzt);
        jiaofu = (TextView) findViewById(R.id.xq_chengjiao_jiaofu);

        chjs = (TextView) findViewById(R.id.xq_chengjiao_chjs);
        cjs = (TextView) findViewById(R.id.xq_chengjiao_cjs);
        tzs = (TextView) findViewById(R.id.xq_chengjiao_tzs);
        qt = (TextView) findViewById(R.id.xq_chengjiao_qt);

        faguan = (TextView) findViewById(R.id.xq_chengjiao_faguan);

    }

    /**
     * Builds the carousel from the current cycles; handler calls it right after refilling cycles.
     */
    @SuppressLint("NewApi")
    private void initialize() {

        // Padding for looping: the last image is copied in front and the first is copied behind.
        // For slides A,B,C the list becomes C,A,B,C,A, which is size+2. With no slides there is
        // no carousel.
        if (cycles.isEmpty()) {
            return;
        }
        imgs.add(ViewFactory.getImageView(XqChengJiao.this, cycles.get(cycles.size() - 1).getImg()));
        for (int i = 0; i < cycles.size(); i++) {
            imgs.add(ViewFactory.getImageView(XqChengJiao.this, cycles.get(i).getImg()));
        }
        imgs.add(ViewFactory.getImageView(XqChengJiao.this, cycles.get(0).getImg()));

        // A single slide cannot scroll, loop or advance on its own. Two or more turn all three on,
        // with setTime(3000) setting the wheel timing.
        if (cycles.size() < 2) {
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        } else {
            cycleViewPager.setScrollable(true);
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
        }

        // setData gets the padded view list alongside the unpadded cycles, so for three slides it
        // receives five views and three Cycle entries.
        cycleViewPager.setData(imgs, cycles, mAdCycleViewListener);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Carousel image taps are received but ignored.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(Cycle cycle, int position, View imageView) {
        }
    };

    /**
     * Configures the shared ImageLoader singleton; handler calls this just before initialize on
     * each parsed response.
     */
    private void configImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.hos) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象
        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal
        // priority. LIFO ordering starts the most recently queued images first, disk cache files
        // are named by an MD5 of the URI, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options) // 默认显示的options
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. onCallBack hands every reply to it, and msg.what carries the request tag while
     * msg.obj carries the raw body.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("XqActivity", tag + "; " + returnValue);
                // Tag -1 or the literal body "null" means no usable reply. The tag test comes
                // first, so a null body with tag -1 still gives this toast; with tag 0 or 1 the
                // equals call throws and the catch shows 网络异常 instead.
                if (tag == -1 || returnValue.equals("null")) {
                    Toast.makeText(XqChengJiao.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                } else if (tag == 0) {  //已成交
                    // Only the first element of the array is read. getString throws for any
                    // missing key, and the catch then shows 网络异常, leaving the views filled so far
                    // on screen and biaoXQ_cj unchanged.
                    JSONArray array = new JSONArray(returnValue);
                    JSONObject jsonObject = (JSONObject) array.get(0);

                    BiaoXQ_CJ biaoxq = new BiaoXQ_CJ();
                    biaoxq.setId(jsonObject.getString("id"));
                    biaoxq.setPgj(jsonObject.getString("pgj"));

                    guji.setText(biaoxq.getPgj());

                    biaoxq.setSubject(jsonObject.getString("subject"));

                    name.setText(biaoxq.getSubject());

                    biaoxq.setCoverpath(jsonObject.getString("coverpath"));
                    // ly holds a JSON array of image URLs stored as a string; each element becomes
                    // one carousel slide.
                    biaoxq.setLy(jsonObject.getString("ly"));

                    // Cleared first so that a later response replaces the earlier slides instead
                    // of adding to them.
                    cycles.clear();
                    JSONArray imgurls = new JSONArray(biaoxq.getLy());
                    for (int i = 0; i < imgurls.length(); i++) {
                        Cycle info = new Cycle();
                        info.setImg(imgurls.get(i).toString());
                        cycles.add(info);
                    }
                    // cycles has been refilled above before initialize reads it to build the
                    // padded view list.
                    configImageLoader();
                    initialize();

                    biaoxq.setCj_zt_yp_sj(jsonObject.getString("cj_zt_yp_sj"));

                    yi_time.setText(biaoxq.getCj_zt_yp_sj());

                    biaoxq.setCj_zt_yp_qpj(jsonObject.getString("cj_zt_yp_qpj"));

                    yi_jia.setText(biaoxq.getCj_zt_yp_qpj());

                    biaoxq.setCj_zt_yp_sflp(jsonObject.getString("cj_zt_yp_sflp"));

                    yi_zc.setText(biaoxq.getCj_zt_yp_sflp());

                    // This branch is the only place the first-round button is made visible, and it
                    // does so only when the round's result is exactly "流拍"; the button is never
                    // hidden again.
                    if (biaoxq.getCj_zt_yp_sflp().equals("流拍")) {
                        yibg.setVisibility(View.VISIBLE);
                    }

                    biaoxq.setCj_zt_ep_sj(jsonObject.getString("cj_zt_ep_sj"));

                    er_time.setText(biaoxq.getCj_zt_ep_sj());

                    biaoxq.setCj_zt_ep_qpj(jsonObject.getString("cj_zt_ep_qpj"));

                    er_jia.setText(biaoxq.getCj_zt_ep_qpj());

                    biaoxq.setCj_zt_ep_sflp(jsonObject.getString("cj_zt_ep_sflp"));

                    er_zc.setText(biaoxq.getCj_zt_ep_sflp());

                    if (biaoxq.getCj_zt_ep_sflp().equals("流拍")) {
                        erbg.setVisibility(View.VISIBLE);
                    }

                    biaoxq.setCj_zt_sp_sj(jsonObject.getString("cj_zt_sp_sj"));

                    mai_time.setText(biaoxq.getCj_zt_sp_sj());

                    biaoxq.setCj_zt_sp_qpj(jsonObject.getString("cj_zt_sp_qpj"));

                    mai_jia.setText(biaoxq.getCj_zt_sp_qpj());

                    biaoxq.setCj_zt_sp_sflp(jsonObject.getString("cj_zt_sp_sflp"));

                    mai_zc.setText(biaoxq.getCj_zt_sp_sflp());

                    // The deal time is stored on the record but not shown in any view.
                    biaoxq.setCj_zt_cj_sj(jsonObject.getString("cj_zt_cj_sj"));

                    biaoxq.setCj_zt_cj_cjj(jsonObject.getString("cj_zt_cj_cjj"));

                    cheng_jia.setText(biaoxq.getCj_zt_cj_cjj());

                    biaoxq.setCj_zt_cj_msr(jsonObject.getString("cj_zt_cj_msr"));

                    cheng_people.setText(biaoxq.getCj_zt_cj_msr());

                    biaoxq.setCj_zt_cj_dh(jsonObject.getString("cj_zt_cj_dh"));

                    cheng_phone.setText(biaoxq.getCj_zt_cj_dh());

                    biaoxq.setCj_fkqk(jsonObject.getString("cj_fkqk"));

                    fkzt.setText(biaoxq.getCj_fkqk());

                    // Each of the four document flags gives its button the xq_c background when it
                    // is "是". The matching click listener in onCreate uses the same test, so the
                    // highlighted buttons are the ones that respond.
                    biaoxq.setCj_wssd_cjqrs(jsonObject.getString("cj_wssd_cjqrs"));
                    if (biaoxq.getCj_wssd_cjqrs().equals("是")) {
                        chjs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_cds(jsonObject.getString("cj_wssd_cds"));
                    if (biaoxq.getCj_wssd_cds().equals("是")) {
                        cjs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_zxtzs(jsonObject.getString("cj_wssd_zxtzs"));
                    if (biaoxq.getCj_wssd_zxtzs().equals("是")) {
                        tzs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_qt(jsonObject.getString("cj_wssd_qt"));
                    if (biaoxq.getCj_wssd_qt().equals("是")) {
                        qt.setBackgroundResource(R.drawable.xq_c);
                    }

                    biaoxq.setCj_jfqk(jsonObject.getString("cj_jfqk"));
                    biaoxq.setCj_jfqk_tp(jsonObject.getString("cj_jfqk_tp"));

                    jiaofu.setText(biaoxq.getCj_jfqk());

                    // The four document addresses are read after the flags; the click listeners
                    // reach them only through biaoXQ_cj, which is set at the end.
                    biaoxq.setCj_wssd_cjqrs_dz(jsonObject.getString("cj_wssd_cjqrs_dz"));
                    biaoxq.setCj_wssd_cds_dz(jsonObject.getString("cj_wssd_cds_dz"));
                    biaoxq.setCj_wssd_zxtzs_dz(jsonObject.getString("cj_wssd_zxtzs_dz"));
                    biaoxq.setCj_wssd_qt_dz(jsonObject.getString("cj_wssd_qt_dz"));

                    biaoxq.setCj_yp_lp(jsonObject.getString("cj_yp_lp"));
                    biaoxq.setCj_ep_lp(jsonObject.getString("cj_ep_lp"));

                    biaoxq.setSsfg(jsonObject.getString("ssfg"));

                    faguan.setText(biaoxq.getSsfg());

                    // jfqk_tp is another JSON array held as a string; each URL becomes an "img"
                    // row appended to arrayList2.
                    JSONArray imgurl = new JSONArray(biaoxq.getCj_jfqk_tp());
                    for (int i = 0; i < imgurl.length(); i++) {
                        XqImgOrF xq = new XqImgOrF();
                        xq.setType("img");
                        xq.setUrl(imgurl.get(i).toString());
                        arrayList2.add(xq);
                    }

                    // A new adapter is built over arrayList2 each time, and
                    // setListViewHeightBasedOnChildren runs after setAdapter, so it works on the
                    // rows just added.
                    xqAdapter = new XqAdapter(XqChengJiao.this, XqChengJiao.this, arrayList2);
                    list2.setAdapter(xqAdapter);
                    setListViewHeightBasedOnChildren(list2);
                    // Scrolls the outer scroll view to y = 20, near its top, once the list is
                    // filled, and makes the scroll view focusable.
                    scroll.smoothScrollTo(0, 20);
                    scroll.setFocusable(true);

                    // Published last, so only a record that passed every step above reaches the
                    // click listeners.
                    biaoXQ_cj = biaoxq;
                } else if (tag == 1) {  //已结案
                    JSONArray array = new JSONArray(returnValue);
                    JSONObject jsonObject = (JSONObject) array.get(0);

                    BiaoXQ_CJ biaoxq = new BiaoXQ_CJ();
                    biaoxq.setId(jsonObject.getString("id"));
                    biaoxq.setPgj(jsonObject.getString("pgj"));

                    guji.setText(biaoxq.getPgj());

                    biaoxq.setSubject(jsonObject.getString("subject"));

                    name.setText(biaoxq.getSubject());

                    biaoxq.setCoverpath(jsonObject.getString("coverpath"));
                    biaoxq.setLy(jsonObject.getString("ly"));

                    // Here ly is parsed before cycles is cleared, so a bad ly leaves the earlier
                    // slides in cycles; the tag 0 branch clears first.
                    JSONArray imgurls = new JSONArray(biaoxq.getLy());
                    cycles.clear();
                    for (int i = 0; i < imgurls.length(); i++) {
                        Cycle info = new Cycle();
                        info.setImg(imgurls.get(i).toString());
                        cycles.add(info);
                    }
                    configImageLoader();
                    initialize();

                    biaoxq.setCj_zt_yp_sj(jsonObject.getString("jy_zt_yp_sj"));

                    yi_time.setText(biaoxq.getCj_zt_yp_sj());

                    biaoxq.setCj_zt_yp_qpj(jsonObject.getString("jy_zt_yp_qpj"));

                    yi_jia.setText(biaoxq.getCj_zt_yp_qpj());

                    biaoxq.setCj_zt_yp_sflp(jsonObject.getString("jy_zt_yp_sflp"));

                    yi_zc.setText(biaoxq.getCj_zt_yp_sflp());

                    if (biaoxq.getCj_zt_yp_sflp().equals("流拍")) {
                        yibg.setVisibility(View.VISIBLE);

                    }

                    biaoxq.setCj_zt_ep_sj(jsonObject.getString("jy_zt_ep_sj"));

                    er_time.setText(biaoxq.getCj_zt_ep_sj());

                    biaoxq.setCj_zt_ep_qpj(jsonObject.getString("jy_zt_ep_qpj"));

                    er_jia.setText(biaoxq.getCj_zt_ep_qpj());

                    biaoxq.setCj_zt_ep_sflp(jsonObject.getString("jy_zt_ep_sflp"));

                    er_zc.setText(biaoxq.getCj_zt_ep_sflp());

                    if (biaoxq.getCj_zt_ep_sflp().equals("流拍")) {
                        erbg.setVisibility(View.VISIBLE);

                    }

                    biaoxq.setCj_zt_sp_sj(jsonObject.getString("jy_zt_sp_sj"));

                    mai_time.setText(biaoxq.getCj_zt_sp_sj());

                    biaoxq.setCj_zt_sp_qpj(jsonObject.getString("jy_zt_sp_qpj"));

                    mai_jia.setText(biaoxq.getCj_zt_sp_qpj());

                    biaoxq.setCj_zt_sp_sflp(jsonObject.getString("jy_zt_sp_sflp"));

                    mai_zc.setText(biaoxq.getCj_zt_sp_sflp());

                    // Stored from jy_zt_jy_sj but not shown, as in the tag 0 branch.
                    biaoxq.setCj_zt_cj_sj(jsonObject.getString("jy_zt_jy_sj"));

                    biaoxq.setCj_zt_cj_cjj(jsonObject.getString("jy_zt_jy_cjj"));

                    cheng_jia.setText(biaoxq.getCj_zt_cj_cjj());

                    biaoxq.setCj_zt_cj_msr(jsonObject.getString("jy_zt_jy_msr"));

                    cheng_people.setText(biaoxq.getCj_zt_cj_msr());

                    biaoxq.setCj_zt_cj_dh(jsonObject.getString("jy_zt_jy_dh"));

                    cheng_phone.setText(biaoxq.getCj_zt_cj_dh());

                    biaoxq.setCj_fkqk(jsonObject.getString("jy_fkqk"));

                    fkzt.setText(biaoxq.getCj_fkqk());

                    biaoxq.setCj_wssd_cjqrs(jsonObject.getString("jy_wssd_cjqrs"));
                    if (biaoxq.getCj_wssd_cjqrs().equals("是")) {
                        chjs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_cds(jsonObject.getString("jy_wssd_cds"));
                    if (biaoxq.getCj_wssd_cds().equals("是")) {
                        cjs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_zxtzs(jsonObject.getString("jy_wssd_zxtzs"));
                    if (biaoxq.getCj_wssd_zxtzs().equals("是")) {
                        tzs.setBackgroundResource(R.drawable.xq_c);
                    }
                    biaoxq.setCj_wssd_qt(jsonObject.getString("jy_wssd_qt"));
                    if (biaoxq.getCj_wssd_qt().equals("是")) {
                        qt.setBackgroundResource(R.drawable.xq_c);
                    }

                    biaoxq.setCj_jfqk(jsonObject.getString("jy_jfqk"));
                    biaoxq.setCj_jfqk_tp(jsonObject.getString("jy_jfqk_tp"));

                    jiaofu.setText(biaoxq.getCj_jfqk());

                    biaoxq.setCj_wssd_cjqrs_dz(jsonObject.getString("jy_wssd_cjqrs_dz"));
                    biaoxq.setCj_wssd_cds_dz(jsonObject.getString("jy_wssd_cds_dz"));
                    biaoxq.setCj_wssd_zxtzs_dz(jsonObject.getString("jy_wssd_zxtzs_dz"));
                    biaoxq.setCj_wssd_qt_dz(jsonObject.getString("jy_wssd_qt_dz"));

                    // These two keys keep the cj_ prefix in this branch too.
                    biaoxq.setCj_yp_lp(jsonObject.getString("cj_yp_lp"));
                    biaoxq.setCj_ep_lp(jsonObject.getString("cj_ep_lp"));

                    biaoxq.setSsfg(jsonObject.getString("ssfg"));

                    faguan.setText(biaoxq.getSsfg());

                    JSONArray imgurl = new JSONArray(biaoxq.getCj_jfqk_tp());
                    for (int i = 0; i < imgurl.length(); i++) {
                        XqImgOrF xq = new XqImgOrF();
                        xq.setType("img");
                        xq.setUrl(imgurl.get(i).toString());
                        arrayList2.add(xq);
                    }

                    xqAdapter = new XqAdapter(XqChengJiao.this, XqChengJiao.this, arrayList2);
                    list2.setAdapter(xqAdapter);
                    setListViewHeightBasedOnChildren(list2);
                    scroll.smoothScrollTo(0, 20);
                    scroll.setFocusable(true);

                    // As in tag 0, stored only after every field has parsed.
                    biaoXQ_cj = biaoxq;
                }
            } catch (Exception e) {
                // Any exception in parsing or view updates ends here, including a non-JSON body or
                // an empty array, where array.get(0) throws.
                Toast.makeText(XqChengJiao.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Set once in init from the launching Intent; id is appended to the request path and zt
     * chooses GetCJ or GetJA.
     */
    private String id;
    private String zt;

    /**
     * Requests the sold-item record; tag 0 routes the reply to the 已成交 branch of handler. For id
     * "42" the path is "api/Buyao/getCJById/42".
     */
    private void GetCJ() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getCJById/" + id;
        pService.withAuthorization = true;
        pService.tag = 0;
        pService.LinkGetService(this, this, this);
    }

    /**
     * Same request shape against getJYById, with tag 1 selecting the 已结案 branch; for id "42" the
     * path is "api/Buyao/getJYById/42".
     */
    private void GetJA() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getJYById/" + id;
        pService.tag = 1;
        pService.withAuthorization = true;
        pService.LinkGetService(this, this, this);
    }

    /**
     * Hands the reply to handler instead of touching views here. Message.obtain reuses a pooled
     * message, and the body goes in obj and the tag in what, which handleMessage reads back.
     */
    @Override
    public void onCallBack(String returnValue, int tag) {
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        handler.sendMessage(message);
    }
}
