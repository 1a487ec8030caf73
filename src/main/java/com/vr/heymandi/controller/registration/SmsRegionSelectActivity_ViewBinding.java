/*
 * Finds the region list's RecyclerView and the toolbar in the activity's view tree and assigns
 * them to its fields. unbind clears them again, and may be called only once per binding.
 */
package com.vr.heymandi.controller.registration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class SmsRegionSelectActivity_ViewBinding implements Unbinder {
  private SmsRegionSelectActivity target;

  /**
   * Needs the activity's content already set, since the search starts at the window decor view.
   */
  public SmsRegionSelectActivity_ViewBinding(SmsRegionSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsRegionSelectActivity_ViewBinding(SmsRegionSelectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_region_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.region_select_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SmsRegionSelectActivity target = this.target;
    // Throws on a repeated unbind because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mToolbar = null;
  }
}
