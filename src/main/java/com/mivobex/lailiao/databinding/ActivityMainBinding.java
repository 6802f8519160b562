/*
 * Holds typed references to fourteen child views of the main screen, whose root is a
 * RelativeLayout. The inflate overloads build the view tree from the layout resource and pass it
 * to bind. bind fetches every required child by id in a fixed order and fails on the first one it
 * cannot find; only when all are present does it call the private constructor. The references are
 * final and point into that one tree, so a new tree needs a fresh inflate or bind.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivobex.lailiao.R;
import com.mivobex.lailiao.view.NoScrollViewPager;
import com.mivobex.lailiao.view.ViewsFlipper;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewsFlipper flipper;

  @NonNull
  public final ImageView imgTopBg;

  @NonNull
  public final LinearLayout llFloatingScreen;

  @NonNull
  public final LinearLayout llNewMsgScreen;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlGrab;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvAgreeAnswer;

  @NonNull
  public final TextView tvCancelAnswer;

  @NonNull
  public final TextView tvRobDiamonds;

  @NonNull
  public final TextView tvRobType;

  @NonNull
  public final NoScrollViewPager vpMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ViewsFlipper flipper,
      @NonNull ImageView imgTopBg, @NonNull LinearLayout llFloatingScreen,
      @NonNull LinearLayout llNewMsgScreen, @NonNull BottomNavigationView navigation,
      @NonNull PlayerView playerView, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlGrab, @NonNull RelativeLayout rlMain,
      @NonNull TextView tvAgreeAnswer, @NonNull TextView tvCancelAnswer,
      @NonNull TextView tvRobDiamonds, @NonNull TextView tvRobType,
      @NonNull NoScrollViewPager vpMain) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.imgTopBg = imgTopBg;
    this.llFloatingScreen = llFloatingScreen;
    this.llNewMsgScreen = llNewMsgScreen;
    this.navigation = navigation;
    this.playerView = playerView;
    this.rlContent = rlContent;
    this.rlGrab = rlGrab;
    this.rlMain = rlMain;
    this.tvAgreeAnswer = tvAgreeAnswer;
    this.tvCancelAnswer = tvCancelAnswer;
    this.tvRobDiamonds = tvRobDiamonds;
    this.tvRobType = tvRobType;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the caller must
    // place the returned root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the root's layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true with a null parent fails at addView, so callers asking to attach must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // The lookups run from top to bottom and exit to the throw on the first null. For example, if
    // flipper and img_top_bg are found but ll_floating_screen is not, the message names
    // llFloatingScreen and none of the eleven later views are searched.
    missingId: {
      missingId = "flipper";
      // Each result is assigned to its declared view type, so a view with the right id but an
      // incompatible class throws ClassCastException here rather than being reported as missing.
      ViewsFlipper flipper = rootView.findViewById(R.id.flipper);
      if (flipper == null) {
        break missingId;
      }

      missingId = "imgTopBg";
      // Some ids come from com.quavivo.xinling.R while the layout comes from this package's R. Each
      // id must still match a view in the inflated tree, which findViewById searches from rootView
      // down.
      ImageView imgTopBg = rootView.findViewById(com.quavivo.xinling.R.id.img_top_bg);
      if (imgTopBg == null) {
        break missingId;
      }

      missingId = "llFloatingScreen";
      LinearLayout llFloatingScreen = rootView.findViewById(com.quavivo.xinling.R.id.ll_floating_screen);
      if (llFloatingScreen == null) {
        break missingId;
      }

      missingId = "llNewMsgScreen";
      LinearLayout llNewMsgScreen = rootView.findViewById(com.quavivo.xinling.R.id.ll_new_msg_screen);
      if (llNewMsgScreen == null) {
        break missingId;
      }

      missingId = "navigation";
      BottomNavigationView navigation = rootView.findViewById(com.quavivo.xinling.R.id.navigation);
      if (navigation == null) {
        break missingId;
      }

      missingId = "playerView";
      PlayerView playerView = rootView.findViewById(com.quavivo.xinling.R.id.player_view);
      if (playerView == null) {
        break missingId;
      }

      missingId = "rlContent";
      RelativeLayout rlContent = rootView.findViewById(com.quavivo.xinling.R.id.rl_content);
      if (rlContent == null) {
        break missingId;
      }

      missingId = "rlGrab";
      RelativeLayout rlGrab = rootView.findViewById(com.quavivo.xinling.R.id.rl_grab);
      if (rlGrab == null) {
        break missingId;
      }

      missingId = "rlMain";
      RelativeLayout rlMain = rootView.findViewById(R.id.rl_main);
      if (rlMain == null) {
        break missingId;
      }

      missingId = "tvAgreeAnswer";
      TextView tvAgreeAnswer = rootView.findViewById(com.quavivo.xinling.R.id.tv_agree_answer);
      if (tvAgreeAnswer == null) {
        break missingId;
      }

      missingId = "tvCancelAnswer";
      TextView tvCancelAnswer = rootView.findViewById(com.quavivo.xinling.R.id.tv_cancel_answer);
      if (tvCancelAnswer == null) {
        break missingId;
      }

      missingId = "tvRobDiamonds";
      TextView tvRobDiamonds = rootView.findViewById(R.id.tv_rob_diamonds);
      if (tvRobDiamonds == null) {
        break missingId;
      }

      missingId = "tvRobType";
      TextView tvRobType = rootView.findViewById(R.id.tv_rob_type);
      if (tvRobType == null) {
        break missingId;
      }

      missingId = "vpMain";
      NoScrollViewPager vpMain = rootView.findViewById(com.quavivo.xinling.R.id.vp_main);
      if (vpMain == null) {
        break missingId;
      }

      // The cast needs the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, flipper, imgTopBg, llFloatingScreen,
          llNewMsgScreen, navigation, playerView, rlContent, rlGrab, rlMain, tvAgreeAnswer,
          tvCancelAnswer, tvRobDiamonds, tvRobType, vpMain);
    }
    // A missing view surfaces as NullPointerException rather than as a partial binding, so every
    // public field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
