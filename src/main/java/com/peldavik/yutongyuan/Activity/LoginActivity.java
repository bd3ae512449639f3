/*
 * Login screen: the user picks one of eight entries in the fayuan spinner, enters a name and
 * password, and GetCh sends them to the getUserPassword endpoint. The reply comes back through
 * onCallBack to handler, which saves the returned url and Ticket and sets PService.Head. On
 * success it relabels FirstActivity.login and opens SecActivity.
 */
package com.peldavik.yutongyuan.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.BaseApplication;
import com.peldavik.yutongyuan.Method;
import com.peldavik.yutongyuan.R;
import com.peldavik.yutongyuan.Service.PService;
import com.peldavik.yutongyuan.Service.ServiceCallBack;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseActivity implements ServiceCallBack {
    private Spinner fayuan;
    private EditText name, pwd;
    private String fa;
    private Button login;
    /**
     * Spinner entries; the chosen string is sent as the area parameter exactly as written.
     */
    String[] list1 = {"惠山法院", "新吴法院", "无锡中院", "梁溪法院", "江阴法院", "滨湖法院", "锡山法院", "宜兴法院"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getIns().addActivity(this);
        setContentView(R.layout.login);
        init();
        fayuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps fa in step with the spinner, so GetCh sends the entry currently shown.
                fa=list1[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               GetCh();
            }
        });
    }
    private void init() {
        login = (Button) findViewById(R.id.login_b);
        fayuan = (Spinner) findViewById(R.id.login_fayuan);
        name = (EditText) findViewById(R.id.login_name);
        pwd = (EditText) findViewById(R.id.login_password);
        // Preset to the first entry, so a login made before any selection event still has an area.
        fa = list1[0];
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fayuan.setAdapter(adapter);
    }

    private void GetCh() {
        String un1=name.getText().toString().trim();
        String pwd1=pwd.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input counts as empty and no request
        // is sent.
        if(un1.equals("")|| pwd1.equals("")){
            Toast.makeText(this, "请输入登录信息", Toast.LENGTH_SHORT).show();
            return;
        }
        PService pService = new PService();
        // name and password are encoded with Uri.encode; fa is inserted as it is.
        pService.methodNameString = "api/Buyao/getUserPassword?area="+fa+"&name="+
                Uri.encode(un1)+"&password="+Uri.encode(pwd1);
        pService.withAuthorization = false;
        pService.tag = 0;
        pService.LinkGetService(LoginActivity.this, LoginActivity.this, LoginActivity.this);
        // the password is left out of the log
        Log.i("MainActivity", "api/Buyao/getUserPassword?area="+fa+"&name="+un1);
    }

    /**
     * Forwards the reply and tag to handler, so parsing and view changes run on the handler's
     * thread.
     */
    @Override
    public void onCallBack(String returnValue, int tag) {
        Message message = Message.obtain();
        message.obj = returnValue;
        message.what = tag;
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int tag = msg.what;
                String returnValue = (String) msg.obj;
                // the response carries the login ticket, so only the tag is logged
                Log.i("Login", String.valueOf(tag));
                // Tag -1 or the literal text null is reported as a timeout.
                if (tag == -1 || returnValue.equals("null")) {
                    Toast.makeText(LoginActivity.this, "连接服务器超时", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tag == 0) {
                    JSONTokener returnJsonTokener = new JSONTokener(returnValue);
                    JSONObject dataJsonObject = (JSONObject) returnJsonTokener.nextValue();
                    String isOK = dataJsonObject.getString("isOK");
                    // The errorCode, user and area values are read only so that a reply missing
                    // any of them throws and is reported as a network error.
                    dataJsonObject.getString("errorCode");
                    String errorMsg = dataJsonObject.getString("errorMsg");
                    dataJsonObject.getString("user");
                    dataJsonObject.getString("area");
                    String url = dataJsonObject.getString("url");
                    String Ticket = dataJsonObject.getString("Ticket");
                    // url and Ticket are saved and PService.Head is set before isOK is checked, so
                    // they are overwritten even when the login is refused.
                    Method.saveObject("url", url, LoginActivity.this);
                    Method.saveObject("header", Ticket, LoginActivity.this);
                    PService.Head = Ticket;
                    // Only the exact string False counts as a failure; any other isOK value is
                    // treated as a success.
                    if (isOK.equals("False")) {
                        Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }else {
                        // Writes to the static label directly, so FirstActivity shows the
                        // back-office text when the user returns to it.
                        FirstActivity.login.setText("进入后台");
                        Intent intent = new Intent(LoginActivity.this, SecActivity.class);
                        startActivity(intent);
                        BaseApplication.getIns().finishActivity();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

        }
    };
}
