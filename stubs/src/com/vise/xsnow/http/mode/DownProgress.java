package com.vise.xsnow.http.mode;
// Stand-in for XSnow's download progress: handed to the download callback once the file is saved.

import java.io.File;

public class DownProgress {
    public final File file;
    public final long totalSize;

    public DownProgress(File file, long totalSize) {
        this.file = file;
        this.totalSize = totalSize;
    }
}
