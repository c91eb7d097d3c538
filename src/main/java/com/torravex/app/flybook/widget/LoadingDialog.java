package com.torravex.app.flybook.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

  private TextView message;

  public LoadingDialog(Context context) {
    super(context);
    setCancelable(false);
    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
    layout.setPadding(padding, padding, padding, padding);
    layout.addView(new ProgressBar(context));
    message = new TextView(context);
    message.setPadding(padding, 0, 0, 0);
    message.setText("加载中...");
    layout.addView(message);
    setContentView(layout);
  }

  public void setMessage(String text) {
    message.setText(text);
  }
}
