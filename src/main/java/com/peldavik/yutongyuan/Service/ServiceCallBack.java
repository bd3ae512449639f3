/*
 * Receives PService's response body and tag, or an "Error:" text with tag -1.
 */
package com.peldavik.yutongyuan.Service;

public interface ServiceCallBack {

    public void onCallBack(String result, int tag);
}
