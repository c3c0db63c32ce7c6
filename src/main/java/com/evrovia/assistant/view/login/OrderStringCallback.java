package com.evrovia.assistant.view.login;

/**
 * Keeps the activity and the order code; when paid, the order code goes to the MM sync record.
 */
class OrderStringCallback implements PurchaseCallback {

    private final OrderActivity activity;
    private final String value;

    OrderStringCallback(OrderActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onPaid() {
        activity.orderCode = value;
        activity.errorHandler.sendEmptyMessage(0);
    }
}
