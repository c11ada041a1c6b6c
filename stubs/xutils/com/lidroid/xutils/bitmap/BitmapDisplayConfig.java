/* Stand-in for xUtils 2 (com.lidroid.xutils): passed to onLoadCompleted; carries no settings here. */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
