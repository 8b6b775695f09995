/*
 * Wraps one public string, text, copied from the constructor argument without checks.
 */
package com.hpplay.happyplay.aw.event;

/*
 *@desc function:EventBus邀请码类
 */
public class InvitationCodeEvent {
    public String text;

    public InvitationCodeEvent(String value) {
        this.text = value;
    }
}
