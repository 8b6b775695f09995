package com.hpplay.danmaku.core.model;

/**
 * Stand-in for the danmaku library: an item under its readable name; its fields are on
 * b.b.d, the item type that the context's factory makes.
 */
public abstract class DanmakuItem {
}
