/*
 * Callback that a SharePopup invokes, passing itself, when the user picks its collection action.
 */
package com.evrovia.assistant.view.classroom;

public interface ShareCallback {
	public void onCollectionClick(SharePopup share);
}
