package com.cydelor.ime.analytics;

/**
 * Property names used as keys in event maps. toDisplayString returns the string exactly as written
 * here.
 */
public enum AnalyticsKey {
    KEY_ACTION_PAGE("action_page"),             //Page of the action
    KEY_ACTION_TYPE("action_type"),             //Type of user operation
    KEY_ACTION_ID("action_id"),                //Used together with action_type.
    KEY_POS("pos"),                             //Position of the information on the page.
    KEY_TEXT("text"),                           //Text information
    KEY_CONTENT_ID("content_id"),               //Unique ID.
    KEY_MODULE_TYPE("module_type"),             //Module type
    KEY_CONTENT_CATEGORY("content_category"),   //Content category
    KEY_DURATION("duration"),                   //Duration
    ;


    String value = "";

    AnalyticsKey(String value) {
        this.value = value;
    }

    public String toDisplayString() {
        return value;
    }
}
