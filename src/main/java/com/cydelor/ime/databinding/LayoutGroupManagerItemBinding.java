/*
 * Abstract binding that keeps four view references of its layout as final fields. The constructor
 * assigns them after the ViewDataBinding base is set up.
 */
package com.cydelor.ime.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutGroupManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final View groupIcon;

  @NonNull
  public final View actionContainer;

  @NonNull
  public final View extraContainer;

  /**
   * Three of the four parameters are plain View, so the caller must keep this order for each view
   * to reach its field.
   */
  protected LayoutGroupManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupNameText,
      View groupIcon,
      View actionContainer,
      View extraContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupNameText = groupNameText;
    this.groupIcon = groupIcon;
    this.actionContainer = actionContainer;
    this.extraContainer = extraContainer;
  }
}
