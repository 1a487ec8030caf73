/*
 * Connects MainActivity's ten navigation, toolbar, pager and tag-search views to its fields
 * through ButterKnife. The two-argument constructor finds each view by id under a source view. The
 * one-argument form uses the window's decor view as that source. unbind releases the target and
 * sets every field back to null, so each field is non-null only between construction and unbind.
 */
package com.vr.heymandi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Needs the content view already set, because the decor view is only searched, not inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id, or a view whose class differs from the one passed, throws
    // IllegalStateException naming the field in quotes.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
    target.mConversationDialogSelectedToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_conversation_dialog_selected, "field 'mConversationDialogSelectedToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLayoutSearchedTag = Utils.findRequiredViewAsType(source, R.id.searched_tag_layout, "field 'mLayoutSearchedTag'", RelativeLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.main_logo, "field 'mLogo'", ImageView.class);
    // The loading indicator is bound as a RelativeLayout at waiting_network_layout. Whatever sits
    // at that id must be that class or the cast check fails.
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.waiting_network_layout, "field 'mLoadingProgress'", RelativeLayout.class);
    target.mtvSearchedTag = Utils.findRequiredViewAsType(source, R.id.searched_tag, "field 'mtvSearchedTag'", TextView.class);
    // The clear-tag button is typed as an ImageView, so the layout may use any ImageView subclass
    // there.
    target.btnClearTag = Utils.findRequiredViewAsType(source, R.id.btn_clear_tag, "field 'btnClearTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;
    target.mConversationDialogSelectedToolbar = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mLayoutSearchedTag = null;
    target.mLogo = null;
    target.mLoadingProgress = null;
    target.mtvSearchedTag = null;
    target.btnClearTag = null;
  }
}
