/*
 * Concrete binding over the root view; it passes 0 observed local fields and looks up no child
 * views.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class AddPhraseLayoutBindingImpl extends AddPhraseLayoutBinding {
  public AddPhraseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
  }
}
