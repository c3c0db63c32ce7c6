// Stand-in for afinal's display settings (com.cn.afinal.bitmap.core.BitmapDisplayConfig): the app
// only receives it in Displayer.loadCompletedisplay and reads nothing from it.
package com.cn.afinal.bitmap.core;

public class BitmapDisplayConfig {
}
