package com.torravex.app.flybook.util;

import android.content.Context;
import android.os.Environment;

public class DensityUtil {

  public static int dip2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static boolean isSdcardExist() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
