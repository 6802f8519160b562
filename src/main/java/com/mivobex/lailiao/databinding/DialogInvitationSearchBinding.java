/*
 * Gives typed access to the dialog_invitation_search layout through sixteen required descendant
 * views under a ConstraintLayout root. Those are three ConstraintLayout groups, one EditText,
 * three ImageViews and nine TextViews. Both inflate overloads inflate the tree and then pass it to
 * bind. bind performs all lookups in a fixed order and either returns a complete binding or
 * throws. The fields are public and final, so callers read the views directly instead of repeating
 * findViewById, and none of them is null on a constructed instance.
 */
package com.mivobex.lailiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mivobex.lailiao.R;

public final class DialogInvitationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clData;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clShow;

  @NonNull
  public final EditText edtId;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgUserPic;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvUserDate;

  @NonNull
  public final TextView tvUserDateTip;

  @NonNull
  public final TextView tvUserID;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserReality;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all
   * sixteen lookups succeeded.
   */
  private DialogInvitationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clData, @NonNull ConstraintLayout clSearch,
      @NonNull ConstraintLayout clShow, @NonNull EditText edtId, @NonNull ImageView imgClear,
      @NonNull ImageView imgClose, @NonNull ImageView imgUserPic, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvDescribe, @NonNull TextView tvSearch,
      @NonNull TextView tvUserDate, @NonNull TextView tvUserDateTip, @NonNull TextView tvUserID,
      @NonNull TextView tvUserName, @NonNull TextView tvUserReality) {
    this.rootView = rootView;
    this.clData = clData;
    this.clSearch = clSearch;
    this.clShow = clShow;
    this.edtId = edtId;
    this.imgClear = imgClear;
    this.imgClose = imgClose;
    this.imgUserPic = imgUserPic;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDescribe = tvDescribe;
    this.tvSearch = tvSearch;
    this.tvUserDate = tvUserDate;
    this.tvUserDateTip = tvUserDateTip;
    this.tvUserID = tvUserID;
    this.tvUserName = tvUserName;
    this.tvUserReality = tvUserReality;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller must add getRoot to a container or
    // dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the layout root instead of
    // parent. Attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_invitation_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is absent and reports its field name.
    String missingId;
    missingId: {
      missingId = "clData";
      ConstraintLayout clData = rootView.findViewById(R.id.cl_data);
      if (clData == null) {
        break missingId;
      }

      missingId = "clSearch";
      ConstraintLayout clSearch = rootView.findViewById(R.id.cl_search);
      if (clSearch == null) {
        break missingId;
      }

      missingId = "clShow";
      ConstraintLayout clShow = rootView.findViewById(R.id.cl_show);
      if (clShow == null) {
        break missingId;
      }

      missingId = "edtId";
      // findViewById is generic, so the result is cast to EditText at this assignment. If the
      // layout puts this id on a view of another type, ClassCastException is thrown here rather
      // than the missing-view error.
      EditText edtId = rootView.findViewById(R.id.edt_id);
      if (edtId == null) {
        break missingId;
      }

      missingId = "imgClear";
      ImageView imgClear = rootView.findViewById(R.id.img_clear);
      if (imgClear == null) {
        break missingId;
      }

      missingId = "imgClose";
      ImageView imgClose = rootView.findViewById(R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      missingId = "imgUserPic";
      ImageView imgUserPic = rootView.findViewById(R.id.img_user_pic);
      if (imgUserPic == null) {
        break missingId;
      }

      missingId = "tv1";
      TextView tv1 = rootView.findViewById(R.id.tv_1);
      if (tv1 == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView tv2 = rootView.findViewById(R.id.tv_2);
      if (tv2 == null) {
        break missingId;
      }

      missingId = "tvDescribe";
      TextView tvDescribe = rootView.findViewById(R.id.tv_describe);
      if (tvDescribe == null) {
        break missingId;
      }

      missingId = "tvSearch";
      TextView tvSearch = rootView.findViewById(R.id.tv_search);
      if (tvSearch == null) {
        break missingId;
      }

      missingId = "tvUserDate";
      TextView tvUserDate = rootView.findViewById(R.id.tv_user_date);
      if (tvUserDate == null) {
        break missingId;
      }

      missingId = "tvUserDateTip";
      TextView tvUserDateTip = rootView.findViewById(R.id.tv_user_date_tip);
      if (tvUserDateTip == null) {
        break missingId;
      }

      missingId = "tvUserID";
      // The resource name keeps the uppercase ID segment, while the reported name is the field
      // name tvUserID.
      TextView tvUserID = rootView.findViewById(R.id.tv_user_ID);
      if (tvUserID == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserReality";
      TextView tvUserReality = rootView.findViewById(R.id.tv_user_reality);
      if (tvUserReality == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; binding a view of another type
      // throws ClassCastException.
      return new DialogInvitationSearchBinding((ConstraintLayout) rootView, clData, clSearch,
          clShow, edtId, imgClear, imgClose, imgUserPic, tv1, tv2, tvDescribe, tvSearch, tvUserDate,
          tvUserDateTip, tvUserID, tvUserName, tvUserReality);
    }
    // For example, if the layout lacks img_user_pic, the block breaks right after missingId became
    // "imgUserPic". The message then names imgUserPic even though clData through imgClose were
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
