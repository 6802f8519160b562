package com.galravan.extension.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravan.extension.R;

/**
 * Typed references to the root and eighteen child views of fragment_beauty_panel. Each field is
 * set once in the constructor and is never null, because bind rejects any missing view before
 * constructing.
 */
public final class FragmentBeautyPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar beautySeekbar;

  @NonNull
  public final TextView beautySeekbarProgress;

  @NonNull
  public final TextView beautySeekbarTitle;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final SeekBar filterSeekbar;

  @NonNull
  public final TextView filterSeekbarProgress;

  @NonNull
  public final TextView filterSeekbarTitle;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final FrameLayout llCurrent;

  @NonNull
  public final LinearLayout llTextureLayout;

  @NonNull
  public final ImageView renderCompare;

  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvTexture1;

  @NonNull
  public final TextView tvTexture2;

  @NonNull
  public final TextView tvTexture3;

  @NonNull
  public final TextView tvTextureCurrent;

  @NonNull
  public final View view;

  private FragmentBeautyPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar beautySeekbar, @NonNull TextView beautySeekbarProgress,
      @NonNull TextView beautySeekbarTitle, @NonNull RecyclerView dataRecyclerView,
      @NonNull SeekBar filterSeekbar, @NonNull TextView filterSeekbarProgress,
      @NonNull TextView filterSeekbarTitle, @NonNull ImageView ivMore,
      @NonNull FrameLayout llCurrent, @NonNull LinearLayout llTextureLayout,
      @NonNull ImageView renderCompare, @NonNull LinearLayout reset,
      @NonNull RecyclerView tabRecyclerView, @NonNull TextView tvTexture1,
      @NonNull TextView tvTexture2, @NonNull TextView tvTexture3,
      @NonNull TextView tvTextureCurrent, @NonNull View view) {
    this.rootView = rootView;
    this.beautySeekbar = beautySeekbar;
    this.beautySeekbarProgress = beautySeekbarProgress;
    this.beautySeekbarTitle = beautySeekbarTitle;
    this.dataRecyclerView = dataRecyclerView;
    this.filterSeekbar = filterSeekbar;
    this.filterSeekbarProgress = filterSeekbarProgress;
    this.filterSeekbarTitle = filterSeekbarTitle;
    this.ivMore = ivMore;
    this.llCurrent = llCurrent;
    this.llTextureLayout = llTextureLayout;
    this.renderCompare = renderCompare;
    this.reset = reset;
    this.tabRecyclerView = tabRecyclerView;
    this.tvTexture1 = tvTexture1;
    this.tvTexture2 = tvTexture2;
    this.tvTexture3 = tvTexture3;
    this.tvTextureCurrent = tvTextureCurrent;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not turned into LayoutParams, and the view
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentBeautyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and attaching
    // happens separately below, so the inflated root rather than the parent is what gets bound. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_beauty_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records the field name before its lookup. The first null view breaks out with
    // missingId naming it, and the remaining lookups are skipped. The name is the Java field name,
    // not the XML ID, e.g. beautySeekbar for beauty_seekbar.
    missingId: {
      missingId = "beautySeekbar";
      // A view found under this ID but of another class fails the cast with ClassCastException,
      // not with the missing-view message.
      SeekBar beautySeekbar = (SeekBar) rootView.findViewById(R.id.beauty_seekbar);
      if (beautySeekbar == null) {
        break missingId;
      }

      missingId = "beautySeekbarProgress";
      TextView beautySeekbarProgress = (TextView) rootView.findViewById(R.id.beauty_seekbar_progress);
      if (beautySeekbarProgress == null) {
        break missingId;
      }

      missingId = "beautySeekbarTitle";
      TextView beautySeekbarTitle = (TextView) rootView.findViewById(R.id.beauty_seekbar_title);
      if (beautySeekbarTitle == null) {
        break missingId;
      }

      missingId = "dataRecyclerView";
      RecyclerView dataRecyclerView = (RecyclerView) rootView.findViewById(R.id.data_recycler_view);
      if (dataRecyclerView == null) {
        break missingId;
      }

      missingId = "filterSeekbar";
      SeekBar filterSeekbar = (SeekBar) rootView.findViewById(R.id.filter_seekbar);
      if (filterSeekbar == null) {
        break missingId;
      }

      missingId = "filterSeekbarProgress";
      TextView filterSeekbarProgress = (TextView) rootView.findViewById(R.id.filter_seekbar_progress);
      if (filterSeekbarProgress == null) {
        break missingId;
      }

      missingId = "filterSeekbarTitle";
      TextView filterSeekbarTitle = (TextView) rootView.findViewById(R.id.filter_seekbar_title);
      if (filterSeekbarTitle == null) {
        break missingId;
      }

      missingId = "ivMore";
      ImageView ivMore = (ImageView) rootView.findViewById(R.id.ivMore);
      if (ivMore == null) {
        break missingId;
      }

      missingId = "llCurrent";
      FrameLayout llCurrent = (FrameLayout) rootView.findViewById(R.id.llCurrent);
      if (llCurrent == null) {
        break missingId;
      }

      missingId = "llTextureLayout";
      LinearLayout llTextureLayout = (LinearLayout) rootView.findViewById(R.id.llTextureLayout);
      if (llTextureLayout == null) {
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

      missingId = "tvTexture1";
      TextView tvTexture1 = (TextView) rootView.findViewById(R.id.tvTexture1);
      if (tvTexture1 == null) {
        break missingId;
      }

      missingId = "tvTexture2";
      TextView tvTexture2 = (TextView) rootView.findViewById(R.id.tvTexture2);
      if (tvTexture2 == null) {
        break missingId;
      }

      missingId = "tvTexture3";
      TextView tvTexture3 = (TextView) rootView.findViewById(R.id.tvTexture3);
      if (tvTexture3 == null) {
        break missingId;
      }

      missingId = "tvTextureCurrent";
      TextView tvTextureCurrent = (TextView) rootView.findViewById(R.id.tvTextureCurrent);
      if (tvTextureCurrent == null) {
        break missingId;
      }

      missingId = "view";
      // Typed as plain View, so a widget of any class with this ID is accepted.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException,
      // even after every child was found.
      return new FragmentBeautyPanelBinding((ConstraintLayout) rootView, beautySeekbar,
          beautySeekbarProgress, beautySeekbarTitle, dataRecyclerView, filterSeekbar,
          filterSeekbarProgress, filterSeekbarTitle, ivMore, llCurrent, llTextureLayout,
          renderCompare, reset, tabRecyclerView, tvTexture1, tvTexture2, tvTexture3, tvTextureCurrent,
          view);
    }
    // Reached only through a break, with missingId holding the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
