package com.peldavik.yutongyuan.Bean;

import java.io.Serializable;

/**
 * One picture (type "img") of a detail screen and its address.
 */
public class XqImgOrF implements Serializable {
    private String type;
    private String url;

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
