// Stand-in for TakePhoto 4.x (org.devio.takephoto): one picked image file.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    private TImage(String path) {
        originalPath = path;
    }

    public static TImage of(String path) { return new TImage(path); }
    public String getOriginalPath() { return originalPath; }
    /** No compression is configured here: the picked file itself. */
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String path) { compressPath = path; }
}
