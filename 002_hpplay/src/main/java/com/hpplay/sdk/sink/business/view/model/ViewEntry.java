/*
 * Plain holder of an entry's index, title and subtitle, with no behaviour of its own.
 */
package com.hpplay.sdk.sink.business.view.model;

public class ViewEntry {
    public int index;
    public String title;
    public String subtitle;
}
