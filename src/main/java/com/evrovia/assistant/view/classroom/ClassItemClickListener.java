/*
 * Handles a tap on a headline page of a ClassPhotoView. When owner.classIndex is in
 * ApplicationGlobalInfo.typeIds and the user is not logged in and subscribed, it prompts for login
 * and stops. Otherwise it records the view on DataHolder and opens ClassInfoDetailAct with the
 * selected ClassInfo under the key classDteail.
 */
package com.evrovia.assistant.view.classroom;

import android.content.Intent;

import com.evrovia.assistant.global.ApplicationGlobalInfo;
import com.evrovia.assistant.global.DataHolder;
import com.evrovia.assistant.model.ClassInfo;

/**
 * 点击事件
 */

class ClassItemClickListener implements PageSelectListener {
    final ClassPhotoView owner;

    ClassItemClickListener(ClassPhotoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (ApplicationGlobalInfo.typeIds.contains(owner.classIndex)) {
            if (!owner.appInfo.isLoggedInAndSubscribed()) {
                owner.promptLogin();
                return;
            }
        }

        DataHolder.getInstance().getRecordInfo().setType(2);
        DataHolder.getInstance().getRecordInfo().setState(1);
        ClassInfo classInfo = (ClassInfo) owner.classInfos.get(pageIndex);
        Intent intent = new Intent(owner.activity, ClassInfoDetailAct.class);
        intent.putExtra("classDteail", classInfo);
        owner.activity.startActivity(intent);

    }

}
