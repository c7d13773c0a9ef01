/*
 * Declares one shared Integer constant, DEFAULT_FLAG, set to 0x01.
 */
package com.cydelor.ime.core;

public interface CoreConstants {
    public static final Integer DEFAULT_FLAG = 0x01;
}
