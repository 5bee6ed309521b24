/*
 * Directions a view can slide in from; the top is the only one.
 */
package v8;

public enum AnimDirection {
    SLIDE_FROM_TOP
}
