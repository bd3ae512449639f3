package com.peldavik.yutongyuan.View.CycleView;

/**
 * One picture of a carousel.
 */
public class Cycle {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
