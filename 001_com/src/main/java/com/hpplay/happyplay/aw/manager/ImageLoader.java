/*
 * Lazily builds one shared Picasso instance backed by an LruCache, and routes loads of resource
 * IDs, paths and files through it. Every entry point calls initPicasso while picasso is still
 * null. loadWithPlaceholder also scales the request through MemoryInfo.resizeByMemory. clearCache
 * empties the same memory cache that Picasso uses.
 */
package com.hpplay.happyplay.aw.manager;

import android.widget.ImageView;

import com.hpplay.happyplay.app.util.AppUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoader {
    public static Picasso picasso;
    public static LruCache lruCache;

    /**
     * An existing lruCache is reused, and the builder is given it as the memory cache. That
     * sharing is what lets clearCache empty Picasso's own cache.
     */
    private static void initPicasso() {
        if (picasso == null) {
            if (lruCache == null) {
                lruCache = new LruCache(AppUtils.getAppContext());
            }
            picasso = new Picasso.Builder(AppUtils.getAppContext())
                    .memoryCache(lruCache)
                    .build();
        }
    }

    public static void load(int resourceId, ImageView imageView) {
        if (picasso == null) {
            initPicasso();
        }
        picasso.load(resourceId).into(imageView);
    }

    public static void load(String path, ImageView imageView) {
        if (picasso == null) {
            initPicasso();
        }
        picasso.load(path).into(imageView);
    }

    public static void loadWithPlaceholder(String path, int placeholder, ImageView imageView) {
        if (picasso == null) {
            initPicasso();
        }
        RequestCreator requestCreator = picasso.load(path);
        // Above the top memory tier, or when total memory parses as 0 or less, the request comes
        // back unresized.
        requestCreator = MemoryInfo.resizeByMemory(requestCreator);
        requestCreator.placeholder(placeholder).into(imageView);
    }

    public static RequestCreator createRequest(String path) {
        if (picasso == null) {
            initPicasso();
        }
        return picasso.load(path);
    }

    public static RequestCreator createRequest(int resourceId) {
        if (picasso == null) {
            initPicasso();
        }
        return picasso.load(resourceId);
    }

    public static RequestCreator createRequest(File file) {
        if (picasso == null) {
            initPicasso();
        }
        return picasso.load(file);
    }

    public static RequestCreator setPlaceholder(RequestCreator creator, int placeholderId) {
        return creator.placeholder(placeholderId);
    }

    public static void intoView(RequestCreator creator, ImageView imageView) {
        creator.into(imageView);
    }

    /**
     * Before the first load, no cache exists and this does nothing.
     */
    public static void clearCache() {
        if (lruCache != null) {
            lruCache.clear();
        }
    }
}
