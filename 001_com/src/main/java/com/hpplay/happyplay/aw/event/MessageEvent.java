/*
 * Carries an int code what plus either an int arg or a title and content pair. Each constructor
 * leaves the fields it doesn't take at 0 or null.
 */
package com.hpplay.happyplay.aw.event;

/**
 * @desc function:用于EventBus的消息类
 */
public class MessageEvent {
    public int what;
    public int arg;
    public String title;
    public String content;


    public MessageEvent(int what, String title, String content) {
        this.what = what;
        this.title = title;
        this.content = content;
    }

    public MessageEvent(int what, int arg) {
        this.what = what;
        this.arg = arg;
    }

    public MessageEvent(int what) {
        this.what = what;
    }
}
