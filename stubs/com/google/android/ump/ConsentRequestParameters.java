// Stand-in for the Google User Messaging Platform (UMP, not served): consent updates answer at once.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    /**
     * Has no setters, unlike UMP's builder.
     */
    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
