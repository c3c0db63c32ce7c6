/*
 * Click listener for the yearly plan: it closes the popup, then calls requestOrder with the
 * mm_pay_code_year name and payCodes[2], so payCodes must hold at least three entries or the click
 * throws.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

import com.evrovia.assistant.R;

class OrderYearlyPayListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderYearlyPayListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        String orderName = activity.getResources().getString(R.string.mm_pay_code_year);
        String code = activity.payCodes[2];
        activity.requestOrder(orderName, code);
    }
}
