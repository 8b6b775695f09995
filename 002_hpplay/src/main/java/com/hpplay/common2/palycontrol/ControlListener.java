package com.hpplay.common2.palycontrol;

/**
 * Implemented on the receiving side to carry out one control command.
 */
public interface ControlListener {

    /**
     * 接收端执行控制指令
     * 
     * @param dongledevice
     *            设备状态实体类 ，执行前设置type
     * @return 执行后的设备状态实体类
     */
    public DongleDevice execuAction(DongleDevice dongledevice);

}
