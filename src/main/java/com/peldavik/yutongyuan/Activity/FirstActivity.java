/*
 * Home screen that loads two lists of BiaoNews items from the server, lets the user search, and
 * sends taps to other screens. onCreate binds the views in init, starts the two list requests
 * (tags 0 and 1), then wires the listeners. Each PService request reports back through onCallBack,
 * which hands the raw response to handler, so parsing and adapter updates run on the thread that
 * built the activity. The handler fills biaoNewsArrayList, biaoHotsArrayList or list according to
 * the tag, and the item-click listeners index into those same lists. The static login label is
 * shared with LoginActivity, which rewrites its text after a successful login.
 */
package com.peldavik.yutongyuan.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.yutongyuan.Adapter.BiaoAapter;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.BiaoNews;
import com.peldavik.yutongyuan.Method;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.peldavik.yutongyuan.View.MyGridView;
import com.peldavik.yutongyuan.View.ScrollView.MyScrollView;
import com.peldavik.yutongyuan.View.ScrollView.OnScrollChangedCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstActivity extends BaseActivity implements OnScrollChangedCallback, ServiceCallBack {

    private static final int START_ALPHA = 0;// 初始alpha值
    private static final int END_ALPHA = 255;// 最大alpha值
    private MyGridView zuihuo, zuixin;
    private RelativeLayout Rzuixin, Rzuihuo;
    private EditText sousuo;
    /**
     * Public and static so LoginActivity can switch the label to the back-office text on success;
     * the label's text also decides where a tap on it goes.
     */
    public static TextView login;
    private RelativeLayout tops;
    /**
     * Each of these lists backs the adapter of one grid, and the grid position from an item click
     * is used directly as an index into it, so the list and the adapter must stay in step.
     */
    private ArrayList<BiaoNews> biaoNewsArrayList = new ArrayList<>();
    private ArrayList<BiaoNews> biaoHotsArrayList = new ArrayList<>();
    private ImageView img;
    private MyScrollView scroll;
    private Drawable drawable;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque; it equals
     * END_ALPHA, so each unit of t adds one alpha step, and onScroll divides by it, so it must not
     * be 0.
     */
    private int fadingHeight = END_ALPHA;
    private LinearLayout but0, but1, but2, but3, but4, but5, but6, but7, but8, but9;
    /**
     * Holds search results only; it is rebuilt on each search and passed whole to MainActivity.
     */
    private ArrayList<BiaoNews> list = new ArrayList<>();

    @TargetApi(19)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.first);
        // init must run before the requests and listeners because they use the views it looks up;
        // the responses arrive later through handler.
        init();
        GetNewBiao();
        GetHotBiao();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = login.getText().toString();
                // The label text is the only record of whether a login happened. The login text
                // opens LoginActivity with request code 1, and the back-office text opens
                // SecActivity directly; any other text does nothing.
                if (name.equals("法官登录")) {
                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else if (name.equals("进入后台")) {
                    Intent intent = new Intent(FirstActivity.this, SecActivity.class);
                    startActivity(intent);
                }
            }
        });
        zuixin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FirstActivity.this, PTActivity.class);
                // i is the grid position, and it indexes biaoNewsArrayList because handler built
                // the zuixin adapter from that same list.
                intent.putExtra("id", biaoNewsArrayList.get(i).getId());
                startActivity(intent);
            }
        });
        zuihuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FirstActivity.this, PTActivity.class);
                intent.putExtra("id", biaoHotsArrayList.get(i).getId());
                startActivity(intent);
            }
        });

        // Each of the ten category buttons opens MainActivity with its own leibie value, from 0
        // for but0 to 9 for but9.
        but0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 0);
                startActivity(intent);
            }
        });
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 1);
                startActivity(intent);
            }
        });
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 2);
                startActivity(intent);
            }
        });
        but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 3);
                startActivity(intent);
            }
        });
        but4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 4);
                startActivity(intent);
            }
        });
        but5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 5);
                startActivity(intent);
            }
        });
        but6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 6);
                startActivity(intent);
            }
        });
        but7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 7);
                startActivity(intent);
            }
        });
        but8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 8);
                startActivity(intent);
            }
        });
        but9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 9);
                startActivity(intent);
            }
        });

        // Both section headers open MainActivity with leibie 0, the same as but0.
        Rzuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 0);
                startActivity(intent);
            }
        });
        Rzuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                intent.putExtra("leibie", 0);
                startActivity(intent);
            }
        });
        sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, while
                // returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) sousuo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    // Blank or whitespace-only input sends no request and shows a prompt instead.
                    if (!sousuo.getText().toString().trim().equals("")) {
                        GetSouSuo();
                    } else {
                        Toast.makeText(FirstActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the login launch above; a result code of 1 switches the label so
        // the next tap opens SecActivity.
        if (requestCode == 1 && resultCode == 1) {
            login.setText("进入后台");
        }
    }

    private void init() {
        zuihuo = (MyGridView) findViewById(R.id.first_huo);
        zuixin = (MyGridView) findViewById(R.id.first_xin);
        img = (ImageView) findViewById(R.id.first_img);
        scroll = (MyScrollView) findViewById(R.id.first_Scroll);
        tops = (RelativeLayout) findViewById(R.id.first_Top);
        but0 = (LinearLayout) findViewById(R.id.bu0);
        but1 = (LinearLayout) findViewById(R.id.bu1);
        but2 = (LinearLayout) findViewById(R.id.bu2);
        but3 = (LinearLayout) findViewById(R.id.bu3);
        but4 = (LinearLayout) findViewById(R.id.bu4);
        but5 = (LinearLayout) findViewById(R.id.bu5);
        but6 = (LinearLayout) findViewById(R.id.bu6);
        but7 = (LinearLayout) findViewById(R.id.bu7);
        but8 = (LinearLayout) findViewById(R.id.bu8);
        but9 = (LinearLayout) findViewById(R.id.bu9);
        sousuo = (EditText) findViewById(R.id.first_sousuo_edit);
        login = (TextView) findViewById(R.id.first_name);
        Rzuixin = (RelativeLayout) findViewById(R.id.first_zuixin);
        Rzuihuo = (RelativeLayout) findViewById(R.id.first_zuihuo);
        // The title bar is made taller by getStatusBarHeight() and padded at the top by the same
        // amount, so its content sits below the status bar with dip2px(this, 40) of height left
        // for it.
        ViewGroup.LayoutParams tops_params = tops.getLayoutParams();
        tops_params.height = getStatusBarHeight() + dip2px(this, 40);
        tops.setLayoutParams(tops_params);
        tops.setPadding(0, getStatusBarHeight(), 0, 0);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs before the multiply: a width of 1080 gives 1080 / 11 = 98, then 98
        // * 5 = 490 pixels of height.
        params.height = width / 11 * 5;
        img.setLayoutParams(params);
        // 标题栏背景随滚动渐显
        drawable = tops.getBackground().mutate();
        drawable.setAlpha(START_ALPHA);
        // From here on MyScrollView reports scroll changes to onScroll on this activity.
        scroll.setOnScrollChangedCallback(this);
        // Overwrites the url and header values that LoginActivity saves after a login, so each new
        // home screen starts with them cleared.
        Method.saveObject("url", "", FirstActivity.this);
        Method.saveObject("header", "", FirstActivity.this);
    }

    /**
     * Maps the vertical offset t linearly onto the title bar alpha; l is not read.
     */
    @Override
    public void onScroll(int l, int t) {
        if (t > fadingHeight) { // 当滚动的距离 大于 最大透明渐变距离(Y) 时，设置标题栏的透明度为255，为完全不透明
            t = fadingHeight;
        } else if (t < 0) {  // 当滚动的距离 小于 0 时， 即恢复原样
            t = 0;
        }

        // Worked example: t = 100 gives 100 * 255 / 255 + 0 = 100. t = 400 is first clamped to 255
        // and gives 255. A negative t is clamped to 0 and gives 0.
        int x = (t * (END_ALPHA - START_ALPHA) / fadingHeight) + START_ALPHA;    // 计算当前的透明值
        drawable.setAlpha(x);// 重新设置
    }

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always show the prompt.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms of the prompt exits through BaseApplication; a
            // later press shows the prompt again and restarts the window. Returning true stops the
            // back key from closing the activity the usual way, and other keys go to super.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.getIns().exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests the newest list without authorization; tag 0 makes handler put the response into
     * zuixin.
     */
    private void GetNewBiao() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getNewListName";
        pService.withAuthorization = false;
        pService.tag = 0;
        pService.LinkGetService(FirstActivity.this, FirstActivity.this, FirstActivity.this);
    }

    /**
     * Same request pattern as GetNewBiao, but tag 1 routes the response to zuihuo.
     */
    private void GetHotBiao() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getHotList";
        pService.withAuthorization = false;
        pService.tag = 1;
        pService.LinkGetService(FirstActivity.this, FirstActivity.this, FirstActivity.this);
    }

    private void GetSouSuo() {
        PService pService = new PService();
        // The trimmed query is encoded with Uri.encode so spaces or non-ASCII text cannot break
        // the query string. The other filters are sent empty, and size=1 and end=20 are sent as
        // fixed values.
        pService.methodNameString = "api/Buyao/getMarkList?" +
                "name=" + Uri.encode(sousuo.getText().toString().trim()) + "&style=&city=&message=&yyzt=&area=&list=&size=1&end=20";
        // Tag 2 makes handler open MainActivity with the results instead of filling a grid.
        pService.tag = 2;
        pService.withAuthorization = false;
        pService.LinkGetService(this, this, this);
    }

    /**
     * Called by PService when a request finishes. It packs the response and tag into a Message so
     * that parsing and view updates run on the handler's thread rather than on whichever thread
     * PService calls from.
     */
    @Override
    public void onCallBack(String returnValue, int tag) {
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        handler.sendMessage(message);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("FirstActivity", tag + "; " + returnValue);
                // Tag -1 or the literal text null is reported as a timeout, and nothing is
                // updated.
                if (tag == -1 || returnValue.equals("null")) {
                    Toast.makeText(FirstActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tag == 0) {
                    // The list is cleared and a new adapter is built on each response, so a
                    // repeated request replaces the items instead of appending to them. Each
                    // getString call throws if its key is missing, which jumps to the catch below.
                    biaoNewsArrayList.clear();
                    JSONArray jsonArray = new JSONArray(returnValue);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        BiaoNews biaoNews = new BiaoNews();
                        biaoNews.setId(jsonObject.getString("id"));
                        biaoNews.setYyzt(jsonObject.getString("yyzt"));
                        biaoNews.setStyle(jsonObject.getString("style"));
                        biaoNews.setPaceindex(jsonObject.getString("paceindex"));
                        biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                        biaoNews.setSubject(jsonObject.getString("subject"));
                        biaoNews.setMessage(jsonObject.getString("message"));
                        biaoNews.setFgzt(jsonObject.getString("fgzt"));
                        biaoNews.setPmzt(jsonObject.getString("pmzt"));
                        biaoNews.setPmsj(jsonObject.getString("pmsj"));
                        biaoNews.setKysj(jsonObject.getString("kysj"));
                        biaoNewsArrayList.add(biaoNews);
                    }
                    BiaoAapter adapter = new BiaoAapter(FirstActivity.this, FirstActivity.this, biaoNewsArrayList);
                    zuixin.setAdapter(adapter);
                } else if (tag == 1) {
                    // Same parsing as tag 0, but into biaoHotsArrayList for zuihuo.
                    biaoHotsArrayList.clear();
                    JSONArray jsonArray = new JSONArray(returnValue);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        BiaoNews biaoNews = new BiaoNews();
                        biaoNews.setId(jsonObject.getString("id"));
                        biaoNews.setYyzt(jsonObject.getString("yyzt"));
                        biaoNews.setStyle(jsonObject.getString("style"));
                        biaoNews.setPaceindex(jsonObject.getString("paceindex"));
                        biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                        biaoNews.setSubject(jsonObject.getString("subject"));
                        biaoNews.setMessage(jsonObject.getString("message"));
                        biaoNews.setFgzt(jsonObject.getString("fgzt"));
                        biaoNews.setPmzt(jsonObject.getString("pmzt"));
                        biaoNews.setPmsj(jsonObject.getString("pmsj"));
                        biaoNews.setKysj(jsonObject.getString("kysj"));

                        biaoHotsArrayList.add(biaoNews);
                    }
                    BiaoAapter adapter = new BiaoAapter(FirstActivity.this, FirstActivity.this, biaoHotsArrayList);
                    zuihuo.setAdapter(adapter);
                } else if (tag == 2) {
                    // The results go to MainActivity as the Serializable extra list, with the
                    // trimmed query as sousuo; an empty array still opens MainActivity, with an
                    // empty list.
                    list.clear();
                    JSONArray jsonArray = new JSONArray(returnValue);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        BiaoNews biaoNews = new BiaoNews();
                        biaoNews.setId(jsonObject.getString("id"));
                        biaoNews.setYyzt(jsonObject.getString("yyzt"));
                        biaoNews.setStyle(jsonObject.getString("style"));
                        biaoNews.setPaceindex(jsonObject.getString("paceindex"));
                        biaoNews.setCoverpath(jsonObject.getString("coverpath"));
                        biaoNews.setSubject(jsonObject.getString("subject"));
                        biaoNews.setMessage(jsonObject.getString("message"));
                        biaoNews.setFgzt(jsonObject.getString("fgzt"));
                        biaoNews.setPmzt(jsonObject.getString("pmzt"));
                        biaoNews.setPmsj(jsonObject.getString("pmsj"));
                        biaoNews.setKysj(jsonObject.getString("kysj"));

                        list.add(biaoNews);
                    }
                    Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list);
                    intent.putExtras(bundle);
                    intent.putExtra("sousuo", sousuo.getText().toString().trim());
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any parse or cast failure, including a missing field or a response that is not
                // an array, ends here with a network-error toast and no screen change.
                Toast.makeText(FirstActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

        }
    };
}
