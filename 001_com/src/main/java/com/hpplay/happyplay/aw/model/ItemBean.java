/*
 * Data for one settings row; ItemView2's constructor reads its title, texts, text type and
 * background.
 */
package com.hpplay.happyplay.aw.model;

import android.graphics.drawable.Drawable;

import com.hpplay.happyplay.aw.view.ItemView2;

/**
 * @desc function: 设置页的一行
 */
public class ItemBean {
    public String title;
    public String des;
    public String statusText;
    public ItemView2.ViewType viewType;
    public ItemView2.TextType txtType;
    public int lineHeight;
    public Drawable backgroundDrawable;
}
