/*
 * Holds two shared constant int arrays, one empty and one of seven fixed IDs.
 */
package app.ads;

public abstract class ThemeIds {
    public static final int[] emptyIds = new int[0];
    public static final int[] themeAttrIds = {2130968752, 2130968754, 2130968756, 2130969020, 2130969933, 2130969935, 2130969936};
}
