/*
 * Shows the detail page for one item, fetched by the "id" extra of the launching Intent. onCreate
 * binds the views through init, starts the GET request in GetLP and wires the back button and
 * three explanation buttons. The response string comes back through onCallBack, which wraps it in
 * a Message for handler. Handler parses the JSON into a BiaoXQ_LP, fills the text views and builds
 * the image carousel through configImageLoader and initialize. Only at the end of parsing does it
 * store the object in biaoXQLp, which the three button listeners read to show their dialogs.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.BiaoXQ_LP;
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

public class XqLiuPai extends BaseActivity implements ServiceCallBack {

    private LinearLayout yi_but, er_but, mai_but;
    private TextView yi_zt, yi_time, yi_jia, er_zt, er_jia, mai_time, mai_jia, er_time, mai_zt, name, faguan, gujia;

    private View top;// 顶部

    private MyScrollView scroll;

    private String id;

    /**
     * Stays null until a tag 0 response has been fully parsed; each button listener checks it for
     * null before opening a dialog.
     */
    private BiaoXQ_LP biaoXQLp;

    private ImageView back;

    private CycleViewPager cycleViewPager;
    /**
     * Carousel views built by initialize, padded with one extra copy at each end, so this list
     * always holds two more entries than cycles once filled.
     */
    private List<ImageView> imgs = new ArrayList<>();

    /**
     * One entry per element of the response's "ly" array, in response order; appended to on each
     * successful tag 0 response and never cleared.
     */
    private List<Cycle> cycles = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views whatever thread delivered the callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                int tag = message.what;
                String returnValue = (String) message.obj;
                Log.i("XqActivity", tag + "; " + returnValue);
                // A tag of -1 or the literal text "null" is reported as a timeout. If obj itself
                // is null, equals throws a NullPointerException, and the catch below shows the
                // network-error toast instead.
                if (tag == -1 || returnValue.equals("null")) {
                    Toast.makeText(XqLiuPai.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                } else {

                    // Only tag 0, set in GetLP, is handled; any other tag is ignored.
                    if (tag == 0) {

                        JSONArray jsonArray = new JSONArray(returnValue);

                        // Only the first element is used; an empty array throws here and lands in
                        // the catch.
                        JSONObject object = (JSONObject) jsonArray.get(0);

                        BiaoXQ_LP lp = new BiaoXQ_LP();

                        // getString throws when a key is missing, jumping to the catch. Views
                        // already filled keep their new text, and biaoXQLp is left as it was.
                        lp.setId(object.getString("id"));

                        lp.setPgj(object.getString("pgj"));
                        gujia.setText(lp.getPgj());

                        lp.setSubject(object.getString("subject"));
                        name.setText(lp.getSubject());

                        lp.setCoverpath(object.getString("coverpath"));


                        lp.setLy(object.getString("ly"));

                        // "ly" holds a JSON array encoded as a string; each element's string form
                        // becomes the image of one Cycle.
                        JSONArray jsonArray2 = new JSONArray(lp.getLy());
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            Cycle cycle = new Cycle();
                            cycle.setImg(jsonArray2.get(i).toString());
                            cycles.add(cycle);
                        }
                        // 初始化图片资源
                        configImageLoader();
                        // Reads the cycles just filled; if "ly" was an empty array it returns at
                        // once and the carousel stays unset.
                        initialize();

                        // lp_sj and the three lp_sm texts are stored without being shown; the
                        // lp_sm texts are read later by the button dialogs.
                        lp.setLp_sj(object.getString("lp_sj"));


                        lp.setLp_zt_yp_sj(object.getString("lp_zt_yp_sj"));
                        yi_time.setText(lp.getLp_zt_yp_sj());

                        lp.setLp_zt_yp_qpj(object.getString("lp_zt_yp_qpj"));
                        yi_jia.setText(lp.getLp_zt_yp_qpj());

                        lp.setLp_zt_yp_sflp(object.getString("lp_zt_yp_sflp"));
                        yi_zt.setText(lp.getLp_zt_yp_sflp());

                        lp.setLp_zt_ep_sj(object.getString("lp_zt_ep_sj"));
                        er_time.setText(lp.getLp_zt_ep_sj());

                        lp.setLp_zt_ep_qpj(object.getString("lp_zt_ep_qpj"));
                        er_jia.setText(lp.getLp_zt_ep_qpj());

                        lp.setLp_zt_ep_sflp(object.getString("lp_zt_ep_sflp"));
                        er_zt.setText(lp.getLp_zt_ep_sflp());

                        lp.setLp_zt_sp_sj(object.getString("lp_zt_sp_sj"));
                        mai_time.setText(lp.getLp_zt_sp_sj());

                        lp.setLp_zt_sp_qpj(object.getString("lp_zt_sp_qpj"));
                        mai_jia.setText(lp.getLp_zt_sp_qpj());

                        lp.setLp_zt_sp_sflp(object.getString("lp_zt_sp_sflp"));
                        mai_zt.setText(lp.getLp_zt_sp_sflp());

                        lp.setLp_sm1(object.getString("lp_sm1"));

                        lp.setLp_sm2(object.getString("lp_sm2"));

                        lp.setLp_sm3(object.getString("lp_sm3"));

                        lp.setSsfg(object.getString("ssfg"));
                        faguan.setText(lp.getSsfg());

                        // Assigned last, so the buttons see either null or an object whose every
                        // field parsed.
                        biaoXQLp = lp;


                    }

                }

            } catch (Exception e) {
                // Any JSON or view error in the block above ends here with one generic toast;
                // nothing is retried.
                Toast.makeText(XqLiuPai.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * The click callback is empty, so tapping a carousel image does nothing.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(Cycle cycle, int position, View imageView) {
        }

    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back listener below closes the page through this same BaseApplication instance
        // instead of calling finish() directly.
        BaseApplication.getIns().addActivity(this);


        setContentView(R.layout.xq_liupai);


        // Must run before GetLP and the listener setup, since it sets id and every view field they
        // use.
        init();

        // Only starts the request; the result reaches the views through onCallBack and handler.
        GetLP();

        // 返回按钮的点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getIns().finishActivity();
            }
        });


        // 查看说明的点击事件
        yi_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a dialog only after data has loaded and lp_sm1 holds non-blank text;
                // otherwise the tap does nothing.
                if (biaoXQLp != null && !biaoXQLp.getLp_sm1().trim().equals("")) {
                    final MyDialogs dialog = new MyDialogs(XqLiuPai.this);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            // Back closes the dialog, but returning false leaves the key event
                            // unconsumed, so default handling still runs.
                            if (i == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    });
                    dialog.setMessage(biaoXQLp.getLp_sm1());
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

        // 查看说明的点击事件
        er_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the first button, showing lp_sm2.
                if (biaoXQLp != null && !biaoXQLp.getLp_sm2().trim().equals("")) {
                    final MyDialogs dialog = new MyDialogs(XqLiuPai.this);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    });
                    dialog.setMessage(biaoXQLp.getLp_sm2());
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

        // 查看说明的点击事件
        mai_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again, showing lp_sm3.
                if (biaoXQLp != null && !biaoXQLp.getLp_sm3().trim().equals("")) {
                    final MyDialogs dialog = new MyDialogs(XqLiuPai.this);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    });
                    dialog.setMessage(biaoXQLp.getLp_sm3());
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

    // 初始化
    private void init() {
        // 界面顶部
        top = findViewById(R.id.xq_liupai_top);
        // 设置状态栏的高度
        ViewGroup.LayoutParams tops_params = top.getLayoutParams();
        // The header spacer is given the height from getStatusBarHeight, so content below it
        // starts under the status bar.
        tops_params.height = getStatusBarHeight();
        top.setLayoutParams(tops_params);

        back = (ImageView) findViewById(R.id.xq_liupai_back);

        // The carousel is a fragment in the layout, so it is looked up through the fragment
        // manager rather than findViewById.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.xq_liupai_ViewPager);

        scroll = (MyScrollView) findViewById(R.id.xq_liupai_scroll);
        // Starts the scroll view 20 pixels down; setFocusable makes the scroll view itself able to
        // take focus.
        scroll.smoothScrollTo(0, 20);
        scroll.setFocusable(true);

        // If the extra is absent this is null, and GetLP's string concatenation then ends the
        // request path with "null".
        id = getIntent().getStringExtra("id");

        yi_time = (TextView) findViewById(R.id.xq_liupai_yi_time);
        yi_jia = (TextView) findViewById(R.id.xq_liupai_yi_jia);
        yi_zt = (TextView) findViewById(R.id.xq_liupai_yi_zt);
        yi_but = (LinearLayout) findViewById(R.id.xq_liupai_yi_but);

        er_time = (TextView) findViewById(R.id.xq_liupai_er_time);
        er_jia = (TextView) findViewById(R.id.xq_liupai_er_jia);
        er_zt = (TextView) findViewById(R.id.xq_liupai_er_zt);
        er_but = (LinearLayout) findViewById(R.id.xq_liupai_er_but);

        mai_time = (TextView) findViewById(R.id.xq_liupai_mai_time);
        mai_jia = (TextView) findViewById(R.id.xq_liupai_mai_jia);
        mai_zt = (TextView) findViewById(R.id.xq_liupai_mai_zt);
        mai_but = (LinearLayout) findViewById(R.id.xq_liupai_mai_but);

        name = (TextView) findViewById(R.id.xq_liupai_name);

        gujia = (TextView) findViewById(R.id.xq_liupai_gujia);

        faguan = (TextView) findViewById(R.id.xq_liupai_faguan);

    }


    // 获取标的详情
    private void GetLP() {

        PService service = new PService();

        // The id is appended as the last path segment.
        service.methodNameString = "api/Buyao/getLPById/" + id;

        service.withAuthorization = true;

        // Tag 0 is the value handler checks before parsing.
        service.tag = 0;

        service.LinkGetService(this, this, this);

    }


    @Override
    public void onCallBack(String obj, int tag) {
        // Message.obtain takes a message from the pool; what carries the request tag and obj the
        // raw response string.
        Message msg = Message.obtain();
        msg.obj = obj;
        msg.what = tag;
        handler.sendMessage(msg);
    }

    /**
     * Pads the image list for wrap-around paging: the last image goes first and the first image
     * goes last. For cycles A, B, C, imgs becomes C, A, B, C, A, five views. With no images there
     * is no carousel.
     */
    @SuppressLint("NewApi")
    private void initialize() {
        // With no images nothing is added to imgs and the pager is never given data.
        if (cycles.isEmpty()) {
            return;
        }
        imgs.add(ViewFactory.getImageView(this, cycles.get(cycles.size() - 1).getImg()));
        for (int index = 0; index < cycles.size(); index++) {
            imgs.add(ViewFactory.getImageView(this, cycles.get(index).getImg()));
        }
        imgs.add(ViewFactory.getImageView(this, cycles.get(0).getImg()));
        // 设置循环
        if (cycles.size() < 2) {
            // One image: swiping, wrap-around and auto-advance are all off, though imgs still
            // holds three views, the real one plus two padding copies.
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        } else {
            // Two or more images: swiping, wrap-around and auto-advance are on, with 3000 passed
            // to setTime.
            cycleViewPager.setScrollable(true);
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
        }
        // Passes the padded views with the unpadded cycles, so for three images the pager gets
        // five views and three Cycle entries.
        cycleViewPager.setData(imgs, cycles, mAdCycleViewListener);
        cycleViewPager.setIndicatorCenter();
    }

    private void configImageLoader() {

        // Images show icon_stub while loading, icon_empty for an empty URI and hos on failure, and
        // are cached both in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_stub)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.hos).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. The memory cache keeps one
        // size per image, disc files are named by MD5, and LIFO means the newest request is loaded
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialises the process-wide ImageLoader singleton, which is reached again through
        // getInstance rather than a field.
        ImageLoader.getInstance().init(config);

    }

}
