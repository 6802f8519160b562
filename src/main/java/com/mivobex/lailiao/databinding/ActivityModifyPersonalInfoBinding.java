/*
 * Gives typed access to a profile-editing screen under a LinearLayout root. Its children are name
 * and signature edit texts, a picture image view, save and sex containers, a top bar, and
 * birthday, save and sex text views. Inflation creates the tree from the layout resource, and bind
 * resolves those nine children by id. It returns a binding only if every one is present; otherwise
 * it throws, naming the first absent field.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;
import com.mivobex.lailiao.view.KKQMUITopBar;

public final class ActivityModifyPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtSignature;

  @NonNull
  public final ImageView imgUserPic;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final KKQMUITopBar topbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSex;

  private ActivityModifyPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtName, @NonNull EditText edtSignature, @NonNull ImageView imgUserPic,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llSex, @NonNull KKQMUITopBar topbar,
      @NonNull TextView tvBirthday, @NonNull TextView tvSave, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.edtSignature = edtSignature;
    this.imgUserPic = imgUserPic;
    this.llSave = llSave;
    this.llSex = llSex;
    this.topbar = topbar;
    this.tvBirthday = tvBirthday;
    this.tvSave = tvSave;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent shape only the root's layout params. The addView
    // below does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so a failed lookup reports that name.
    String missingId;
    // Lookups run in field order and the first null ends the search. If edt_name, edt_signature
    // and img_user_pic exist but ll_save does not, the error names llSave and the five later views
    // are never checked.
    missingId: {
      missingId = "edtName";
      // Ids from com.quavivo.xinling.R and this package's R are mixed. Each must match a view inside
      // this layout's tree, or bind throws.
      EditText edtName = rootView.findViewById(com.quavivo.xinling.R.id.edt_name);
      if (edtName == null) {
        break missingId;
      }

      missingId = "edtSignature";
      EditText edtSignature = rootView.findViewById(R.id.edt_signature);
      if (edtSignature == null) {
        break missingId;
      }

      missingId = "imgUserPic";
      ImageView imgUserPic = rootView.findViewById(com.quavivo.xinling.R.id.img_user_pic);
      if (imgUserPic == null) {
        break missingId;
      }

      missingId = "llSave";
      // ll_save and tv_save are separate ids, so the layout needs both a save container and a save
      // text view for bind to succeed.
      LinearLayout llSave = rootView.findViewById(R.id.ll_save);
      if (llSave == null) {
        break missingId;
      }

      missingId = "llSex";
      LinearLayout llSex = rootView.findViewById(R.id.ll_sex);
      if (llSex == null) {
        break missingId;
      }

      missingId = "topbar";
      KKQMUITopBar topbar = rootView.findViewById(com.quavivo.xinling.R.id.topbar);
      if (topbar == null) {
        break missingId;
      }

      missingId = "tvBirthday";
      TextView tvBirthday = rootView.findViewById(com.quavivo.xinling.R.id.tv_birthday);
      if (tvBirthday == null) {
        break missingId;
      }

      missingId = "tvSave";
      TextView tvSave = rootView.findViewById(R.id.tv_save);
      if (tvSave == null) {
        break missingId;
      }

      missingId = "tvSex";
      TextView tvSex = rootView.findViewById(R.id.tv_sex);
      if (tvSex == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // even after all nine lookups succeed.
      return new ActivityModifyPersonalInfoBinding((LinearLayout) rootView, edtName, edtSignature,
          imgUserPic, llSave, llSex, topbar, tvBirthday, tvSave, tvSex);
    }
    // Every field of a returned binding is therefore non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
