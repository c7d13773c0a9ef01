/*
 * Builds the binding by looking up each view in the root by id and passing the thirteen results to
 * the base constructor in its parameter order. findViewById searches the root and all its
 * descendants and returns null for an id that is not in the inflated layout.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cydelor.ime.R;

public class ClipboardLayoutBindingImpl extends ClipboardLayoutBinding {
  public ClipboardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.clipboard_back),
        root.findViewById(R.id.clipboard_edit),
        root.findViewById(R.id.clipboard_delete),
        root.findViewById(R.id.clipboard_select),
        root.findViewById(R.id.title_text),
        root.findViewById(R.id.edit_bar),
        root.findViewById(R.id.title_bar),
        root.findViewById(R.id.top_line),
        root.findViewById(R.id.bottom_line),
        root.findViewById(R.id.empty_view),
        root.findViewById(R.id.hint_text),
        root.findViewById(R.id.sub_hint_text),
        root.findViewById(R.id.icon_image));
  }
}
