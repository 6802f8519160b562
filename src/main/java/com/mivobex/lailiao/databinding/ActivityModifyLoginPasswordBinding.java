/*
 * Gives typed access to a password-change form whose root is a LinearLayout: two edit texts, a
 * container, a top bar and a text view. Inflation produces the view tree, and bind looks up each
 * of the five children by id, building the binding only when all exist and throwing otherwise.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.view.KKQMUITopBar;

public final class ActivityModifyLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtInputPw;

  @NonNull
  public final EditText edtInputPwAgain;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final KKQMUITopBar topbar;

  @NonNull
  public final TextView tvLogin;

  private ActivityModifyLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtInputPw, @NonNull EditText edtInputPwAgain,
      @NonNull LinearLayout llComplete, @NonNull KKQMUITopBar topbar, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.edtInputPw = edtInputPw;
    this.edtInputPwAgain = edtInputPwAgain;
    this.llComplete = llComplete;
    this.topbar = topbar;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached root and must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_login_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // Checks run in declaration order and stop at the first null. With both edit texts found but
    // ll_complete missing, the message names llComplete, and topbar and tv_login are never
    // searched.
    missingId: {
      missingId = "edtInputPw";
      EditText edtInputPw = rootView.findViewById(com.quavivo.xinling.R.id.edt_input_pw);
      if (edtInputPw == null) {
        break missingId;
      }

      missingId = "edtInputPwAgain";
      EditText edtInputPwAgain = rootView.findViewById(com.quavivo.xinling.R.id.edt_input_pw_again);
      if (edtInputPwAgain == null) {
        break missingId;
      }

      missingId = "llComplete";
      LinearLayout llComplete = rootView.findViewById(com.quavivo.xinling.R.id.ll_complete);
      if (llComplete == null) {
        break missingId;
      }

      missingId = "topbar";
      KKQMUITopBar topbar = rootView.findViewById(com.quavivo.xinling.R.id.topbar);
      if (topbar == null) {
        break missingId;
      }

      missingId = "tvLogin";
      TextView tvLogin = rootView.findViewById(R.id.tv_login);
      if (tvLogin == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a root of any other type throws ClassCastException
      // after all five lookups succeed.
      return new ActivityModifyLoginPasswordBinding((LinearLayout) rootView, edtInputPw,
          edtInputPwAgain, llComplete, topbar, tvLogin);
    }
    // Since bind either returns a fully populated binding or throws, no public field can be null
    // on a returned instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
