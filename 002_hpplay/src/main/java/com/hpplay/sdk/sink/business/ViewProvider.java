/*
 * A factory for a ViewGroup created with the given Context.
 */
package com.hpplay.sdk.sink.business;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewProvider {

    ViewGroup createView(Context context);

}
