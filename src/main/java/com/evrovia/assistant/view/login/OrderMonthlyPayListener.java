/*
 * Click listener for the monthly plan: it closes the popup and asks OrderActivity to request an
 * order named by mm_pay_code_month with payCodes[0], the same code OrderCallbackImpl records when
 * paid.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

import com.evrovia.assistant.R;

class OrderMonthlyPayListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderMonthlyPayListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        String orderName = activity.getResources().getString(R.string.mm_pay_code_month);
        String code = activity.payCodes[0];
        activity.requestOrder(orderName, code);
    }
}
