/*
 * Two alignment choices, START and END, and no others.
 */
package com.dialog;

public enum GravityEnum {
    START, END
}
