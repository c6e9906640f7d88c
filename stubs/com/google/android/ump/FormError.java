// Stand-in for Google's User Messaging Platform (consent SDK, not served): a consent error.
package com.google.android.ump;

public class FormError {
}
