/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a section header or a content row. */
package com.chad.library.adapter.base.entity;

/**
 * Either a section header (isHeader, header text) or a content row wrapping {@code t}.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
