package com.ss.core.util;

/**
 * The stage's layers, drawn in this order: top is drawn over ui.
 */
public enum GLayer {
    ui,
    top
}
