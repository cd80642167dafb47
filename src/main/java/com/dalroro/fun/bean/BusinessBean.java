/*
 * Serializable merchant record with its name, type, logo, points flag and nested address.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

/**
 * 商家实体
 */
public class BusinessBean implements Serializable {
    private static final long serialVersionUID = -287207605980504651L;

    public long id; // 商家id
    public String name; // 名称
    public String subject;
    public String logo;// 头像地址
    public String typeName; // 商家类型
    public int ranges;
    public boolean integralConsume;// 是否可使用积分消费
    /**
     * This field is serialized along with the bean, so AddressBean must stay Serializable.
     */
    public AddressBean address;
}
