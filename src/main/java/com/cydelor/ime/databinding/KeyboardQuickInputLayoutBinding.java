/*
 * Abstract binding that keeps twelve view references of its layout as final fields, two of them
 * RecyclerViews. The constructor sets up the ViewDataBinding base, then stores each view it is
 * given in the field of the same name, in parameter order. The @NonNull marks are not checked
 * here.
 */
package com.cydelor.ime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class KeyboardQuickInputLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final View closeIcon;

  @NonNull
  public final RecyclerView phraseList;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final View phraseContainer;

  @NonNull
  public final View titleBar;

  @NonNull
  public final View divider;

  @NonNull
  public final View emptyContainer;

  @NonNull
  public final View groupContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * Most parameters are plain View or TextView, so the compiler cannot catch swapped arguments.
   * The subclass must pass its lookups in exactly this order.
   */
  protected KeyboardQuickInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      ImageView micIcon,
      View closeIcon,
      RecyclerView phraseList,
      RecyclerView groupList,
      View phraseContainer,
      View titleBar,
      View divider,
      View emptyContainer,
      View groupContainer,
      TextView hintText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.micIcon = micIcon;
    this.closeIcon = closeIcon;
    this.phraseList = phraseList;
    this.groupList = groupList;
    this.phraseContainer = phraseContainer;
    this.titleBar = titleBar;
    this.divider = divider;
    this.emptyContainer = emptyContainer;
    this.groupContainer = groupContainer;
    this.hintText = hintText;
    this.titleText = titleText;
  }
}
