package com.torravex.app.flybook.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.torravex.app.flybook.R;

/**
 * The progress dialog of the update's download: a bar and the percentage. It cannot be cancelled;
 * the caller dismisses the dialog it was given when the download ends.
 */
public class DownLoadApkDialog {

  private static DownLoadApkDialog mInstance;

  private ProgressBar progressBar;
  private TextView progressText;

  public static DownLoadApkDialog getInstance() {
    if (mInstance == null) {
      mInstance = new DownLoadApkDialog();
    }
    return mInstance;
  }

  /** Shows a new dialog at the given progress and returns it. */
  public Dialog showDownLoadProgressDialog(Context context, Progress progress) {
    View view = LinearLayout.inflate(context, R.layout.download_apk_dialog_view, null);
    progressBar = view.findViewById(R.id.pb_download);
    progressText = view.findViewById(R.id.tv_progress);
    Dialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setDownLoadProgress(context, progress);
    return dialog;
  }

  /** Moves the last shown dialog to the given progress. */
  public void setDownLoadProgress(Context context, Progress progress) {
    int percent = (int) (progress.fraction * 100);
    progressBar.setProgress(percent);
    progressText.setText(percent + "%");
  }
}
