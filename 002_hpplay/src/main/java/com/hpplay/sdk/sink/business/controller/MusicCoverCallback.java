/*
 * Picasso callback for a music cover load: success makes the cover visible and hides the
 * placeholder with INVISIBLE, which keeps its layout space; failure hands over to the controller's
 * default album loading.
 */
package com.hpplay.sdk.sink.business.controller;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

class MusicCoverCallback implements Callback {
    final MusicPlayController controller;
    final ImageView coverView;
    final ImageView placeholderView;

    MusicCoverCallback(MusicPlayController controller, ImageView coverView, ImageView placeholderView) {
        this.controller = controller;
        this.coverView = coverView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onSuccess() {
        coverView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {
        controller.loadDefaultAlbum();
    }
}
