/*
 * An Android screen for booking an appointment to view an item, identified by the "id" and "name"
 * intent extras. On start, GetLP sends a request with tag 0. Its reply carries time slots and
 * service items, which fill two ListViews, and several text fields, which are kept for later.
 * After the user picks a slot, ticks the notice and selects service items, isInputValid checks the
 * form and GetYue sends a tag-1 request whose query echoes those stored fields back. Every reply
 * comes through onCallBack, is posted to the handler as a Message, and is parsed in handleMessage
 * by its tag, so the submit query is only complete after a tag-0 reply has been handled.
 */
package com.peldavik.yutongyuan.Activity;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.yutongyuan.Adapter.YuYueAdapter;
import com.peldavik.yutongyuan.Adapter.YuYueXqAdapter;
import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;
import com.peldavik.yutongyuan.View.MyDialogs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YuYue extends BaseActivity implements ServiceCallBack {

    /**
     * Flipped by the checkbox image and its label, and forced to true by clicking a service item;
     * isInputValid refuses to submit while it is false.
     */
    private Boolean detailViewed = false;// 预约须知
    /**
     * Holds the slot strings from "YuYuelists". A row's position in the time list is its index
     * here, which is why the click handler can read timelist.get(position).
     */
    private ArrayList<String> timelist = new ArrayList<>();
    /**
     * Holds the service items from "pmfw"; GetYue turns the adapter's selected positions back into
     * item text by indexing into this list.
     */
    private ArrayList<String> xqlist = new ArrayList<>();
    private View top;
    private ImageView back;// 返回
    private ImageView gou;// 勾
    private TextView gout;// 了解
    private ListView time;// 时间
    private TextView subname;
    private ListView sexplain;// 详情
    private Button but;// 预约
    private TextView yyxq;// 详情
    private EditText username;// 用户姓名
    private EditText userphone;// 用户电话
    private EditText userid;// 用户身份证号
    private String id;
    private String name;
    /**
     * Stays empty until a slot row is clicked, and isInputValid rejects an empty value.
     */
    private String times = "";
    private String kyxq = "";// 可预约详情
    /**
     * These fields and kyxq are set only by the tag-0 reply and are sent back unchanged as query
     * parameters by GetYue.
     */
    private String kyjl = "";
    private String jhsj = "";
    private String ssfg = "";
    private String kytsdz = "";
    private YuYueAdapter adapter;
    private YuYueXqAdapter adapterxq;

    /**
     * msg.what carries the request tag, with -1 treated as a timeout, and msg.obj carries the raw
     * reply text.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);// 通过message携带过来的数据，设置到控件上
            try {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                Log.i("YUYUE", tag + "; " + returnValue);
                // A literal "null" reply also counts as a timeout. A real null obj throws on
                // equals and ends in the "网络异常" toast in the catch block below.
                if (tag == -1 || returnValue.equals("null")) {
                    Toast.makeText(YuYue.this, "连接服务器超时", Toast.LENGTH_SHORT)
                            .show();
                } else if (tag == 0) {
                    // 信息
                    JSONTokener returnJsonTokener = new JSONTokener(returnValue);
                    JSONObject dataJsonObject = (JSONObject) returnJsonTokener
                            .nextValue();
                    // getString throws when a key is missing, so one absent key skips the whole
                    // update and shows the catch-block toast. For an array value it returns the
                    // array's JSON text, which is parsed again below.
                    String YuYuelists = dataJsonObject.getString("YuYuelists");
                    kyxq = dataJsonObject.getString("explain");
                    String pmfw = dataJsonObject.getString("pmfw");
                    kyjl = dataJsonObject.getString("kyjl");
                    jhsj = dataJsonObject.getString("jhsj");
                    ssfg = dataJsonObject.getString("ssfg");
                    kytsdz = dataJsonObject.getString("kytsdz");

                    // Cleared before refilling so that a repeated load does not add duplicate
                    // slots.
                    timelist.clear();
                    JSONArray YuYuelist = new JSONArray(YuYuelists);
                    if (YuYuelist.length() > 0) {
                        for (int i = 0; i < YuYuelist.length(); i++) {
                            timelist.add(YuYuelist.get(i).toString());
                        }
                        adapter = new YuYueAdapter(YuYue.this,
                                timelist);
                        time.setAdapter(adapter);
                        setListViewHeightBasedOnChildren(time);
                    } else {
                        Toast.makeText(YuYue.this, "暂无时间段",
                                Toast.LENGTH_SHORT).show();
                    }

                    // Cleared for the same reason; the positions held by the new adapterxq index
                    // into this refilled list.
                    xqlist.clear();
                    JSONArray pmfwlist = new JSONArray(pmfw);
                    if (pmfwlist.length() > 0) {
                        for (int i = 0; i < pmfwlist.length(); i++) {
                            xqlist.add(pmfwlist.get(i).toString());
                        }
                        adapterxq = new YuYueXqAdapter(
                                YuYue.this, xqlist);
                        sexplain.setAdapter(adapterxq);
                        setListViewHeightBasedOnChildrens(sexplain);
                    } else {
                        Toast.makeText(YuYue.this, "暂无详情",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (tag == 1) {
                    // 预约

                    JSONTokener returnJsonTokener = new JSONTokener(returnValue);
                    JSONObject dataJsonObject = (JSONObject) returnJsonTokener
                            .nextValue();
                    // Only the exact string "True" counts as success; any other value, such as
                    // "true", shows errorMsg instead.
                    String isOK = dataJsonObject.getString("isOK");
                    // These results are discarded, but each call still throws if its key is
                    // missing, so a reply lacking any of them ends in the "网络异常" toast.
                    dataJsonObject.getString("errorCode");
                    String errorMsg = dataJsonObject.getString("errorMsg");
                    dataJsonObject.getString("user");
                    dataJsonObject.getString("area");
                    dataJsonObject.getString("url");
                    if (isOK.equals("True")) {// true: 预约成功
                        Toast.makeText(YuYue.this, "预约成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(YuYue.this, errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(YuYue.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.yuyue);
        // init must run before GetLP because GetLP reads id, which init takes from the intent, and
        // the listeners below use the views that init looks up.
        init();
        GetLP();
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseApplication.getIns().finishActivity();

            }
        });
        // Tapping the image or its label does the same thing: it flips detailViewed and swaps the
        // image between yuyue_k and yuyue_g.
        gou.setOnClickListener(new View.OnClickListener() {// 预约须知

            @Override
            public void onClick(View v) {
                if (detailViewed) {
                    gou.setBackgroundResource(R.mipmap.yuyue_k);
                    detailViewed = false;
                } else {
                    gou.setBackgroundResource(R.mipmap.yuyue_g);
                    detailViewed = true;
                }
            }
        });
        gout.setOnClickListener(new View.OnClickListener() {// 了解

            @Override
            public void onClick(View v) {
                if (detailViewed) {
                    gou.setBackgroundResource(R.mipmap.yuyue_k);
                    detailViewed = false;
                } else {
                    gou.setBackgroundResource(R.mipmap.yuyue_g);
                    detailViewed = true;
                }
            }
        });
        time.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 时间
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the slot text, not its position, because the text is what gets sent as
                // the time parameter.
                times = timelist.get(position);
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
            }
        });
        sexplain.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 详情
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clicking any service item also counts as having read the notice and shows the
                // ticked image.
                detailViewed = true;
                gou.setBackgroundResource(R.mipmap.yuyue_g);
                adapterxq.setSelectItem(position);
                adapterxq.notifyDataSetInvalidated();
            }
        });
        but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GetYue is only reached when every check passes, which also guarantees that
                // adapterxq is non-null there.
                if (isInputValid()) {
                    GetYue();
                }


            }
        });
        yyxq.setOnClickListener(new View.OnClickListener() {// kyxq

            @Override
            public void onClick(View v) {
                // The dialog shows kyxq, which is still empty if the tag-0 reply has not arrived
                // or failed.
                final MyDialogs dialog = new MyDialogs(YuYue.this);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Returning false lets the back key keep its default handling after the
                        // dialog has been dismissed.
                        return false;
                    }
                });
                dialog.setMessage(kyxq);
                dialog.setYesOnclickListener("确定",
                        new MyDialogs.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Computes the ID and phone flags first, then checks the fields in a fixed order, shows a
     * toast for the first one that fails and returns false; it returns true only when every check
     * passes.
     */
    private Boolean isInputValid() {
        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x, so "11010519900101001X"
        // matches.
        String idCardString = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern idNumPattern = Pattern.compile(idCardString);
        String IdNum = userid.getText().toString().trim();
        Matcher idNumMatcher = idNumPattern.matcher(IdNum);
        boolean SFbool = idNumMatcher.matches();
        Boolean SFbools = false;
        if (SFbool) {
            // Takes digits 7-10, 11-12 and 13-14 as year, month and day (7-8, 9-10 and 11-12 in a
            // 15-digit number). The year is not checked. Month and day are only compared
            // against 12 and 31.
            String birthDateRegex = IdNum.length() == 15 ? "\\d{6}(\\d{2})(\\d{2})(\\d{2}).*" : "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*";
            Pattern birthDatePattern = Pattern.compile(birthDateRegex);
            Matcher birthDateMather = birthDatePattern.matcher(IdNum);
            if (birthDateMather.find()) {
                String month = birthDateMather.group(2);
                String date = birthDateMather.group(3);
                // For example, "110105199013010012" has month "13" and is rejected. A month or day
                // of "00" passes this check.
                if (Integer.parseInt(month) > 12 || Integer.parseInt(date) > 31) {
                    SFbools = false;
                } else {
                    SFbools = true;
                }
            }
        }

        // Set to true only when the trimmed phone starts with "1"; the length of 11 is checked
        // separately below.
        Boolean DHbool = false;
        if (!userphone.getText().toString().trim().equals("")) {
            // substring cannot throw here because the trimmed text is non-empty.
            if (userphone.getText().toString().trim().substring(0, 1).equals("1")) {
                DHbool = true;
            } else {
                DHbool = false;
            }
        }
        if (username.getText().toString().trim().equals("")) {
            Toast.makeText(YuYue.this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
        } else if (userphone.getText().toString().trim().equals("")) {
            Toast.makeText(YuYue.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!DHbool) {
            Toast.makeText(YuYue.this, "请输入有效手机号码", Toast.LENGTH_SHORT).show();
        } else if (userphone.getText().toString().trim().length() != 11) {
            Toast.makeText(YuYue.this, "手机号必须十一位", Toast.LENGTH_SHORT).show();
        } else if (userid.getText().toString().trim().equals("")) {
            Toast.makeText(YuYue.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!SFbools) {
            Toast.makeText(YuYue.this, "请输入有效身份证号", Toast.LENGTH_SHORT).show();
        } else if (!SFbool) {
            Toast.makeText(YuYue.this, "请输入有效身份证号", Toast.LENGTH_SHORT).show();
        } else if (userid.getText().toString().trim().length() != 18
                && userid.getText().toString().trim().length() != 15) {
            Toast.makeText(YuYue.this, "身份证号十八位或十五位", Toast.LENGTH_SHORT)
                    .show();
        } else if (!detailViewed) {
            Toast.makeText(YuYue.this, "请先查看预约详情", Toast.LENGTH_SHORT).show();
        } else if (times.equals("")) {
            Toast.makeText(YuYue.this, "请先选择看样时间", Toast.LENGTH_SHORT).show();
        } else if (adapterxq == null || adapterxq.getNum().size() < 1) {
            Toast.makeText(YuYue.this, "请至少选择您需要拍卖服务事项中的一项",
                    Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void init() {
        top = findViewById(R.id.yuyue_top);
        ViewGroup.LayoutParams tops_params = top.getLayoutParams();
        // Sizes the top spacer view to the status bar height.
        tops_params.height = getStatusBarHeight();
        top.setLayoutParams(tops_params);
        back = (ImageView) findViewById(R.id.yuyue_back);
        gou = (ImageView) findViewById(R.id.yuyue_gou);
        gout = (TextView) findViewById(R.id.yuyue_gout);
        time = (ListView) findViewById(R.id.yuyue_time);
        subname = (TextView) findViewById(R.id.yuyue_name);
        sexplain = (ListView) findViewById(R.id.yuyue_explain);
        but = (Button) findViewById(R.id.yuyue_but);
        username = (EditText) findViewById(R.id.yuyue_user_name);
        userphone = (EditText) findViewById(R.id.yuyue_user_phone);
        userid = (EditText) findViewById(R.id.yuyue_user_idcard);
        yyxq = (TextView) findViewById(R.id.yuyue_xq);

        Intent intent = getIntent();
        // id is part of both request paths. name is shown as the heading and is also sent as
        // bzdwmc.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        subname.setText(name);
    }

    private void GetLP() {
        PService pService = new PService();
        pService.methodNameString = "api/Buyao/getYuYueXX/" + id;
        // Tag 0 makes the reply go to the info-parsing branch of handleMessage.
        pService.tag = 0;
        pService.withAuthorization = false;
        pService.LinkGetService(this, this, this);
    }


    private void GetYue() {
        String str = "";
        // Sends the ticked service items themselves, each followed by a full-width comma.
        for (int i = 0; i < adapterxq.getNum().size(); i++) {
            // getNum holds positions as strings. For example, with xqlist [A, B, C] and getNum
            // ["0", "2"], str becomes "A，C，".
            str += xqlist.get(Integer.parseInt(adapterxq.getNum().get(i))) + "，";
        }


        PService pService = new PService();
        // Every value is URL-encoded and wid is sent empty. Phone and ID number are joined with
        // "||" into dh, so "13900000000" and "123" become "13900000000%7C%7C123".
        pService.methodNameString = "api/Buyao/setSeeMark/" + id + "?bzdwmc=" + encodeParam(name) + "&name=" + encodeParam(username.getText().toString().trim()) + "&wid=" + "&dh=" + encodeParam(userphone.getText().toString().trim() + "||" + userid.getText().toString().trim()) + "&time=" + encodeParam(times) + "&kyjl=" + encodeParam(kyjl) + "&ssfg=" + encodeParam(ssfg) + "&kytsdz=" + encodeParam(kytsdz) + "&jhsj=" + encodeParam(jhsj) + "&pmfw=" + encodeParam(str);
        // Tag 1 makes the reply go to the booking-result branch of handleMessage.
        pService.tag = 1;
        pService.withAuthorization = false;
        pService.LinkGetService(this, this, this);

    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text "null", so a missing name extra is sent as
            // "null" and does not throw.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }


    @Override
    public void onCallBack(String returnValue, int tag) {
        // Wraps the reply so that parsing and view updates happen in handleMessage, on the
        // handler's thread rather than the caller's; Message.obtain reuses a pooled message
        // instead of allocating one.
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        //向handler发送消息,更新UI
        handler.sendMessage(message);

    }
}
