/*
 * Each constant carries its MIME string. primary builds a new EnumSet of all five constants on
 * every call, so a caller may change its own set freely.
 */
package app.picker;

import java.util.EnumSet;

/**
 * The media types the picker may list (Matisse's MimeType); primary() is the image set.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    public final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static EnumSet<MimeType> primary() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
