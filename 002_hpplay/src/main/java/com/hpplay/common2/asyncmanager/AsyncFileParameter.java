package com.hpplay.common2.asyncmanager;

/**
 * One file download: the URL, where the file goes, and the result code.
 */
public class AsyncFileParameter {
    public In in;
    public Out out;

    public AsyncFileParameter(String fileUrl, String savePath) {
        in = new In();
        out = new Out();
        in.fileUrl = fileUrl;
        in.savePath = savePath;
    }

    public static class In {
        public String fileUrl;
        public String savePath;
    }

    /**
     * resultType stays -1 until the job reports, and it is set on the main thread.
     */
    public static class Out {
        /** 8 download complete, 6 failed, 2 cancelled */
        public int resultType = -1;
    }
}
