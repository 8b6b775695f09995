/*
 * Carries one int code. The class names two status constants, but the constructor stores any int
 * unchecked.
 */
package com.hpplay.happyplay.aw.event;

/**
 * 小程序二维码的事件类型
 */
public class MiniProgramQrEvent {
    public int code;

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    public MiniProgramQrEvent(int status) {
        this.code = status;
    }
}
