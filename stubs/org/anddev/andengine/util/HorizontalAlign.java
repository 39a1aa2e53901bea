/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.util;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
