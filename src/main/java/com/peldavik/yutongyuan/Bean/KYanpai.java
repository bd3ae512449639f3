/*
 * A serializable holder of two strings, time and type, with plain accessors and no logic of its
 * own.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * One viewing: its time and its kind.
 */
public class KYanpai implements Serializable {
    private String time;
    private String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
