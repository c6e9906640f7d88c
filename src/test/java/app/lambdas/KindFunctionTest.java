/*
 * Checks that invoke renders a byte as two lowercase hex digits, zero-padded and unsigned: 10
 * gives 0a, -1 gives ff.
 */
package app.lambdas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The signature part of the Enhancer upload: each byte of the signing certificate as hex. */
public class KindFunctionTest {
    @Test
    public void signatureBytesFormatAsTwoHexDigits() {
        assertEquals("0a", new KindFunction(3).invoke((byte) 10));
        assertEquals("ff", new KindFunction(3).invoke((byte) -1));
    }
}
