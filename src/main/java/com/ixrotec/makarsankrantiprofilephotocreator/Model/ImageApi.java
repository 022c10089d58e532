/*
 * Mutable holder for one saved image, filled through setters; both fields stay null until set.
 */
package com.ixrotec.makarsankrantiprofilephotocreator.Model;

import android.net.Uri;

/**
 * One saved image: its file path and URI.
 */
public class ImageApi {
    private String path;
    private Uri uri;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
