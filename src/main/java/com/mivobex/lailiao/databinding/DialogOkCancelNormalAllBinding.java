/*
 * Binds the dialog_ok_cancel_normal_all layout: a CardView root with one required ImageView and
 * four required TextViews. It looks up the same five ids as DialogOkCancelNormalBinding but
 * inflates a different layout resource. inflate creates the tree and passes it to bind, which
 * validates every view before building the instance.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;

public final class DialogOkCancelNormalAllBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgDialogBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, once all five lookups returned non-null views.
   */
  private DialogOkCancelNormalAllBinding(@NonNull CardView rootView,
      @NonNull ImageView imgDialogBg, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgDialogBg = imgDialogBg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkCancelNormalAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkCancelNormalAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the CardView root, not parent; parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_ok_cancel_normal_all, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkCancelNormalAllBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is absent and reports its field name.
    String missingId;
    missingId: {
      missingId = "imgDialogBg";
      ImageView imgDialogBg = rootView.findViewById(R.id.img_dialog_bg);
      if (imgDialogBg == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvOk";
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new DialogOkCancelNormalAllBinding((CardView) rootView, imgDialogBg, tvCancel,
          tvContent, tvOk, tvTitle);
    }
    // For example, a layout without tv_ok breaks after missingId became "tvOk", so tvTitle is
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
