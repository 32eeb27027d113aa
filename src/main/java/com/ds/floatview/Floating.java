package com.ds.floatview;

/**
 * Where a FloatingView lives; OUT = the "now playing" window shown while the user is elsewhere.
 */
public enum Floating {
    OUT
}
