/*
 * Callback that receives the index of a selected page, as reported by the gallery and the class
 * list handler.
 */
package com.evrovia.assistant.view.classroom;

public interface PageSelectListener {
	public void onPageSelected(int position);
}
