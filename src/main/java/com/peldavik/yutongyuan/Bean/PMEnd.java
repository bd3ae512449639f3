package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * One round of an auction: its type, time, price and outcome; for a sale, the buyer and phone.
 */
public class PMEnd implements Serializable {
    private String type;
    private String time;
    private String pay;
    private String zhuangtai;
    private String name;
    private String iphone;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getPay() {
        return pay;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public String getName() {
        return name;
    }

    public String getIphone() {
        return iphone;
    }
}
