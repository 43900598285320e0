/*
 * Connects PhotoAdapter.ViewHolder's two ImageView fields to the views in the inflated row and
 * clears them again. The constructor fills the fields through Utils.findRequiredViewAsType, and
 * unbind later sets them back to null.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not an ImageView, and the
    // quoted field name is included in the failure message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btnDelPhoto = Utils.findRequiredViewAsType(source, R.id.btn_del_photo, "field 'btnDelPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so unbind may be
    // called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.btnDelPhoto = null;
  }
}
