/*
 * Abstract binding that keeps thirteen view references of its layout as final fields. The
 * constructor receives the views already looked up, sets up the ViewDataBinding base first, and
 * then stores each view in the field of the same name. The subclass decides how the views are
 * found. The @NonNull marks are annotations only, and nothing here checks the values.
 */
package com.cydelor.ime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ClipboardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView selectAllButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View editBar;

  @NonNull
  public final View titleBar;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subHintText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Parameters are positional, and many share the type View or TextView. A caller must therefore
   * pass the views in exactly this order, or a view lands in the wrong field without any compile
   * error.
   */
  protected ClipboardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      TextView editButton,
      TextView deleteButton,
      TextView selectAllButton,
      TextView titleText,
      View editBar,
      View titleBar,
      View topLine,
      View bottomLine,
      View emptyView,
      TextView hintText,
      TextView subHintText,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.selectAllButton = selectAllButton;
    this.titleText = titleText;
    this.editBar = editBar;
    this.titleBar = titleBar;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
    this.emptyView = emptyView;
    this.hintText = hintText;
    this.subHintText = subHintText;
    this.iconImage = iconImage;
  }
}
