/*
 * Attaches BigImageActivity's zoomable image view by id, from the window's decor view or a given
 * root; unbind clears it and throws if called a second time.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

import me.panpf.sketch.SketchImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    // Fails fast if the layout has no scaleview of the SketchImageView type.
    target.scaleview = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'scaleview'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleview = null;
  }
}
