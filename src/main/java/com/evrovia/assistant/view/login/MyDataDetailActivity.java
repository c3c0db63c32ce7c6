/*
 * Shows a read-only profile detail screen. initData binds the title bar and the name, sex and
 * birth views, and puts the current user name in the name view. initComponents shows a progress
 * dialog and starts MyDataDetailLoadThread. The layout and appInfo are prepared in onCreate before
 * the base class takes over.
 */
package com.evrovia.assistant.view.login;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.widget.HeaderBar;

public class MyDataDetailActivity extends BaseActivity
{
    private TextView  nameText;
    /**
     * sexText and birthText are package-private and are not filled in this class.
     */
    TextView          sexText;
    
    TextView          birthText;
    ApplicationGlobalInfo appInfo;
    
    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        // 初始化标题栏
        HeaderBar headerBar = (HeaderBar) findViewById(R.id.title_bar);
        headerBar.setTitle(getResources().getString(R.string.mydata_detail),
                new MyDataDetailCloseListener(MyDataDetailActivity.this));
        
        nameText = (TextView) findViewById(R.id.loginname_tv);
        sexText = (TextView) findViewById(R.id.sex_tv);
        birthText = (TextView) findViewById(R.id.birth_tv);
        nameText.setText(appInfo.getUserName());
        
        super.initData();
    }
    
    /**
     * 初始化监听器与事件处理
     */
    @Override
    protected void initListeners()
    {
        handler = new MyDataDetailHandler(MyDataDetailActivity.this);
        super.initListeners();
    }
    
    /**
     * 初始化组件
     */
    @Override
    protected void initComponents()
    {
        // The progress dialog is shown before MyDataDetailLoadThread starts. The screen's handler
        // is the MyDataDetailHandler set in initListeners.
        showProgress("修改中，请稍后……");
        new MyDataDetailLoadThread(MyDataDetailActivity.this).start();
        
        super.initComponents();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_data_detail);
        appInfo = (ApplicationGlobalInfo) getApplication();
        super.onCreate(savedInstanceState);
    }
}
