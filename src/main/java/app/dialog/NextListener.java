/*
 * Single-method callback whose implementers run their next step when next is called.
 */
package app.dialog;

public interface NextListener {
    void next();
}
