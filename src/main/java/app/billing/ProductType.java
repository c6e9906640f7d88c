/*
 * Enumerates three product type constants for the billing package: INAPP, SUBS and NONE.
 */
package app.billing;

public enum ProductType {
    INAPP,
    SUBS,
    NONE
}
