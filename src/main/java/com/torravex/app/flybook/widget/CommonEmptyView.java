package com.torravex.app.flybook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The empty state of a list: a centred image with a line of text under it.
 */
public class CommonEmptyView extends TextView {

  public CommonEmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setCompoundDrawablePadding((int) (10 * getResources().getDisplayMetrics().density));
  }

  /** Shows text under the drawableRes image (0 for none) and makes this view visible. */
  public void setNoData(String text, int drawableRes) {
    setText(text);
    setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    setVisibility(VISIBLE);
  }
}
