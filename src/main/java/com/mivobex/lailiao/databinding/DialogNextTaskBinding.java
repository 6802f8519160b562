/*
 * Gives typed access to the dialog_next_task layout through eight required views under a
 * ConstraintLayout root. Those are three ImageViews, a GradientTextView from the
 * gradienttextviewlib library, three TextViews and a Guideline. inflate creates the tree from the
 * layout resource and hands it to bind. bind looks up each view in a fixed order, throws on the
 * first one absent, and otherwise passes all of them to the private constructor.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.flyjingfish.gradienttextviewlib.GradientTextView;
import com.mivobex.lailiao.R;

public final class DialogNextTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogTaskBg;

  @NonNull
  public final ImageView dialogTaskBtnBgImg;

  @NonNull
  public final ImageView dialogTaskClose;

  @NonNull
  public final GradientTextView dialogTaskTvGetGiftGo;

  @NonNull
  public final TextView dialogTaskTvGetGiftNum;

  @NonNull
  public final TextView dialogTaskTvGetGiftType;

  @NonNull
  public final TextView dialogTaskTvGiftTip;

  @NonNull
  public final Guideline guideline;

  /**
   * Private, so every instance comes from bind after all eight views were found.
   */
  private DialogNextTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogTaskBg, @NonNull ImageView dialogTaskBtnBgImg,
      @NonNull ImageView dialogTaskClose, @NonNull GradientTextView dialogTaskTvGetGiftGo,
      @NonNull TextView dialogTaskTvGetGiftNum, @NonNull TextView dialogTaskTvGetGiftType,
      @NonNull TextView dialogTaskTvGiftTip, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.dialogTaskBg = dialogTaskBg;
    this.dialogTaskBtnBgImg = dialogTaskBtnBgImg;
    this.dialogTaskClose = dialogTaskClose;
    this.dialogTaskTvGetGiftGo = dialogTaskTvGetGiftGo;
    this.dialogTaskTvGetGiftNum = dialogTaskTvGetGiftNum;
    this.dialogTaskTvGetGiftType = dialogTaskTvGetGiftType;
    this.dialogTaskTvGiftTip = dialogTaskTvGiftTip;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNextTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not resolved against a container,
    // and the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNextTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind casts. Passing
    // true would return parent instead.
    View root = inflater.inflate(R.layout.dialog_next_task, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNextTaskBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is absent and reports its field name.
    String missingId;
    missingId: {
      missingId = "dialogTaskBg";
      ImageView dialogTaskBg = rootView.findViewById(R.id.dialog_task_bg);
      if (dialogTaskBg == null) {
        break missingId;
      }

      missingId = "dialogTaskBtnBgImg";
      ImageView dialogTaskBtnBgImg = rootView.findViewById(R.id.dialog_task_btn_bg_img);
      if (dialogTaskBtnBgImg == null) {
        break missingId;
      }

      missingId = "dialogTaskClose";
      ImageView dialogTaskClose = rootView.findViewById(R.id.dialog_task_close);
      if (dialogTaskClose == null) {
        break missingId;
      }

      missingId = "dialogTaskTvGetGiftGo";
      // The typed findViewById result is cast to GradientTextView at this assignment. If the id is
      // declared on a plain TextView in the layout, ClassCastException is thrown here instead of
      // the missing-view error.
      GradientTextView dialogTaskTvGetGiftGo = rootView.findViewById(R.id.dialog_task_tv_get_gift_go);
      if (dialogTaskTvGetGiftGo == null) {
        break missingId;
      }

      missingId = "dialogTaskTvGetGiftNum";
      TextView dialogTaskTvGetGiftNum = rootView.findViewById(R.id.dialog_task_tv_get_gift_num);
      if (dialogTaskTvGetGiftNum == null) {
        break missingId;
      }

      missingId = "dialogTaskTvGetGiftType";
      TextView dialogTaskTvGetGiftType = rootView.findViewById(R.id.dialog_task_tv_get_gift_type);
      if (dialogTaskTvGetGiftType == null) {
        break missingId;
      }

      missingId = "dialogTaskTvGiftTip";
      TextView dialogTaskTvGiftTip = rootView.findViewById(R.id.dialog_task_tv_gift_tip);
      if (dialogTaskTvGiftTip == null) {
        break missingId;
      }

      missingId = "guideline";
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown.
      return new DialogNextTaskBinding((ConstraintLayout) rootView, dialogTaskBg,
          dialogTaskBtnBgImg, dialogTaskClose, dialogTaskTvGetGiftGo, dialogTaskTvGetGiftNum,
          dialogTaskTvGetGiftType, dialogTaskTvGiftTip, guideline);
    }
    // For example, if dialog_task_tv_gift_tip is absent, missingId holds "dialogTaskTvGiftTip" and
    // guideline is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
