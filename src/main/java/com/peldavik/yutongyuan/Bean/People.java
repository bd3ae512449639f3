/*
 * A serializable record of five strings, each with a getter and setter. url holds the recording's
 * address, the kind of string SPDialog.ShowSheet takes.
 */
package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * One phone consultation: time, name, ID card number, phone and the recording's address.
 */
public class People implements Serializable {
    private String time;
    private String name;
    /**
     * Kept as a String, so leading zeros and non-digit characters survive unchanged.
     */
    private String id;
    private String iphone;
    private String url;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
