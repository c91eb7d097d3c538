package com.torravex.app.flybook.util;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torravex.app.flybook.AppContext;

import java.io.File;

/**
 * Loads images into views with Glide.
 */
public class ImageLoaderUtil {

  private static ImageLoaderUtil mInstance;

  public static ImageLoaderUtil getmInstance() {
    if (mInstance == null) {
      mInstance = new ImageLoaderUtil();
    }
    return mInstance;
  }

  public void diaplayCommonImage(String url, ImageView imageView) {
    Glide.with(imageView.getContext()).load(url).into(imageView);
  }

  public void diaplayCommonImage(File file, ImageView imageView) {
    Glide.with(imageView.getContext()).load(file).into(imageView);
  }

  /** Corners rounded by radius dp. */
  public void diaplayCostomRoundImage(String url, ImageView imageView, final int radius) {
    displayRounded(url, imageView, false, radius);
  }

  /** A round image, such as an avatar. */
  public void diaplayRoundImage(String url, ImageView imageView) {
    displayRounded(url, imageView, true, 0);
  }

  private void displayRounded(String url, final ImageView imageView, final boolean circular, final int radius) {
    Glide.with(imageView.getContext()).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
      @Override
      protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(AppContext.getmInstance().getResources(), resource);
        drawable.setCircular(circular);
        if (!circular) {
          drawable.setCornerRadius(DensityUtil.dip2px(imageView.getContext(), radius));
        }
        imageView.setImageDrawable(drawable);
      }
    });
  }
}
