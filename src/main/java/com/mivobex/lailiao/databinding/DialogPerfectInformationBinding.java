/*
 * Binds the dialog_perfect_information layout: a CardView root with a required ImageView and three
 * TextViews. It looks up the same tv_cancel, tv_content and tv_ok ids as the OkCancel bindings,
 * but with img_head instead of a background image and no title. inflate builds the tree and bind
 * validates it, so an instance always holds four non-null views.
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

public final class DialogPerfectInformationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  /**
   * Private, called only by bind after all four lookups succeeded.
   */
  private DialogPerfectInformationBinding(@NonNull CardView rootView, @NonNull ImageView imgHead,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPerfectInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPerfectInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned; attaching is done by the check below.
    View root = inflater.inflate(R.layout.dialog_perfect_information, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPerfectInformationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is absent and reports its field name.
    String missingId;
    missingId: {
      missingId = "imgHead";
      ImageView imgHead = rootView.findViewById(R.id.img_head);
      if (imgHead == null) {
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

      // The cast requires a CardView root and throws ClassCastException otherwise.
      return new DialogPerfectInformationBinding((CardView) rootView, imgHead, tvCancel, tvContent,
          tvOk);
    }
    // For example, a missing img_head gives the message ending in imgHead before any TextView is
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
