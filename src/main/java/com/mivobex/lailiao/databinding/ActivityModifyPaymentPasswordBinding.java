/*
 * Gives typed access to a payment-password form under a LinearLayout root: two edit texts, a
 * container, a top bar and a text view. The inflate overloads build the tree from the payment
 * layout resource, and bind resolves each child by id, constructing the binding only when all five
 * are found.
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

public final class ActivityModifyPaymentPasswordBinding implements ViewBinding {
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

  private ActivityModifyPaymentPasswordBinding(@NonNull LinearLayout rootView,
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
  public static ActivityModifyPaymentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach disabled, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPaymentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is the payment-password one, but the lookups below use the same ids
    // as the login-password binding, so this layout must define all of them.
    View root = inflater.inflate(R.layout.activity_modify_payment_password, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPaymentPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // A null from any lookup jumps straight to the throw. For example, if edt_input_pw_again is
    // missing, the message reads Missing required view with ID: edtInputPwAgain.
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

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ActivityModifyPaymentPasswordBinding((LinearLayout) rootView, edtInputPw,
          edtInputPwAgain, llComplete, topbar, tvLogin);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
