/*
 * Listener interface extending e and f. It adds overloads of a and b taking an a.d or a.e
 * argument, most also with percent, offset, height and maxDragHeight values; g implements all of
 * them as no-ops.
 */
package com.scwang.smartrefresh.layout.d;

/**
 * 刷新移动监听
 */
public interface c_2 extends e, f {

    void a(com.scwang.smartrefresh.layout.a.d header);

    void a(com.scwang.smartrefresh.layout.a.e e, float percent, int offset, int height, int maxDragHeight);

    void a(com.scwang.smartrefresh.layout.a.e e, int height, int maxDragHeight);

    void a(com.scwang.smartrefresh.layout.a.d header, float percent, int offset, int height, int maxDragHeight);

    void a(com.scwang.smartrefresh.layout.a.d header, int height, int maxDragHeight);

    void b(com.scwang.smartrefresh.layout.a.d header, float percent, int offset, int height, int maxDragHeight);

    void b(com.scwang.smartrefresh.layout.a.e e, float percent, int offset, int height, int maxDragHeight);

    void a(com.scwang.smartrefresh.layout.a.e footer);

}
