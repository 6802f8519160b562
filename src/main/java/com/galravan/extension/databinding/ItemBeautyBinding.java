package com.galravan.extension.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravan.extension.R;

/**
 * Binding for one item_beauty row, whose root must be a LinearLayout. All four child views are
 * required.
 */
public final class ItemBeautyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageView type2Icon;

  @NonNull
  public final ImageView type2IconBorder;

  @NonNull
  public final TextView type2Name;

  private ItemBeautyBinding(@NonNull LinearLayout rootView, @NonNull TextView rate,
      @NonNull ImageView type2Icon, @NonNull ImageView type2IconBorder,
      @NonNull TextView type2Name) {
    this.rootView = rootView;
    this.rate = rate;
    this.type2Icon = type2Icon;
    this.type2IconBorder = type2IconBorder;
    this.type2Name = type2Name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a RecyclerView creates this row, attachToParent must be false. RecyclerView adds item
    // views itself, and adding the view here as well would fail.
    View root = inflater.inflate(R.layout.item_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeautyBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups stop at the first null. The exception then names that field, not the XML ID, e.g.
    // type2Icon rather than type2_icon.
    missingId: {
      missingId = "rate";
      TextView rate = (TextView) rootView.findViewById(R.id.rate);
      if (rate == null) {
        break missingId;
      }

      missingId = "type2Icon";
      ImageView type2Icon = (ImageView) rootView.findViewById(R.id.type2_icon);
      if (type2Icon == null) {
        break missingId;
      }

      missingId = "type2IconBorder";
      ImageView type2IconBorder = (ImageView) rootView.findViewById(R.id.type2_icon_border);
      if (type2IconBorder == null) {
        break missingId;
      }

      missingId = "type2Name";
      TextView type2Name = (TextView) rootView.findViewById(R.id.type2_name);
      if (type2Name == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ItemBeautyBinding((LinearLayout) rootView, rate, type2Icon, type2IconBorder,
          type2Name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
