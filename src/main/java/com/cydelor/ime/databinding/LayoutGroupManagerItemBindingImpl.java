/*
 * Builds the binding by looking up four views in the root by id, in the base constructor's
 * parameter order. A missing id yields null.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cydelor.ime.R;

public class LayoutGroupManagerItemBindingImpl extends LayoutGroupManagerItemBinding {
  public LayoutGroupManagerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.group_name_text),
        root.findViewById(R.id.group_icon),
        root.findViewById(R.id.action_container),
        root.findViewById(R.id.extra_container));
  }
}
