/*
 * Says whether a dialog list takes one choice or several.
 */
package com.dialog;

public enum ListType {
    SINGLE, MULTI
}
