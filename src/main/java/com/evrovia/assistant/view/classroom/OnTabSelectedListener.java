/*
 * Callback through which TitleTabsView reports the index of a newly selected tab.
 */
package com.evrovia.assistant.view.classroom;

public interface OnTabSelectedListener {
    void onTabSelected(int tabIndex);

}
