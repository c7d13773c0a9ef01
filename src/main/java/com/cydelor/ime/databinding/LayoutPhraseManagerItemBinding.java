/*
 * Abstract binding that keeps five view references of its layout as final fields, including a
 * CheckBox. The constructor assigns them in parameter order after setting up the ViewDataBinding
 * base.
 */
package com.cydelor.ime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutPhraseManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView phraseText;

  @NonNull
  public final View phraseIcon;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final View contentPanel;

  @NonNull
  public final View actionContainer;

  /**
   * The three View parameters have the same type, so their order here must match the order of the
   * subclass's lookups.
   */
  protected LayoutPhraseManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView phraseText,
      View phraseIcon,
      CheckBox selectCheckBox,
      View contentPanel,
      View actionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phraseText = phraseText;
    this.phraseIcon = phraseIcon;
    this.selectCheckBox = selectCheckBox;
    this.contentPanel = contentPanel;
    this.actionContainer = actionContainer;
  }
}
