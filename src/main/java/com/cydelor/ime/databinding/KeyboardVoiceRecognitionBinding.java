/*
 * Abstract binding that keeps fourteen view references of its layout as final fields. stateView
 * has the app's own CustomStateView type; the others are framework views. The constructor sets up
 * the ViewDataBinding base, then assigns each argument to the field of the same name. The @NonNull
 * annotations are not checked here.
 */
package com.cydelor.ime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.cydelor.ime.widget.CustomStateView;

public abstract class KeyboardVoiceRecognitionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final CustomStateView stateView;

  @NonNull
  public final View footerPanel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final ImageView waveIcon;

  @NonNull
  public final View resultContainer;

  @NonNull
  public final View statusPanel;

  @NonNull
  public final View keyboardPanel;

  @NonNull
  public final View recognitionPanel;

  @NonNull
  public final View settingsButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View languageButton;

  @NonNull
  public final View helpButton;

  /**
   * Argument order must match the field list exactly. Eight parameters share the type View, so a
   * swap compiles and sends a view to the wrong field.
   */
  protected KeyboardVoiceRecognitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView micIcon,
      CustomStateView stateView,
      View footerPanel,
      TextView statusText,
      TextView promptText,
      ImageView waveIcon,
      View resultContainer,
      View statusPanel,
      View keyboardPanel,
      View recognitionPanel,
      View settingsButton,
      View closeButton,
      View languageButton,
      View helpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micIcon = micIcon;
    this.stateView = stateView;
    this.footerPanel = footerPanel;
    this.statusText = statusText;
    this.promptText = promptText;
    this.waveIcon = waveIcon;
    this.resultContainer = resultContainer;
    this.statusPanel = statusPanel;
    this.keyboardPanel = keyboardPanel;
    this.recognitionPanel = recognitionPanel;
    this.settingsButton = settingsButton;
    this.closeButton = closeButton;
    this.languageButton = languageButton;
    this.helpButton = helpButton;
  }
}
