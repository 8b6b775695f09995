package com.hpplay.sdk.sink.api;

/**
 * The SDK's option and action entry: LelinkCast, the service and its implementation all answer
 * these three calls.
 */
public interface IAPI {

    /**
     * Options and actions are int codes; values holds their arguments, whose count and types
     * depend on the code.
     */
    Object setOption(int option, Object... values);

    Object getOption(int option, Object... values);

    Object performAction(int action, Object... values);
}
