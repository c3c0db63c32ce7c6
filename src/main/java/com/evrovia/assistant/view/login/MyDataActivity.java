/*
 * Edits the signed-in user's profile: birth date and gender. initData fills the form from the
 * locally stored record looked up by appInfo's user name, and sets the gender field and button
 * styling to match that record. onCheckedChanged applies the same styling on later taps. The year,
 * month and day fields seed the date picker dialog, and setDefaultBirth formats them into the
 * birth field. On confirm, submitProfile writes the record locally first and only then, if the
 * network is up, starts MyDataUpdateThread with the chosen birth date.
 */
package com.evrovia.assistant.view.login;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.database.DataAccess;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.Banner;
import com.evrovia.assistant.util.ConnectionChecker;
import com.evrovia.assistant.util.DialogUtils;
import com.evrovia.assistant.widget.HeaderBar;

import java.util.Calendar;

/**
 * Comments on the chosen date fields and profile record. The record's loginName holds the dial
 * number.
 */
@SuppressLint("ResourceAsColor")
public class MyDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    private TextView    modifyText;
    private HeaderBar   headerBar;
    private RadioGroup  genderGroup;
    private EditText    phoneEdit;
    private EditText    birthEdit;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    
    ApplicationGlobalInfo appInfo;
    
    String                hintText = "";
    /**
     * Starts as the same literal that initData compares getSex against. After initData or a radio
     * tap, it holds the text of R.string.male or R.string.female instead.
     */
    String                gender    = "男";
    /**
     * year, month and day start at today's date, each read from its own Calendar instance. month
     * uses Calendar's zero-based numbering (January is 0), so any code that formats it must add
     * one.
     */
    int                   year      = Calendar.getInstance().get(Calendar.YEAR);
    int                   month     = Calendar.getInstance().get(Calendar.MONTH);
    int                   day       = Calendar.getInstance()
                                            .get(Calendar.DATE);
    /**
     * Handed to the picker built in onCreateDialog; the DateSetListener holds a reference to this
     * activity.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(this);
    
    /**
     * 提交信息
     */
    private void submitProfile()
    {
        String userBirth = "";
        // The trimmed birth text is used when present. An empty or blank field falls back to a
        // fixed default date rather than being saved empty.
        if (!TextUtils.isEmpty(birthEdit.getText().toString().trim()))
        {
            userBirth = birthEdit.getText().toString().trim();
        }
        else
        {
            userBirth = "1989-02-03";
        }
        
        // This lookup only chooses between update and insert: a non-null record for the current
        // user name leads to updateUserInfo, otherwise saveUserInfo. None of the found record's
        // values are copied into the new record.
        Banner userInfo = DataAccess.getInstance().getUserInfo(
                appInfo.getUserName());
        // initData reads birth and sex back from this record.
        Banner save = new Banner();
        save.setLoginName(appInfo.getUserDial());
        save.setNickname("");
        save.setBirth(userBirth);
        save.setSex(gender);
        if (userInfo != null)
        {
            DataAccess.getInstance().updateUserInfo(save);
        }
        else
        {
            DataAccess.getInstance().saveUserInfo(save);
        }
        
        // The local save has already happened at this point, so the offline branch only reports
        // it. When online, the progress dialog appears before the thread starts, and the thread
        // gets the same birth string that was stored.
        if (ConnectionChecker.isNetworkConnected(this))
        {
            showProgress("正在提交中，请稍后……");
            // 提交
            new MyDataUpdateThread(this, userBirth).start();
        }
        else
        {
            DialogUtils.showToast(this, "未连接网络，信息已保存到手机！");
        }
    }
    
    /**
     * 把当前选择的日期写入生日输入框
     */
    final void setDefaultBirth()
    {
        // Adds one to the zero-based month and pads month and day to two digits. For example,
        // month 8 and day 5 give the suffix -09-05, while month 10 and day 21 give -11-21.
        String birth = "" + year + "-"
                + ((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1)) + "-"
                + ((day < 10) ? ("0" + day) : day);
        birthEdit.setText(birth);
    }
    
    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        // 初始化标题栏
        headerBar = (HeaderBar) findViewById(R.id.title_bar);
        headerBar.setTitle(getResources().getString(R.string.mydata),
                new MyDataCloseListener(MyDataActivity.this));
        genderGroup = (RadioGroup) findViewById(R.id.radiogroup);
        phoneEdit = (EditText) findViewById(R.id.userdial);
        birthEdit = (EditText) findViewById(R.id.userbirth);
        modifyText = (TextView) findViewById(R.id.modify_tv);
        maleButton = (RadioButton) findViewById(R.id.male);
        femaleButton = (RadioButton) findViewById(R.id.female);
        modifyText.setOnClickListener(new MyDataModifyClickListener(
                MyDataActivity.this));
        // The phone field shows the user name, which is also the key used to look up the stored
        // profile below.
        phoneEdit.setText(appInfo.getUserName());
        Banner userInfo = DataAccess.getInstance().getUserInfo(
                appInfo.getUserName());
        // With no stored record, the birth field stays empty, gender keeps its initial value and
        // the buttons keep their layout styling.
        if (userInfo != null)
        {
            birthEdit.setText(userInfo.getBirth());
            // A record whose sex is any other string lands in the female branch. getSex must not
            // return null here.
            if (userInfo.getSex().equals("男"))
            {
                // The selected button gets the share background and white text, and the other gets
                // input_bg and blue text. onCheckedChanged applies the same pairs.
                gender = resources.getString(R.string.male);
                femaleButton.setBackgroundResource(R.drawable.input_bg);
                maleButton.setBackgroundResource(R.drawable.share);
                maleButton.setTextColor(resources.getColor(R.color.white));
                femaleButton.setTextColor(resources.getColor(R.color.blue));
            }
            else
            {
                gender = resources.getString(R.string.female);
                maleButton.setBackgroundResource(R.drawable.input_bg);
                femaleButton.setBackgroundResource(R.drawable.share);
                femaleButton.setTextColor(resources.getColor(R.color.white));
                maleButton.setTextColor(resources.getColor(R.color.blue));
            }
        }
        // 监听焦点改变
        phoneEdit.setOnFocusChangeListener(new MyDataFocusListener(
                MyDataActivity.this));
        birthEdit.setOnFocusChangeListener(new MyDataFocusListener(
                MyDataActivity.this));
        
        genderGroup.setOnCheckedChangeListener(MyDataActivity.this);
        
        birthEdit.setOnTouchListener(new MyDataTouchListener(
                MyDataActivity.this));
        // The base initData runs last, after every view is bound and populated.
        super.initData();
    }
    
    /**
     * 初始化监听器与事件处理
     */
    @Override
    protected void initListeners()
    {
        // The inherited handler field gets this screen's MyDataActivityHandler before the base
        // class sets up its own listeners.
        handler = new MyDataActivityHandler(MyDataActivity.this);
        super.initListeners();
    }
    
    /**
     * 初始化组件
     */
    @Override
    protected void initComponents()
    {
        super.initComponents();
    }
    
    /**
     * 确定
     */
    public void confirm(View v)
    {
        // The View parameter matches a layout onClick handler signature; the view itself is not
        // used.
        submitProfile();
    }
    
    @Override
    @SuppressLint("ResourceAsColor")
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only the two radio IDs are handled. Any other checkedId leaves gender and the styling as
        // they were.
        switch (checkedId)
        {
            case R.id.male:
                gender = resources.getString(R.string.male);
                femaleButton.setBackgroundResource(R.drawable.input_bg);
                maleButton.setBackgroundResource(R.drawable.share);
                maleButton.setTextColor(resources.getColor(R.color.white));
                femaleButton.setTextColor(resources.getColor(R.color.blue));
                break;
            
            case R.id.female:
                gender = resources.getString(R.string.female);
                maleButton.setBackgroundResource(R.drawable.input_bg);
                femaleButton.setBackgroundResource(R.drawable.share);
                femaleButton.setTextColor(resources.getColor(R.color.white));
                maleButton.setTextColor(resources.getColor(R.color.blue));
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before setContentView. The layout and appInfo are both
        // set before handing over to super.onCreate, because initData depends on the inflated
        // views and on appInfo.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_data);
        appInfo = (ApplicationGlobalInfo) getApplication();
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // The id is ignored, so every dialog request yields a date picker seeded from the current
        // year, month and day.
        return new DatePickerDialog(this, dateListener, year, month, day);
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        // Dialogs built in onCreateDialog are reused, so for id 1 the picker is reset to the
        // current fields each time it is shown. Other ids keep whatever date the dialog last held.
        switch (id)
        {
            case 1:
                ((DatePickerDialog) dialog).updateDate(year, month, day);
                break;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
