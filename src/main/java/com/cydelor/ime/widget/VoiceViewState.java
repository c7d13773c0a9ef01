/*
 * Seven named constants for voice view states, with no data or behavior.
 */
package com.cydelor.ime.widget;

public enum VoiceViewState {
    INIT, LOADING, SEARCHING, MOVING, ERROR, SUCCESS, NORMAL
}
