/*
 * Binds ScanActivity3's mZBarView to the R.id.zbarview view, by default from the window's decor
 * view, and clears it on unbind.
 */
package com.torravex.app.flybook.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.torravex.app.flybook.R;

public class ScanActivity3_ViewBinding implements Unbinder {
  private ScanActivity3 target;

  public ScanActivity3_ViewBinding(ScanActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity3_ViewBinding(ScanActivity3 target, View source) {
    this.target = target;

    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
  }

  @Override
  public void unbind() {
    ScanActivity3 target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBarView = null;
  }
}
