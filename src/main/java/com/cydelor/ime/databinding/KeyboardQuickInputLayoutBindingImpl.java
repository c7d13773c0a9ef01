/*
 * Builds the binding by looking up the twelve views in the root by id and passing them to the base
 * constructor in its parameter order. An id that is not in the inflated layout gives null for that
 * field.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cydelor.ime.R;

public class KeyboardQuickInputLayoutBindingImpl extends KeyboardQuickInputLayoutBinding {
  public KeyboardQuickInputLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.back_button),
        root.findViewById(R.id.mic_icon),
        root.findViewById(R.id.close_icon),
        root.findViewById(R.id.phrase_list),
        root.findViewById(R.id.group_list),
        root.findViewById(R.id.phrase_container),
        root.findViewById(R.id.title_bar),
        root.findViewById(R.id.divider),
        root.findViewById(R.id.empty_container),
        root.findViewById(R.id.group_container),
        root.findViewById(R.id.hint_text),
        root.findViewById(R.id.title_text));
  }
}
