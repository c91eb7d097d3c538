package com.torravex.app.flybook.widget;

import android.content.Context;
import android.widget.ImageView;

import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Glide.
 */
public class GlideImageLoader extends ImageLoader {

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    ImageLoaderUtil.getmInstance().diaplayCommonImage((String) path, imageView);
  }
}
