/*
 * Gives typed access to the views of a mail-list screen whose root is a LinearLayout. Each inflate
 * overload turns the layout resource into a view tree and passes it to bind. bind looks up the tab
 * layout, top bar and view pager by id and stores them in final fields, so one binding stays tied
 * to one tree.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.mivobex.lailiao.R;
import com.mivobex.lailiao.view.KKQMUITopBar;

public final class ActivityMailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DachshundTabLayout tabMail;

  @NonNull
  public final KKQMUITopBar topbar;

  @NonNull
  public final ViewPager vpMail;

  private ActivityMailListBinding(@NonNull LinearLayout rootView,
      @NonNull DachshundTabLayout tabMail, @NonNull KKQMUITopBar topbar,
      @NonNull ViewPager vpMail) {
    this.rootView = rootView;
    this.tabMail = tabMail;
    this.topbar = topbar;
    this.vpMail = vpMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching is left to the step
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailListBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // Breaking out skips the return and reaches the throw with the last stored name. For example,
    // if tab_mail is found but topbar is not, the message ends in topbar and vp_mail is never
    // looked up.
    missingId: {
      missingId = "tabMail";
      DachshundTabLayout tabMail = rootView.findViewById(com.quavivo.xinling.R.id.tab_mail);
      if (tabMail == null) {
        break missingId;
      }

      missingId = "topbar";
      KKQMUITopBar topbar = rootView.findViewById(com.quavivo.xinling.R.id.topbar);
      if (topbar == null) {
        break missingId;
      }

      missingId = "vpMail";
      ViewPager vpMail = rootView.findViewById(com.quavivo.xinling.R.id.vp_mail);
      if (vpMail == null) {
        break missingId;
      }

      return new ActivityMailListBinding((LinearLayout) rootView, tabMail, topbar, vpMail);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
