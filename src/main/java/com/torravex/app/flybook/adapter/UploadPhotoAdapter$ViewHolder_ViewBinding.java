/*
 * Looks up the photo item's three views by id and stores them in an UploadPhotoAdapter.ViewHolder,
 * and unbind later drops those references.
 */
package com.torravex.app.flybook.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravex.app.flybook.R;

public class UploadPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadPhotoAdapter.ViewHolder target;

  public UploadPhotoAdapter$ViewHolder_ViewBinding(UploadPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView, makes the lookup throw, naming the field
    // in the message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.vDelete = Utils.findRequiredView(source, R.id.v_delete, "field 'vDelete'");
  }

  @Override
  public void unbind() {
    UploadPhotoAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivDelete = null;
    target.vDelete = null;
  }
}
