package com.torravex.app.flybook.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.torravex.app.flybook.AppContext;

public class ToastUtils {

  public static void showToast(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  /** A toast in the middle of the screen, for callers that hold no Context. */
  public static void showToastCenter(String msg) {
    Toast toast = Toast.makeText(AppContext.getmInstance(), msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
