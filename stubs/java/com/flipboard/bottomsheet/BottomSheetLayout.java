// Stand-in for Flipboard bottomsheet's BottomSheetLayout: only the members this app calls. A
// FrameLayout around one content child that shows a sheet view at its bottom, above the content;
// a tap outside the sheet dismisses it. There is no dragging, so no expanded state either.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

  public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout layout);
  }

  private View sheetView;
  private OnSheetDismissedListener dismissedListener;

  public BottomSheetLayout(Context context) {
    super(context);
  }

  public BottomSheetLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Whether a dismiss from the expanded state stops at the peek; with no expanded state, moot. */
  public void setPeekOnDismiss(boolean peekOnDismiss) {
  }

  /** Shows the view as the sheet, in place of the one showing; the listener hears its dismissal. */
  public void showWithSheetView(View view, OnSheetDismissedListener listener) {
    dismissSheet();
    sheetView = view;
    dismissedListener = listener;
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
  }

  public void dismissSheet() {
    if (sheetView == null) {
      return;
    }
    OnSheetDismissedListener listener = dismissedListener;
    removeView(sheetView);
    sheetView = null;
    dismissedListener = null;
    if (listener != null) {
      listener.onDismissed(this);
    }
  }

  public boolean isSheetShowing() {
    return sheetView != null;
  }

  public View getSheetView() {
    return sheetView;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (sheetView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      Rect bounds = new Rect();
      sheetView.getHitRect(bounds);
      if (!bounds.contains((int) event.getX(), (int) event.getY())) {
        dismissSheet();
        return true;
      }
    }
    return super.onInterceptTouchEvent(event);
  }
}
