/*
 * Measures the screen on the first pre-draw pass, once views are laid out. It stores the display
 * width on the fragment, makes frontLayout exactly that wide and sets maxWidth to three quarters
 * of it; a 1080 pixel screen, for example, gives 810. Later passes do nothing, and it always
 * returns true so drawing continues.
 */
package com.evrovia.assistant.view.classroom;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 页面渲染完成，设置屏幕宽度
 */

class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ClassFragment owner;

    FragmentPreDrawListener(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        if (!owner.layoutReady) {
            owner.screenWidth = owner.activity.getWindowManager()
                    .getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams frontParams = (RelativeLayout.LayoutParams) owner.frontLayout
                    .getLayoutParams();
            frontParams.width = owner.screenWidth;
            owner.frontLayout.setLayoutParams(frontParams);
            // The open menu leaves a quarter of the front layout in view.
            owner.maxWidth = owner.screenWidth * 3 / 4;
            Log.v(owner.logTag, "MAX_WIDTH=" + owner.maxWidth + "width="
                    + owner.screenWidth);
            owner.layoutReady = true;
        }

        return true;
    }
}
