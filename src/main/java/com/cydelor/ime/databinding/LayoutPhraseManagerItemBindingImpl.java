/*
 * Builds the binding by looking up five views in the root by id and passing them in the base
 * constructor's order. The third id must resolve to a CheckBox.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cydelor.ime.R;

public class LayoutPhraseManagerItemBindingImpl extends LayoutPhraseManagerItemBinding {
  public LayoutPhraseManagerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.phrase_text),
        root.findViewById(R.id.phrase_icon),
        root.findViewById(R.id.select_check_box),
        root.findViewById(R.id.content_panel),
        root.findViewById(R.id.action_container));
  }
}
