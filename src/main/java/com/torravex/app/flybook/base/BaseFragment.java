package com.torravex.app.flybook.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torravex.app.flybook.util.ToastUtils;
import com.torravex.app.flybook.widget.LoadingDialog;

/**
 * The tabs' and pages' shell: the view from getLayoutId(), bound with ButterKnife, then initView
 * and initData once the view is created.
 */
public abstract class BaseFragment extends Fragment {

  private Unbinder unbinder;
  private LoadingDialog waitDialog;

  protected abstract int getLayoutId();

  public abstract void initView(View view);

  public abstract void initData();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    initData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    hideWaitDialog();
  }

  /** Unbinds only after onDestroy, which still hands the bound views (a map) their own onDestroy. */
  @Override
  public void onDetach() {
    super.onDetach();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void ShowToast(String msg) {
    ToastUtils.showToast(getActivity(), msg);
  }

  public void showWaitDialog() {
    showWaitDialog("加载中...");
  }

  public void showWaitDialog(String msg) {
    if (waitDialog == null) {
      waitDialog = new LoadingDialog(getActivity());
    }
    waitDialog.setMessage(msg);
    waitDialog.show();
  }

  public void hideWaitDialog() {
    if (waitDialog != null && waitDialog.isShowing()) {
      waitDialog.dismiss();
    }
  }
}
