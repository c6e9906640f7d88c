/*
 * Ad load stages; SingleAdLoader.shouldLoad switches on ordinals, so keep this order.
 */
package app.ads;

public enum AdState {
    None,
    Loading,
    Ready,
    Failure,
    Shown
}
