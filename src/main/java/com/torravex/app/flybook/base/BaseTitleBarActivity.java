/*
 * Builds every screen inside one frame. onCreate sets base_title_bar_layout, looks up the bar's
 * views, inflates the subclass's getLayoutId() into base_content, binds ButterKnife over the whole
 * window, then calls initView and initData in that order. Subclasses then drive the bar through
 * setTitle, showLine, setHeadVisibility and setHeadRightText, and taps on the right-hand text
 * reach onRightTextViewClick. One LoadingDialog is made on first use and reused.
 */
package com.torravex.app.flybook.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.util.ToastUtils;
import com.torravex.app.flybook.widget.LoadingDialog;

/**
 * The screens' shell: the app's title bar (back, title, an optional right-hand text, a line under
 * it) above the content from getLayoutId(), bound with ButterKnife before initView and initData.
 */
public abstract class BaseTitleBarActivity extends AppCompatActivity {

  /**
   * This activity itself, set before any subclass code runs.
   */
  protected Context mContext;

  private View headView;
  private TextView headTitle;
  private TextView headRightText;
  private View headLine;
  private LoadingDialog waitDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    setContentView(R.layout.base_title_bar_layout);
    headView = findViewById(R.id.base_head);
    headTitle = findViewById(R.id.base_head_title);
    headRightText = findViewById(R.id.base_head_right);
    headLine = findViewById(R.id.base_head_line);
    findViewById(R.id.base_head_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    headRightText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRightTextViewClick(v);
      }
    });
    // attachToRoot is true, so the content goes straight into base_content. The bind comes after
    // it so ButterKnife can find the content's views, and initView runs after both so subclass
    // fields are already bound.
    LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  protected abstract int getLayoutId();

  protected abstract void initView();

  protected abstract void initData();

  /**
   * Sets the activity title and the bar's text together; headTitle only exists once onCreate has
   * looked it up.
   */
  public void setTitle(String title) {
    super.setTitle(title);
    headTitle.setText(title);
  }

  public void showLine(boolean show) {
    headLine.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void setHeadVisibility(int visibility) {
    headView.setVisibility(visibility);
  }

  /**
   * Also makes the text visible, so setting a text is what shows it.
   */
  public void setHeadRightText(String text) {
    headRightText.setText(text);
    headRightText.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing by default; override it to act on taps of the right-hand text.
   */
  public void onRightTextViewClick(View view) {
  }

  /**
   * FLAG_TRANSLUCENT_STATUS lets content draw under the status bar; clearing it restores the
   * normal bar.
   */
  public void setImmersionBarTransparent(boolean transparent) {
    if (transparent) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  public void ShowToast(String msg) {
    ToastUtils.showToast(this, msg);
  }

  /**
   * Created once with this activity and reused; only the message changes between calls.
   */
  public void ShowWaitDialog(String msg) {
    if (waitDialog == null) {
      waitDialog = new LoadingDialog(this);
    }
    waitDialog.setMessage(msg);
    waitDialog.show();
  }

  /**
   * Does nothing when no dialog exists yet or it is already hidden.
   */
  public void HideWaitDialog() {
    if (waitDialog != null && waitDialog.isShowing()) {
      waitDialog.dismiss();
    }
  }
}
