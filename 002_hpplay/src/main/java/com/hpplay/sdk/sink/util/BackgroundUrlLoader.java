/*
 * Downloads the image at url with Picasso as a Callable, so the download can run on a worker
 * thread; the memory cache is neither checked nor filled.
 */
package com.hpplay.sdk.sink.util;

import android.view.View;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.Callable;

final class BackgroundUrlLoader implements Callable {
    final View view;
    final String url;

    BackgroundUrlLoader(View view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public Object call() throws Exception {
        Picasso picasso = Picasso.with(view.getContext());
        RequestCreator requestCreator = picasso.load(url);
        // get() blocks until the image is loaded, so call() must run off the main thread; NO_CACHE
        // skips the memory-cache lookup and NO_STORE keeps the result out of it.
        return requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
    }
}
