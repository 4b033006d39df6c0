/*
 * Empty implementation of c_2. Every method has an empty body, including a_, a(h) and the
 * three-argument a taking an h and two b_2 values, all inherited through e and f. A subclass can
 * therefore override only the callbacks it needs, and all others do nothing. Overloads are told
 * apart only by parameter types, so the header or footer argument type decides which one runs.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public class g implements c_2 {
    @Override
    public void b(com.scwang.smartrefresh.layout.a.e e, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.e e, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.e e, int height, int maxDragHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.e footer) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.d header, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.d header, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.d header, int height, int maxDragHeight) {

    }

    @Override
    public void a_(h refreshLayout) {

    }

    @Override
    public void a(h refreshLayout) {

    }

    @Override
    public void a(h refreshLayout, com.scwang.smartrefresh.layout.b.b_2 oldState, com.scwang.smartrefresh.layout.b.b_2 newState) {

    }


    @Override
    public void a(com.scwang.smartrefresh.layout.a.d header) {

    }
}
