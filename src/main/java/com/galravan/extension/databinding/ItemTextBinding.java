package com.galravan.extension.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravan.extension.R;
import com.galravan.view_can_select.TextViewCanSelect;

/**
 * Binding for item_text. Its only child, type1Name, is a TextViewCanSelect and must be present.
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCanSelect type1Name;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextViewCanSelect type1Name) {
    this.rootView = rootView;
    this.type1Name = type1Name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // With a single view, no labeled block is needed: a missing ID throws immediately. A view of
    // another class under type1_name throws ClassCastException instead.
    TextViewCanSelect type1Name = (TextViewCanSelect) rootView.findViewById(R.id.type1_name);
    if (type1Name == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("type1Name"));
    }

    // The root must be a LinearLayout, or this cast fails.
    return new ItemTextBinding((LinearLayout) rootView, type1Name);
  }
}
