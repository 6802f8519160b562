/*
 * Holds typed references to seven children of a ConstraintLayout root: a FrameLayout, two image
 * views, an inner ConstraintLayout, an AspectFrameLayout, a SurfaceView and a title bar. The
 * inflate overloads build the tree from the layout resource, and bind resolves each child by id in
 * a fixed order. It constructs the binding only when all seven are found, and otherwise throws
 * with the first missing field's name.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.momo.fragment.AspectFrameLayout;
import com.mivobex.lailiao.view.TitleLayout;

public final class ActivityMomoSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout beautyPanelFragment;

  @NonNull
  public final ImageView cameraSwitch;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AspectFrameLayout surfaceLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TitleLayout titleBar;

  private ActivityMomoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout beautyPanelFragment, @NonNull ImageView cameraSwitch,
      @NonNull ConstraintLayout clBg, @NonNull ImageView ivCover,
      @NonNull AspectFrameLayout surfaceLayout, @NonNull SurfaceView surfaceView,
      @NonNull TitleLayout titleBar) {
    this.rootView = rootView;
    this.beautyPanelFragment = beautyPanelFragment;
    this.cameraSwitch = cameraSwitch;
    this.clBg = clBg;
    this.ivCover = ivCover;
    this.surfaceLayout = surfaceLayout;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_momo_setting, parent, false);
    // When true, parent must not be null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomoSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // The first null lookup exits to the throw. With the beauty panel, camera switch and cl_bg
    // found but ivCover missing, the message names ivCover and the three views after it are not
    // searched.
    missingId: {
      missingId = "beautyPanelFragment";
      FrameLayout beautyPanelFragment = rootView.findViewById(R.id.beauty_panel_fragment);
      if (beautyPanelFragment == null) {
        break missingId;
      }

      missingId = "cameraSwitch";
      ImageView cameraSwitch = rootView.findViewById(R.id.cameraSwitch);
      if (cameraSwitch == null) {
        break missingId;
      }

      missingId = "clBg";
      ConstraintLayout clBg = rootView.findViewById(R.id.cl_bg);
      if (clBg == null) {
        break missingId;
      }

      missingId = "ivCover";
      ImageView ivCover = rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      missingId = "surfaceLayout";
      // surfaceLayout and surfaceView take their ids from com.quavivo.xinling.R while the other
      // five use this package's R; each must still resolve to a view in this tree.
      AspectFrameLayout surfaceLayout = rootView.findViewById(com.quavivo.xinling.R.id.surfaceLayout);
      if (surfaceLayout == null) {
        break missingId;
      }

      missingId = "surfaceView";
      SurfaceView surfaceView = rootView.findViewById(com.quavivo.xinling.R.id.surfaceView);
      if (surfaceView == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleLayout titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type makes this cast throw
      // ClassCastException.
      return new ActivityMomoSettingBinding((ConstraintLayout) rootView, beautyPanelFragment,
          cameraSwitch, clBg, ivCover, surfaceLayout, surfaceView, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
