package com.galravan.extension.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravan.extension.R;

/**
 * Binding for fragment_panel: a ConstraintLayout root plus the beauty, panel and sticker views,
 * all required.
 */
public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView beauty;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final ImageView sticker;

  private FragmentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView beauty,
      @NonNull FrameLayout panel, @NonNull ImageView sticker) {
    this.rootView = rootView;
    this.beauty = beauty;
    this.panel = panel;
    this.sticker = sticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root itself. Attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Stops at the first absent ID, and the exception names that field. For example, it reports
    // "panel" when beauty exists but panel does not.
    missingId: {
      missingId = "beauty";
      ImageView beauty = (ImageView) rootView.findViewById(R.id.beauty);
      if (beauty == null) {
        break missingId;
      }

      missingId = "panel";
      FrameLayout panel = (FrameLayout) rootView.findViewById(R.id.panel);
      if (panel == null) {
        break missingId;
      }

      missingId = "sticker";
      ImageView sticker = (ImageView) rootView.findViewById(R.id.sticker);
      if (sticker == null) {
        break missingId;
      }

      return new FragmentPanelBinding((ConstraintLayout) rootView, beauty, panel, sticker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
