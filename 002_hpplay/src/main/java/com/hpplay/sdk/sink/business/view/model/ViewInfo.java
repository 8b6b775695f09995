/*
 * Plain holder of a view's index, title and subtitle, with no behaviour of its own.
 */
package com.hpplay.sdk.sink.business.view.model;

public class ViewInfo {
    public int index;
    public String title;
    public String subtitle;
}
