package com.evrovia.assistant.view.login;

/**
 * Declares no methods. PurchaseManager only stores the instance it is given.
 */
interface PurchaseCallback {
}
