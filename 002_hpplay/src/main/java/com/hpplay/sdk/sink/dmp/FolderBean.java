package com.hpplay.sdk.sink.dmp;

/**
 * A folder of a media server; the native DMP fills it.
 */
public class FolderBean {
}
