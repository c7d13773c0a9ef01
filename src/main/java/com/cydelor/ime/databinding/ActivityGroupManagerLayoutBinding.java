/*
 * Abstract data-binding base for this layout with no view fields; it passes its three arguments
 * straight to ViewDataBinding.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGroupManagerLayoutBinding extends ViewDataBinding {
  protected ActivityGroupManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
