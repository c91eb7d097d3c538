// Stand-in for youth Banner 1.4's ImageLoader: only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner image, given as the app gave it (here a URL), into its view. */
public abstract class ImageLoader {

  public abstract void displayImage(Context context, Object path, ImageView imageView);
}
