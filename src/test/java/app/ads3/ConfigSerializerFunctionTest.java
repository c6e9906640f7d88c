package app.ads3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The signature part of the Enhancer upload: each byte of the signing certificate as hex. */
public class ConfigSerializerFunctionTest {
    @Test
    public void signatureBytesFormatAsTwoHexDigits() {
        assertEquals("0a", new ConfigSerializerFunction(3).invoke((byte) 10));
        assertEquals("ff", new ConfigSerializerFunction(3).invoke((byte) -1));
    }
}
