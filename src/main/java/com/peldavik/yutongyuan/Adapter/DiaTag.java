/*
 * Callback that receives a chosen type together with its column and row.
 */
package com.peldavik.yutongyuan.Adapter;

public interface DiaTag {

    public void ChooseTag(String type, int column, int row);
}
