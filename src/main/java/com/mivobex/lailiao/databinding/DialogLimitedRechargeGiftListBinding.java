/*
 * Binds the dialog_limited_recharge_gift_list layout, whose LinearLayout root must contain one
 * RecyclerView with id rv_limited_time_detail; inflate builds the tree and bind checks and wraps
 * it.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;

public final class DialogLimitedRechargeGiftListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLimitedTimeDetail;

  private DialogLimitedRechargeGiftListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLimitedTimeDetail) {
    this.rootView = rootView;
    this.rvLimitedTimeDetail = rvLimitedTimeDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitedRechargeGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitedRechargeGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is handled below, so the returned view is
    // always the layout root.
    View root = inflater.inflate(R.layout.dialog_limited_recharge_gift_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitedRechargeGiftListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is absent and reports its field name.
    String missingId;
    missingId: {
      missingId = "rvLimitedTimeDetail";
      RecyclerView rvLimitedTimeDetail = rootView.findViewById(R.id.rv_limited_time_detail);
      if (rvLimitedTimeDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLimitedRechargeGiftListBinding((LinearLayout) rootView,
          rvLimitedTimeDetail);
    }
    // With only one lookup, the message can only end in rvLimitedTimeDetail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
