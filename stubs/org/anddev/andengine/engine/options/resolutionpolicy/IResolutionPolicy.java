/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** How the render view is sized on the screen; the stand-in view just fills its layout. */
public interface IResolutionPolicy {
}
