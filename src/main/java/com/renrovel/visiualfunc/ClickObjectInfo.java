/*
 * Plain record for one on-screen view found by collectClickObjects: its path, hashed key, class
 * tag, text, and global position and size in pixels.
 */
package com.renrovel.visiualfunc;

/**
 * 可点击对象信息
 */
public class ClickObjectInfo {
    public String key;
    public String tag;
    public String xpath;
    /**
     * Defaults to empty, so a view that is not a TextView uploads an empty string rather than
     * null.
     */
    public String text = "";
    public float x;
    public float y;
    public int width;
    public int height;

    /**
     * 可点击对象信息转字符串
     * @return
     */
    public String toString(){
        String result = "ClickObjectInfo:\n\t key:  "+key+"\n\t tag:  "+tag+"\n\t xpath:  "+xpath+"\n\t text:  "+text+"\n\t x:  "+x+
                "\n\t y:  "+y+"\n\t width:  "+width+"\n\t height:  "+height;
        return result;
    }
}
