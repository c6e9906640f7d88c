/*
 * Abstract class in the TagInitBase chain holding one shared zero constant, NONE.
 */
package app.base;

public abstract class BaseConstants extends TagInitBase {
    public static final int NONE = 0;
}
