package com.galravan.extension.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravan.extension.R;

/**
 * Binding for fragment_sticker_panel. Its IDs share names with views in fragment_beauty_panel
 * (data_recycler_view, render_compare, reset, tab_recycler_view, view). Each lookup only searches
 * the root passed to bind, so the two bindings never mix views.
 */
public final class FragmentStickerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final ImageView renderCompare;

  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final View view;

  private FragmentStickerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dataRecyclerView, @NonNull ImageView renderCompare,
      @NonNull LinearLayout reset, @NonNull RecyclerView tabRecyclerView, @NonNull View view) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.renderCompare = renderCompare;
    this.reset = reset;
    this.tabRecyclerView = tabRecyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the other bindings: the parent only supplies LayoutParams, and attaching
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sticker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Views are checked in field order. Only the first missing one is reported, so fixing it may
    // reveal another.
    missingId: {
      missingId = "dataRecyclerView";
      RecyclerView dataRecyclerView = (RecyclerView) rootView.findViewById(R.id.data_recycler_view);
      if (dataRecyclerView == null) {
        break missingId;
      }

      missingId = "renderCompare";
      ImageView renderCompare = (ImageView) rootView.findViewById(R.id.render_compare);
      if (renderCompare == null) {
        break missingId;
      }

      missingId = "reset";
      LinearLayout reset = (LinearLayout) rootView.findViewById(R.id.reset);
      if (reset == null) {
        break missingId;
      }

      missingId = "tabRecyclerView";
      RecyclerView tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_recycler_view);
      if (tabRecyclerView == null) {
        break missingId;
      }

      missingId = "view";
      // Plain View, so this ID may belong to a widget of any class.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      return new FragmentStickerPanelBinding((ConstraintLayout) rootView, dataRecyclerView,
          renderCompare, reset, tabRecyclerView, view);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
