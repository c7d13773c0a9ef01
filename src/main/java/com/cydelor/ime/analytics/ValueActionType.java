package com.cydelor.ime.analytics;

/**
 * Values sent as the action_type property. APP_ENTER and APP_QUIT are sent as the strings "0" and
 * "1", unlike the word values of the others.
 */
public enum ValueActionType {
    CLICK("click"),             //Click
    LONG_PRESS("long_press"),   //Long press
    AUTO_PLAY("auto_play"),     //Auto play
    INPUT("input"),             //Text input
    SWIPE("swipe"),             //Swipe
    HOLD("hold"),               //Hold
    SLIDE("slide"),             //Slide
    SHOW("show"),
    APP_ENTER("0"),             //The app is switched to the foreground.
    APP_QUIT("1"),              //The app is switched to the background.
    AD_REQUEST("ad_request"),   //Ad request
    AD_RETURN("ad_return"),     //Ad return
    EXIT("exit"),
    DOWNLOAD("download"),
    INSTALL("install"),
    ;

    String value;

    ValueActionType(String value) {
        this.value = value;
    }

    public String toDisplayString() {
        return value;
    }
}
