/*
 * Result passed to MelreDorListener.onInitResult, carrying one extension string through its
 * getter.
 */
package com.melredor.sdk;

public class MLInitResult {
    private String extension;

    public String getExtension() {
        return extension;
    }
}
