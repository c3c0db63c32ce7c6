package com.evrovia.assistant.view.login;

/**
 * Keeps the activity and a string value; no PurchaseCallback methods are overridden here.
 */
class OrderStringCallback implements PurchaseCallback {

    private final OrderActivity activity;
    private final String value;

    OrderStringCallback(OrderActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }
}
