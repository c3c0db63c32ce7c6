/*
 * Click listener for the quarterly plan: it closes the popup, then calls requestOrder with the
 * mm_pay_code_quarter name and payCodes[1], so payCodes needs at least two entries.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

import com.evrovia.assistant.R;

class OrderQuarterlyPayListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderQuarterlyPayListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        String orderName = activity.getResources().getString(R.string.mm_pay_code_quarter);
        String code = activity.payCodes[1];
        activity.requestOrder(orderName, code);
    }
}
