package com.peldavik.yutongyuan.View.CycleView;

import android.view.View;

/**
 * Told which picture of a CycleViewPager was tapped; position is the pager's, so with wrap-around
 * it runs one ahead of the picture's index.
 */
public interface ImageCycleViewListener {

    void onImageClick(Cycle cycle, int position, View imageView);
}
