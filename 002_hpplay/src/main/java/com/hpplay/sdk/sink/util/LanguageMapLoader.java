package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Map;

class LanguageMapLoader implements Runnable {
    final String path;
    final Map outputMap;
    final Resource resource;

    LanguageMapLoader(Resource resource, String path, Map outputMap) {
        this.resource = resource;
        this.path = path;
        this.outputMap = outputMap;
    }

    public void run() {
        try {
            // A listing error is logged, and the map keeps whatever was already added.
            String[] fileList = this.resource.assets.list(this.path);
            if (fileList != null && fileList.length > 0) {
                for(int i = 0; i < fileList.length; ++i) {
                    String name = fileList[i];
                    if (this.resource.isImageFile(name)) {
                        this.outputMap.put("IMG_" + this.resource.removeExtension(name), ContextPath.jointPath("file:///android_asset", this.path, name));
                    }
                }
            }
        } catch (Exception e) {
            SinkLog.w("Resource", e);
        }

    }

}
