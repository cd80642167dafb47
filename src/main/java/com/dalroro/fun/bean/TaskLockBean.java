package com.dalroro.fun.bean;

/**
 * 任务锁Bean
 * 
 */
public class TaskLockBean {
    /**
     * These fields share names with TaskBean's integral fields.
     */
    public int forwardIntegral; // 转发获得积分
    public String tipsMsg; // 点击显示的提示信息
    public int surplusIntegral; // 剩余累计转发积分
    public int status; // 状态
    public String url;
}
