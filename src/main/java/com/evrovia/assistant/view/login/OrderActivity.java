/*
 * Runs the subscription and registration screen. onCreate reads the registerflag extra, binds the
 * form, builds the Handler instances and records the time of the last GPS fix. The submit button's
 * listener depends on appInfo's subscription state. register checks the network, validates the
 * phone and both password fields through validateInput, then shows progress and starts
 * OrderSubscribeThread. Purchases go through PurchaseManager, either from requestOrder with a
 * product and order code or from startMmPay with the monthly fee string, each with its own
 * callback. Full-screen popups let the user choose an order route or a pay period, or read a
 * result message.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.category.SubscribeAction;
import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.model.Lesson;
import com.evrovia.assistant.util.ConnectionChecker;

import java.util.Date;
import java.util.regex.Pattern;

public class OrderActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{

    /** This context. */
    private final Activity  activity              = this;

    /**
     * Created lazily by showProgress and reused after that.
     */
    ProgressDialog          progressDialog        = null;
    private Lesson          orderInfo             = new Lesson();
    /** Used when parsing an email address. */
    private final Pattern   emailPattern          = Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$");

    private EditText        phoneEdit;
    /**
     * 用户密码输入框
     */
    private EditText        passwordEdit;
    /**
     * 密码确认框
     */
    private EditText        passwordConfirmEdit;
    /**
     * 
     * 确认按钮
     */
    private Button          submitButton;
    private TextView        titleText;
    /**
     * 订购信息
     */
    private Lesson          pendingOrder          = null;

    String                  orderCode;

    String[]                payCodes              = new String[] { "1", "3", "6" };

    /**
     * Null until requestLocation finds a last GPS fix.
     */
    Date                    lastLocationTime;

    /**
     * 用户手机号
     */
    String                  phoneNumber           = "";

    /**
     * 密码
     */
    String                  password              = "";

    /**
     * 确认密码
     */
    String                  passwordConfirm       = "";

    /**
     * Set from the registerflag intent extra, or 0 when there is none.
     */
    private int             registerFlag;

    ApplicationGlobalInfo   appInfo;

    /**
     * 根据是否订阅显示不同文字
     */
    private void updateSubmitButton(Boolean isSubscribed)
    {
        // The flag is a boxed Boolean unboxed here, so it must be non-null. Unsubscribed users
        // keep the button's layout text and get the register listener. Subscribed users see the
        // already-ordered text and a different listener.
        if (!isSubscribed)
        {
            // 注册
            submitButton.setOnClickListener(new OrderRegisterListener(
                    OrderActivity.this));
        }
        else
        {
            submitButton.setText("已经订购");
            submitButton.setOnClickListener(new OrderAlreadyPurchasedListener(
                    OrderActivity.this));
        }
    }

    /**
     * 发起订购
     */
    final void requestOrder(String productCode, String orderCode)
    {
        // The callback carries orderCode. The PurchaseManager instance is not stored, so this
        // method keeps no reference to the request.
        OrderStringCallback errorCallback = new OrderStringCallback(this, orderCode);
        new PurchaseManager(OrderActivity.this, productCode, SubscribeAction.ORDER.getCode(),
                errorCallback);
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        // 用户手机号码
        phoneEdit = (EditText) findViewById(R.id.userdial);
        // 用户密码
        passwordEdit = (EditText) findViewById(R.id.userpass);
        // 确认密码
        passwordConfirmEdit = (EditText) findViewById(R.id.userpassre);
        // 确定按钮
        submitButton = (Button) findViewById(R.id.submit);
        titleText = (TextView) findViewById(R.id.title);
        // Reads appInfo, so initViews must run after onCreate sets it.
        updateSubmitButton(appInfo.isSubscribed());
        // 映射mm支付按钮事件
        this.findViewById(R.id.mmPayButton).setOnClickListener(this);
    }

    /**
     * 验证用户输入
     */
    private boolean validateInput()
    {
        // Checks run in a fixed order: phone present, phone valid, password present, confirmation
        // present, confirmation equal. The first failure shows one toast and falls through to
        // return false. Every value is trimmed before it is checked.
        if (phoneEdit.getEditableText() != null
                && !phoneEdit.getEditableText().toString().trim().equals(""))
        {
            String temStr = phoneEdit.getEditableText().toString().trim();
            if (ConnectionChecker.isValidPhone(temStr))
            {
                // phoneNumber and password are stored as soon as they pass, so they may hold
                // values even when a later check fails.
                phoneNumber = temStr;
                if (passwordEdit.getEditableText() != null
                        && !passwordEdit.getEditableText().toString().trim()
                                .equals(""))
                {
                    // 输入密码
                    password = passwordEdit.getEditableText().toString().trim();
                    if (passwordConfirmEdit.getEditableText() != null
                            && !passwordConfirmEdit.getEditableText().toString()
                                    .trim().equals(""))
                    {
                        // 再次输入密码
                        passwordConfirm = passwordConfirmEdit.getEditableText()
                                .toString().trim();
                        // The comparison is exact after trimming, so "abc " and "abc" count as
                        // equal.
                        if (!passwordConfirm.equals(password))
                        {
                            // 两次输入不一致
                            Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // 结果正确
                            return true;
                        }
                    }
                    else
                    {
                        // 再次输入密码
                        passwordConfirmEdit.setFocusable(true);
                        Toast.makeText(getApplicationContext(), "请再次输入密码",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // 请输入密码
                    passwordEdit.setFocusable(true);
                    Toast.makeText(getApplicationContext(), "请输入密码",
                            Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // 手机号错误
                phoneEdit.setFocusable(true);
                Toast.makeText(getApplicationContext(), "请输入正确的手机号",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // 请输入手机号
            phoneEdit.setFocusable(true);
            Toast.makeText(getApplicationContext(), "请输入手机号",
                    Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * resultHandler and errorHandler exist from construction. paymentHandler and
     * unsubscribeHandler stay null until initHandlers runs in onCreate.
     */
    private final Handler              resultHandler = new OrderHandler(this);

    Handler                            errorHandler  = new OrderMmSyncHandler(this);

    Handler                            paymentHandler;

    Handler                            unsubscribeHandler;

    private void initHandlers()
    {
        paymentHandler = new OrderResultHandler(this);

        unsubscribeHandler = new OrderLoadHandler(this);

    }

    /** 从GPS取得最后一次定位的位置 */
    private void requestLocation()
    {
        // lastLocationTime is cleared before the GPS provider is queried; it stays null without a fix.
        lastLocationTime = null;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's cached fix is read and no updates are requested, so a device
        // with no earlier GPS fix yields null.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null)
        {
            // Location.getTime is in epoch milliseconds, which Date takes directly.
            lastLocationTime = new Date(location.getTime());
        }
    }

    /**
     * 通过mm支付包月业务
     */
    private void startMmPay()
    {
        String fee;
        // 资费
        fee = getResources().getString(R.string.mm_pay_code_month);
        // Unlike requestOrder, this path uses OrderCallbackImpl, which carries no order code.
        OrderCallbackImpl errorCallback = new OrderCallbackImpl(this);
        new PurchaseManager(OrderActivity.this, fee, SubscribeAction.ORDER.getCode(),
                errorCallback);
    }

    /**
     * 显示订购方式选择弹窗
     */
    public void showChooseWayDialog()
    {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View layout = getLayoutInflater().inflate(R.layout.chooseway, null);

        TextView smsTextView = (TextView) layout.findViewById(R.id.popsms);
        TextView mmTextView = (TextView) layout.findViewById(R.id.popmm);
        TextView cancelTextView = (TextView) layout.findViewById(R.id.popcancel);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

        // The popup fills the screen, takes focus and ignores outside touches. Each of the three
        // option listeners is given this popup instance.
        PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

        smsTextView.setOnClickListener(new OrderSmsConfirmListener(OrderActivity.this, popupWindow));
        mmTextView.setOnClickListener(new OrderSubmitListener(OrderActivity.this, popupWindow));
        cancelTextView.setOnClickListener(new OrderCancelListener(OrderActivity.this, popupWindow));

    }

    /**
     * 显示提示信息弹窗
     */
    public void showMessageDialog(int messageType)
    {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        View layout = getLayoutInflater().inflate(R.layout.msgpop, null);

        TextView msgTextView = (TextView) layout.findViewById(R.id.msgpopinfo);
        TextView msgButton = (TextView) layout.findViewById(R.id.msgpopbutton);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

        PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        // Dismissing the popup by any route calls OrderDismissListener.
        popupWindow.setOnDismissListener(new OrderDismissListener(OrderActivity.this));

        TextView popexitTextView = (TextView) layout.findViewById(R.id.popexit);
        popexitTextView.setOnClickListener(new OrderDialogCloseListener(OrderActivity.this,
                popupWindow));
        // Types 0 and 1 hide the exit view and set a message and a button action. Type 2 keeps the
        // exit view visible. Any other value shows the popup with the layout's own text and no
        // button listener.
        switch (messageType)
        {
        case 0:
            popexitTextView.setVisibility(View.GONE);
            msgTextView
                    .setText("您还没有成功订购此业务，请在收到移动询问是否订购短信24小时内回复“确认订购”字样，完成订购流程。");
            msgButton.setText("回复短信");
            msgButton.setOnClickListener(new OrderSmsListener(OrderActivity.this, popupWindow));
            break;
        case 1:
            popexitTextView.setVisibility(View.GONE);
            msgTextView.setText("您已成功订购时尚健康业务并注册成功，您可以直接登录，请点击：");
            msgButton.setText("我要登录");
            msgButton.setOnClickListener(new OrderLoginListener(OrderActivity.this, popupWindow));
            break;
        case 2:
            msgTextView.setText("您所填写的手机号码没有成功订购此业务，请您修改号码或重新订购此业务，如需订购，请点击：");
            msgButton.setText("业务订购");
            msgButton
                    .setOnClickListener(new OrderRestartListener(OrderActivity.this, popupWindow));
            break;
        }

    }

    /**
     * 显示进度对话框
     */
    public void showProgress(String msg)
    {
        // One dialog is created per activity and reused. Each call replaces the message and shows
        // the dialog again.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * mm支付年、季、月选择器
     */
    protected void showMmPayChooser()
    {
        View layout = getLayoutInflater().inflate(R.layout.mm_pay_choose, null);
        TextView monthTextView = (TextView) layout.findViewById(R.id.monthTextView);
        TextView quarterTextView = (TextView) layout.findViewById(R.id.quarterTextView);
        TextView yearTextView = (TextView) layout.findViewById(R.id.yearTextView);
        
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

        PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Unlike the other popups, this one uses the AnimBottom animation style.
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

        // Month, quarter and year each get their own listener, all bound to this popup.
        monthTextView.setOnClickListener(new OrderMonthlyPayListener(OrderActivity.this, popupWindow));
        quarterTextView.setOnClickListener(new OrderQuarterlyPayListener(OrderActivity.this, popupWindow));
        yearTextView.setOnClickListener(new OrderYearlyPayListener(OrderActivity.this, popupWindow));
    }

    public void goback(View v)
    {
        this.finish();
    }

    @Override
    public void onClick(View v)
    {
        // initViews registers this listener only on mmPayButton; any other id is ignored.
        switch (v.getId())
        {
        case R.id.mmPayButton:
            startMmPay();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. appInfo is read next because
        // initViews uses it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order);
        appInfo = (ApplicationGlobalInfo) this.getApplication();
        Intent intent = this.getIntent();
        // A missing intent or a missing extra both leave registerFlag at 0.
        if (intent != null)
        {
            registerFlag = intent.getIntExtra("registerflag", 0);
        }
        else
        {
            registerFlag = 0;
        }
        // 初始化界面
        initViews();
        // 初始化事件处理器
        initHandlers();
        // 获取当前经纬度
        requestLocation();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
    }

    /**
     * 注册
     */
    public void register()
    {
        // The network is checked before validation, so offline users get the network toast even
        // with an empty form. A validation failure shows its own toast and starts nothing.
        if (ConnectionChecker.isNetworkConnected(OrderActivity.this))
        {
            if (validateInput())
            {
                showProgress("订购中，请稍后……");

                // 订购产品
                new OrderSubscribeThread(this).start();
            }
        }
        else
        {
            Toast.makeText(this, "请打开网络连接！", Toast.LENGTH_SHORT).show();
        }
    }

}
