package com.evrovia.assistant.view.login;

/**
 * Keeps the activity reference; no PurchaseCallback methods are overridden here.
 */
class OrderCallbackImpl implements PurchaseCallback {

    private final OrderActivity activity;

    OrderCallbackImpl(OrderActivity activity) {
        this.activity = activity;
    }
}
