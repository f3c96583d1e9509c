/*
 * Light or dark; CustomDialog uses the dark dialog style only for DARK.
 */
package com.dialog;

public enum Theme {
    LIGHT, DARK
}
