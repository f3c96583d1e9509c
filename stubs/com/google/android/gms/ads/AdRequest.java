/*
 * Plain stand-in for the ads library's request: the builder makes an empty request.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /**
     * Has only build(), unlike the library's builder.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
