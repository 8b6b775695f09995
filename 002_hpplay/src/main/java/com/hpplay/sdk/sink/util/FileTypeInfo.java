/*
 * Holds one MediaFileTypes type code registered for a file extension.
 */
package com.hpplay.sdk.sink.util;

class FileTypeInfo {
    int type;

    FileTypeInfo(int i) {
        this.type = i;
    }

}
