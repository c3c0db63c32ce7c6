package com.evrovia.assistant.view.login;

/**
 * Keeps the activity reference; when the monthly MM payment is paid, its order code goes to the MM
 * sync record.
 */
class OrderCallbackImpl implements PurchaseCallback {

    private final OrderActivity activity;

    OrderCallbackImpl(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaid() {
        activity.orderCode = activity.payCodes[0];
        activity.errorHandler.sendEmptyMessage(0);
    }
}
