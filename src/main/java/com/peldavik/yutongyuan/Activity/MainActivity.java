/*
 * Shows a searchable, filterable list of items loaded page by page from the api/Buyao/getMarkList
 * endpoint, and opens PTActivity for a tapped row. The four header texts, the status toggles and
 * the search box feed GetLP, which asks for page 1 with tag 0, while load-more calls GetLPs, which
 * asks for the next page with tag 2. PService reports back through onCallBack, which posts the
 * response to the handler, and the handler then replaces the list, appends to it, or refills
 * option lists according to the tag. All requests read and write the shared list, the ch_ fields,
 * the static selection indexes and the page counter j. init must run before the listeners in
 * onCreate, because it assigns the views they use.
 */
package com.peldavik.yutongyuan.Activity;

import android.content.Context;
import android.content.Intent;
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

import com.peldavik.yutongyuan.Adapter.BiaoAdpter;
import com.peldavik.yutongyuan.Adapter.DiaTag;
import com.peldavik.yutongyuan.Adapter.MyDialog;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Bean.BiaoNews;
import com.peldavik.yutongyuan.MyProgressDialog;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives network results as ServiceCallBack, sheet choices as DiaTag through ChooseTag, and
 * pull-to-refresh and load-more gestures as OnRefreshListener.
 */
public class MainActivity extends BaseActivity implements ServiceCallBack, View.OnClickListener, DiaTag, PullToRefreshLayout.OnRefreshListener {
    private ImageView back;
    /**
     * leixing, quyu, fayuan and jiage show the current choice from sheets 1 to 4, or a placeholder
     * label. paiqi, yuyue and end are the three status toggles, and each is styled red when
     * selected.
     */
    private TextView leixing, quyu, fayuan, paiqi, yuyue, end, jiage;
    private EditText Sousuo;
    private PullListView mPullListView;
    private RelativeLayout Sousuo_R;
    private LinearLayout gotop;

    private PullToRefreshLayout mRefreshLayout;
    private BiaoAdpter listAdapter;
    private MyProgressDialog myProgressDialog;

    /**
     * Backs every adapter built here. GetLP and tag 0 clear it, tag 2 appends to it, and init may
     * swap it for a list passed in the intent; the item click reads it by row position.
     */
    private ArrayList<BiaoNews> list = new ArrayList<>();

    /**
     * Positions passed to MyDialog.ShowSheet as each sheet's current selection, and set by
     * ChooseTag. They are static, so all instances share them, and init resets them.
     */
    public static int lei_num = 0, qu_num = 0, fa_num = 0, jia_num = 0;

    /**
     * Position 0 is "不限". init indexes this array with the "leibie" extra, so that extra must lie
     * between 0 and 9.
     */
    private String[] lei = {"不限", "房产", "机动车", "资产", "土地", "无形资产", "工程", "矿权", "林权", "其他"};
    /**
     * Option list shown by sheet 1; Str_list2 to Str_list4 play the same role for sheets 2 to 4.
     */
    List<String> Str_list1 = Arrays.asList(lei);

    private String[] qu = {"不限", "梁溪区", "惠山区", "锡山区", "新吴区", "滨湖区", "江阴", "宜兴", "其他"};
    List<String> Str_list2 = Arrays.asList(qu);

    private String[] fa = {"不限", "无锡中院", "梁溪法院", "惠山法院", "锡山法院", "新吴法院", "滨湖法院", "江阴法院", "宜兴法院", "其他"};
    List<String> Str_list3 = Arrays.asList(fa);


    private String[] jia = {"不限", "10万以下", "10-50万", "50-100万", "100-200万", "200-500万", "500-800万", "800-1000万", "1000万以上"};
    List<String> Str_list4 = Arrays.asList(jia);


    /**
     * ch_yyzt is sent as yyzt and starts as "排期中", so the first query already filters by that
     * status. The other ch_ fields are recomputed from the header texts on every query.
     */
    private String ch_yyzt = "排期中", ch_area = "不限", ch_list = "不限", ch_qu = "不限", ch_style;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the application object, whose finishActivity the back button
        // calls.
        BaseApplication.getIns().addActivity(MainActivity.this);

        setContentView(R.layout.activity_main);

        // Must come first: it assigns Sousuo, back and mPullListView, which the listeners below
        // use, and it may already start the first query.
        init();

        Sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                             @Override
                                             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                 boolean boo = false;
                                                 // Only the keyboard's search action runs a query and
                                                 // returns true to consume the key; any other action
                                                 // returns false so the default handling still
                                                 // happens.
                                                 if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                                                     // 先隐藏键盘
                                                     ((InputMethodManager) Sousuo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                                             .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                                                     InputMethodManager.HIDE_NOT_ALWAYS);
                                                     // A new search always restarts from page 1 with the
                                                     // current filters.
                                                     GetLP(0);
                                                     boo = true;
                                                 }
                                                 return boo;
                                             }
                                         }
        );

        // Replaces the listener init set to this, so taps on the back button never reach onClick.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getIns().finishActivity();
            }
        });

        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, PTActivity.class);
                // Hands the tapped row's id to PTActivity, using the row position directly as the
                // index into list.
                intent.putExtra("id", list.get(i).getId());
                startActivity(intent);
            }
        });

    }


    /**
     * Clears the list and binds a fresh adapter at once, so old rows vanish before the response
     * arrives, then sends the page-1 query. Every caller passes 0, which becomes page 1.
     */
    private void GetLP(int size) {

        list.clear();
        listAdapter = new BiaoAdpter(this, MainActivity.this, list);
        mPullListView.setAdapter(listAdapter);

        ch_style = leixing.getText().toString();

        // A header still showing its placeholder or "不限" means no filter and is sent as an empty
        // value. For example, leixing showing "房产" sends style=房产, while showing "类型" sends style=
        // with nothing after it.
        if (ch_style.equals("类型") || ch_style.equals("不限")) {
            ch_style = "";
        }

        ch_area = fayuan.getText().toString();
        if (ch_area.equals("法院") || ch_area.equals("不限")) {
            ch_area = "";
        }

        ch_list = jiage.getText().toString();
        if (ch_list.equals("价格") || ch_area.equals("不限")) {
            ch_list = "";
        }

        ch_qu = quyu.getText().toString();
        if (ch_qu.equals("区域") || ch_qu.equals("不限")) {
            ch_qu = "";
        }

        // Page numbers start at 1, so 0 is treated as the first page.
        if (size == 0) {
            size = 1;
        }
        // Because page 1 is being reloaded, the next load-more must ask for page 2.
        j = 2;


        PService pService = new PService();
        // Only the search text is URL-encoded; the filter values are appended as they are, city is
        // always empty and end is fixed at 20. With the search text abc, no header chosen and the
        // default status, the path reads
        // name=abc&style=&city=&message=&yyzt=排期中&area=&list=&size=1&end=20.
        pService.methodNameString = "api/Buyao/getMarkList?name=" + Uri.encode(Sousuo.getText().toString().trim()) + "&style=" + ch_style + "&city=" + "&message=" + ch_qu + "&yyzt=" + ch_yyzt + "&area=" + ch_area + "&list=" + ch_list + "&size=" + size + "&end=20";
        // Tag 0 makes the handler replace the list's contents with the response.
        pService.tag = 0;
        pService.withAuthorization = false;
        // Passes this activity as the ServiceCallBack, so the result comes back through onCallBack
        // with the tag set above.
        pService.LinkGetService(MainActivity.this, this, this);


        Log.i("MainActivity", pService.methodNameString);

    }

    /**
     * Same query as GetLP, but it keeps the current list and uses tag 2, so the handler appends
     * the page to the list instead of replacing it. The adapter is rebuilt around the same list
     * object, and the rows stay where they were scrolled to.
     */
    private void GetLPs(int size) {

        // setAdapter resets scrolling, so the first visible index and the top offset of the first
        // child are saved here and restored after rebinding. If the list is empty there is no
        // child, and the offset falls back to 0.
        int first = mPullListView.getFirstVisiblePosition();
        View row = mPullListView.getChildAt(0);
        listAdapter = new BiaoAdpter(this, MainActivity.this, list);
        mPullListView.setAdapter(listAdapter);
        mPullListView.setSelectionFromTop(first, row == null ? 0 : row.getTop());

        ch_style = leixing.getText().toString();

        if (ch_style.equals("类型") || ch_style.equals("不限")) {
            ch_style = "";
        }

        ch_area = fayuan.getText().toString();
        if (ch_area.equals("法院") || ch_area.equals("不限")) {
            ch_area = "";
        }

        ch_list = jiage.getText().toString();
        if (ch_list.equals("价格") || ch_area.equals("不限")) {
            ch_list = "";
        }

        ch_qu = quyu.getText().toString();
        if (ch_qu.equals("区域") || ch_qu.equals("不限")) {
            ch_qu = "";
        }

        if (size == 0) {
            size = 1;
        }


        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getMarkList?name=" + Uri.encode(Sousuo.getText().toString().trim()) + "&style=" + ch_style + "&city=" + "&message=" + ch_qu + "&yyzt=" + ch_yyzt + "&area=" + ch_area + "&list=" + ch_list + "&size=" + size + "&end=20";
        pService.tag = 2;
        pService.withAuthorization = false;
        pService.LinkGetService(MainActivity.this, this, this);


        Log.i("MainActivity", pService.methodNameString);

    }


    /**
     * Requests the option lists with tag 1; the handler uses the response to refill Str_list1 to
     * Str_list4.
     */
    private void GetCh() {


        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getFindClass";
        pService.tag = 1;
        pService.withAuthorization = false;
        pService.LinkGetService(MainActivity.this, this, this);
    }


    /**
     * Binds the views and listeners, sizes the search bar, applies the intent extras, and then
     * either shows a list passed in the intent or loads page 1.
     */
    private void init() {
        back = (ImageView) findViewById(R.id.main_back);
        back.setOnClickListener(this);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        mPullListView = (PullListView) findViewById(R.id.pullListView);
        mRefreshLayout.setOnRefreshListener(this);

        Sousuo_R = (RelativeLayout) findViewById(R.id.main_sousuo_R);
        Sousuo = (EditText) findViewById(R.id.main_sousuo_edit);
        leixing = (TextView) findViewById(R.id.leixing);
        leixing.setOnClickListener(this);
        quyu = (TextView) findViewById(R.id.quyu);
        quyu.setOnClickListener(this);
        fayuan = (TextView) findViewById(R.id.fayuan);
        fayuan.setOnClickListener(this);
        jiage = (TextView) findViewById(R.id.jiage);
        jiage.setOnClickListener(this);

        paiqi = (TextView) findViewById(R.id.paiqi);
        paiqi.setOnClickListener(this);
        yuyue = (TextView) findViewById(R.id.yuyue);
        yuyue.setOnClickListener(this);
        end = (TextView) findViewById(R.id.end);
        end.setOnClickListener(this);
        gotop = (LinearLayout) findViewById(R.id.gotop);
        gotop.setOnClickListener(this);


        // Makes room for the status bar: the bar is the status bar height plus 40dp tall, and the
        // status bar height is added as top padding. With a 72px status bar and 120px from dip2px,
        // the bar is 192px tall with 72px of top padding.
        ViewGroup.LayoutParams tops_params = Sousuo_R.getLayoutParams();
        tops_params.height = getStatusBarHeight() + dip2px(MainActivity.this, 40);
        Sousuo_R.setLayoutParams(tops_params);
        Sousuo_R.setPadding(0, getStatusBarHeight(), 0, 0);

        Intent intent = getIntent();

        // A missing extra or 0 leaves the placeholder in place; any other value shows that entry
        // of lei.
        int num = intent.getIntExtra("leibie", 0);
        if (num == 0) {
            leixing.setText("类型");
        } else {
            leixing.setText(lei[num]);
        }

        ch_style = lei[num];
        // Sheet 1 opens on the chosen type, and the other three sheets open on position 0.
        lei_num = num;
        qu_num = 0;
        fa_num = 0;
        jia_num = 0;


        // When a caller passes rows, they are shown as they are together with the passed search
        // text, and no request is made. j stays at 2, so the first load-more asks for page 2.
        ArrayList<BiaoNews> lists = (ArrayList<BiaoNews>) intent.getSerializableExtra("list");
        if (lists != null) {
            Sousuo.setText(intent.getStringExtra("sousuo"));
            // Swaps the field's reference, so later adapters, clears and appends all work on the
            // passed list.
            this.list = lists;
            listAdapter = new BiaoAdpter(this, MainActivity.this, list);
            mPullListView.setAdapter(listAdapter);
        } else {
            GetLP(0);
        }

    }

    /**
     * Each of the four headers opens its sheet (numbered 1 to 4, with its stored index
     * preselected) and turns only itself red. gotop scrolls to the top. Each status toggle clears
     * the other two and reloads page 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leixing:
                // The number 1 comes back as num in ChooseTag, which is how the chosen text
                // reaches leixing.
                MyDialog.ShowSheet(1, lei_num, MainActivity.this, this, MainActivity.this, Str_list1).show();
                leixing.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                quyu.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                fayuan.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                jiage.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                break;
            case R.id.quyu:

                MyDialog.ShowSheet(2, qu_num, MainActivity.this, this, MainActivity.this, Str_list2).show();
                leixing.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                quyu.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                fayuan.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                jiage.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                break;

            case R.id.fayuan:

                MyDialog.ShowSheet(3, fa_num, MainActivity.this, this, MainActivity.this, Str_list3).show();
                leixing.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                quyu.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                fayuan.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                jiage.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);

                break;


            case R.id.jiage:

                MyDialog.ShowSheet(4, jia_num, MainActivity.this, this, MainActivity.this, Str_list4).show();
                leixing.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                quyu.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                fayuan.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                jiage.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);

                break;

            case R.id.gotop:
                mPullListView.smoothScrollToPositionFromTop(0, 0);
                break;


            case R.id.paiqi:
                yuyue.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                end.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);

                // Tapping the selected toggle clears the status; tapping it otherwise selects it.
                // With "排期中" selected, a tap on paiqi sends yyzt= empty and leaves all three
                // black; a second tap restores "排期中" and styles it red.
                if (ch_yyzt.equals("排期中")) {
                    paiqi.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                    ch_yyzt = "";
                } else {
                    paiqi.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                    ch_yyzt = "排期中";
                }

                GetLP(0);


                break;

            case R.id.yuyue:
                paiqi.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                end.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);

                // With "排期中" selected, this check fails, so a tap on yuyue switches straight to
                // "可預約" without first clearing the status.
                if (ch_yyzt.equals("可预约")) {
                    yuyue.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                    ch_yyzt = "";
                } else {
                    yuyue.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                    ch_yyzt = "可预约";
                }

                GetLP(0);

                break;

            case R.id.end:
                paiqi.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                yuyue.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);

                if (ch_yyzt.equals("已结束")) {
                    end.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
                    ch_yyzt = "";
                } else {
                    end.setTextAppearance(MainActivity.this, R.style.Text_13sp_red);
                    ch_yyzt = "已结束";
                }
                GetLP(0);
                break;
        }
    }

    /**
     * num is the sheet number given to ShowSheet, lei is the chosen position, stored as that
     * sheet's index, and string is the chosen label.
     */
    @Override
    public void ChooseTag(String string, int num, int lei) {
        // "不限" is shown as the header's placeholder, which GetLP maps back to an empty value.
        // Choosing "不限" from sheet 2 sets quyu to "区域" and qu_num to 0, and the next query sends
        // message= with nothing after it.
        String str = string;
        if (num == 1) {
            if (string.equals("不限")) {
                str = "类型";
            }
            leixing.setText(str);
            lei_num = lei;
        } else if (num == 2) {
            if (string.equals("不限")) {
                str = "区域";
            }
            quyu.setText(str);
            qu_num = lei;
        } else if (num == 3) {
            if (string.equals("不限")) {
                str = "法院";
            }
            fayuan.setText(str);
            fa_num = lei;
        } else if (num == 4) {
            if (string.equals("不限")) {
                str = "价格";
            }
            jiage.setText(str);
            jia_num = lei;
        }

        // Closing a sheet clears the red highlight from all four headers.
        leixing.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
        quyu.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
        fayuan.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);
        jiage.setTextAppearance(MainActivity.this, R.style.Text_13sp_black);


        // Each choice reloads page 1 with the updated headers.
        GetLP(0);
    }


    /**
     * Wraps the response and its tag in a Message and posts it to the handler, so that parsing and
     * view updates run on the handler's thread.
     */
    @Override
    public void onCallBack(String responseString, int tag) {
        Message message = Message.obtain();
        message.obj = responseString;
        message.what = tag;
        handler.sendMessage(message);
    }

    /**
     * Created while the activity is being constructed, so its no-argument constructor binds it to
     * that thread's looper. A parse failure, a missing key or a null response lands in the catch
     * block below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                int cmd = msg.what;
                String str = (String) msg.obj;
                Log.i("MainActivity", cmd + "; " + str);
                // Every response, whether it succeeds or fails, closes a progress dialog opened by
                // refresh or load-more.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Tag -1 or the literal text "null" is reported as a timeout.
                if (cmd == -1 || str.equals("null")) {//error time out
                    Toast.makeText(MainActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                } else {


                    // Replaces the whole list. Each of the eleven keys must be present, because
                    // getString throws on a missing key and sends the page to the catch block.
                    if (cmd == 0) {
                        list.clear();
                        JSONArray jsonArray = new JSONArray(str);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject work = (JSONObject) jsonArray.get(i);
                            BiaoNews news = new BiaoNews();
                            news.setId(work.getString("id"));
                            news.setYyzt(work.getString("yyzt"));
                            news.setStyle(work.getString("style"));
                            news.setPaceindex(work.getString("paceindex"));
                            news.setCoverpath(work.getString("coverpath"));
                            news.setSubject(work.getString("subject"));
                            news.setMessage(work.getString("message"));
                            news.setFgzt(work.getString("fgzt"));
                            news.setPmzt(work.getString("pmzt"));
                            news.setPmsj(work.getString("pmsj"));
                            news.setKysj(work.getString("kysj"));
                            list.add(news);


                        }
                        listAdapter = new BiaoAdpter(MainActivity.this, MainActivity.this, list);
                        mPullListView.setAdapter(listAdapter);


                    } else if (cmd == 2) {

                        // Appends a page. An empty array changes nothing, and notifyDataSetChanged
                        // refreshes the adapter that GetLPs built around the same list.
                        JSONArray jsonArray = new JSONArray(str);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject work = (JSONObject) jsonArray.get(i);
                                BiaoNews news = new BiaoNews();
                                news.setId(work.getString("id"));
                                news.setYyzt(work.getString("yyzt"));
                                news.setStyle(work.getString("style"));
                                news.setPaceindex(work.getString("paceindex"));
                                news.setCoverpath(work.getString("coverpath"));
                                news.setSubject(work.getString("subject"));
                                news.setMessage(work.getString("message"));
                                news.setFgzt(work.getString("fgzt"));
                                news.setPmzt(work.getString("pmzt"));
                                news.setPmsj(work.getString("pmsj"));
                                news.setKysj(work.getString("kysj"));

                                list.add(news);


                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (cmd == 1) {
                        // Expects a JSON object. Its "area", "list" and "yyzt" arrays refill
                        // Str_list1, Str_list2 and Str_list3, in that order.
                        JSONTokener jsonTokener = new JSONTokener(str);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

                        String lei1 = jsonObject.getString("area");
                        Log.i("area", lei1);
                        JSONArray jsonArray = new JSONArray(lei1);
                        Str_list1.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Str_list1.add(jsonArray.get(i).toString());
                        }

                        String lei2 = jsonObject.getString("list");
                        JSONArray jsonArray2 = new JSONArray(lei2);
                        Str_list2.clear();
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            Str_list2.add(jsonArray2.get(i).toString());
                        }

                        String lei3 = jsonObject.getString("yyzt");
                        JSONArray jsonArray3 = new JSONArray(lei3);
                        Str_list3.clear();
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            Str_list3.add(jsonArray3.get(i).toString());
                        }

                        String message = jsonObject.getString("message");
                        JSONArray jsonArray4 = new JSONArray(message);
                        for (int i = 0; i < jsonArray4.length(); i++) {
                            JSONObject announceM = (JSONObject) jsonArray4.get(i);
                            // Only the "message" entry whose name is "无锡" supplies Str_list4,
                            // taken from its "sonName" array; if no entry matches, the list is
                            // left unchanged.
                            if (announceM.getString("name").equals("无锡")) {
                                JSONArray jsonArray1 = new JSONArray(announceM.getString("sonName"));
                                JSONArray jsonArray6 = new JSONArray(jsonArray1);
                                Str_list4.clear();
                                for (int j = 0; j < jsonArray6.length(); j++) {
                                    Str_list4.add(jsonArray6.get(j).toString());
                                }
                            }
                        }


                    }
                }
            } catch (Exception e) {
                // Any exception in the parsing above ends with this toast; rows added before the
                // failure remain in the list.
                Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Replaces any existing progress dialog and shows a new one, which the handler closes when the
     * response arrives. It then reloads page 1 after a 2000 ms delay.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        if (myProgressDialog != null) {
            myProgressDialog.cancel();
        }
        myProgressDialog = new MyProgressDialog(this, MainActivity.this);//创建
        myProgressDialog.show();
        // 下拉刷新操作
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 千万别忘了告诉控件刷新完毕了哦！loadmoreFinish或refreshFinish
                // GetLP reloads page 1, so paging restarts at 2.
                GetLP(0);
                // Runs right after the request is sent, not after the response arrives.
                mRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    /**
     * Next page number for load-more. GetLP always asks for page 1 and sets this to 2; each
     * load-more sends size=j and then increments it, so after a refresh the next two load-mores
     * ask for size=2, then size=3.
     */
    private int j = 2;

    /**
     * Same pattern as onRefresh, but after the delay it requests page j through GetLPs.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        if (myProgressDialog != null) {
            myProgressDialog.cancel();
        }
        myProgressDialog = new MyProgressDialog(this, MainActivity.this);//创建
        myProgressDialog.show();
        // 加载操作
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads j before the increment, so this request asks for the current page and the
                // next load-more asks for the one after.
                GetLPs(j);
                j++;

                // 千万别忘了告诉控件加载完毕了哦！
                mRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }
}
