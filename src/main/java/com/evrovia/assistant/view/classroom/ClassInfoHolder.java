/*
 * Caches the four views of one list row, so ClassInfoAdapter looks them up once per inflated row.
 */
package com.evrovia.assistant.view.classroom;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的控件
 */
class ClassInfoHolder {
    Button labelButton;
    ImageView contentImage;
    TextView titleText;
    TextView contentText;
}
