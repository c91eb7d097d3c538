package com.torravex.app.flybook.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravex.app.flybook.util.DensityUtil;

/**
 * A sheet of choices at the bottom of the screen, built with builder(), addSheetItem(...) and
 * show(): the items in the order added, then a cancel entry (取消). A tap on an item dismisses the
 * sheet and calls its listener with the item's index (0 for the first item).
 */
public class ActionSheetDialog {

  public enum SheetItemColor {
    BLACK(Color.parseColor("#333333")), Red(Color.parseColor("#FD4A2E"));

    private final int color;

    SheetItemColor(int color) {
      this.color = color;
    }
  }

  public interface OnSheetItemClickListener {
    void onClick(int which);
  }

  private final Context context;
  private Dialog dialog;
  private LinearLayout items;

  public ActionSheetDialog(Context context) {
    this.context = context;
  }

  public ActionSheetDialog builder() {
    items = new LinearLayout(context);
    items.setOrientation(LinearLayout.VERTICAL);
    items.setBackgroundColor(Color.parseColor("#F5F5F5"));
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(items);
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return this;
  }

  public ActionSheetDialog setCancelable(boolean cancelable) {
    dialog.setCancelable(cancelable);
    return this;
  }

  public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
    dialog.setCanceledOnTouchOutside(cancel);
    return this;
  }

  public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
    final int which = items.getChildCount();
    TextView item = addRow(text, color.color, 1);
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onClick(which);
        }
      }
    });
    return this;
  }

  public void show() {
    TextView cancel = addRow("取消", SheetItemColor.BLACK.color, 8);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /** A white row of the sheet, gapDp below the one before it (the first row has no gap). */
  private TextView addRow(String text, int color, int gapDp) {
    TextView row = new TextView(context);
    row.setText(text);
    row.setTextColor(color);
    row.setTextSize(17);
    row.setGravity(Gravity.CENTER);
    row.setBackgroundColor(Color.WHITE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
    params.topMargin = items.getChildCount() == 0 ? 0 : DensityUtil.dip2px(context, gapDp);
    items.addView(row, params);
    return row;
  }
}
