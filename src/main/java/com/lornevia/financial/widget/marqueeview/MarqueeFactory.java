package com.lornevia.financial.widget.marqueeview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides creating View which will be shown in MarqueeView.
 * <p/>
 * You can override this class to implement your own factory to add your
 * own layout.
 * <p/>
 * For example  {@link com.lornevia.financial.widget.marqueeview.TextMarqueeFactory} create a
 * {@link android.widget.TextView} as the marquee view.
 * <p/>
 * When a marqueeView is attached, {@link #setItems(List)} hands this factory
 * (and its {@link MarqueeFactory#views}) to it.
 */
public abstract class MarqueeFactory<T extends View,E> {
    private OnItemClickListener<T,E> itemClickListener;
    protected List<E> items;
    protected List<T> views;
    protected Context context;

    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    /**
     * generate View which will show on MarqueeView
     *
     * @param data data
     * @return a View show in Marquee
     */
    public abstract T createView(E data);

    /**
     * Pass the List to factory,and else things.
     * Must call it to init the MarqueeFactory.
     *
     * @param data the marquee data list
     */
    public void setItems(List<E> data) {
        // A null or empty list is ignored, so the current items and views stay as they were.
        if (data == null || data.size() == 0) return;
        this.items = data;
        // Views are rebuilt on every call. Earlier views are dropped, not reused.
        views = new ArrayList<>();
        for (int position = 0; position < data.size(); position++) {
            E itemData = data.get(position);
            T view = createView(itemData);
            // The tag must stay a MarqueeItem because the click handler casts it back. It carries
            // view, data and index, so a click needs no lookup.
            view.setTag(new MarqueeItem(view, itemData, position));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setItems still receives
                    // clicks.
                    if(itemClickListener!=null) {
                        itemClickListener.onItemClick((MarqueeItem<T, E>) v.getTag());
                    }
                }
            });
            views.add(view);
        }
        // Handing the factory over again makes an attached view pick up the new views list.
        if(marqueeView != null) {
            marqueeView.setMarqueeFactory(this);
        }
    }

    /**
     * Sets the items directly when no MarqueeView is attached or no items were set yet;
     * otherwise waits for the end of the MarqueeView's in-animation before calling
     * {@link #setItems(List)}.
     *
     * @param data to set to marqueeView
     */
    public void setItemsWhenReady(final List<E> data) {
        if (data == null || data.size() == 0) return;

        // The first items are applied at once, since no animation is showing items yet.
        if (marqueeView == null || (marqueeView != null && items == null)) {
            //no marqueeview attached, or no items set yet
            setItems(data);
        } else if (marqueeView.getInAnimation() != null) {
            // This replaces any listener already on the in-animation. If items exist but there is
            // no in-animation, the data is not applied.
            marqueeView.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                boolean posted = false;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!posted) {
                        // Items are swapped 100 ms after the in-animation ends, so a view is not
                        // replaced mid-slide. The Handler is created inside onAnimationEnd and
                        // runs on that thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setItems(data);
                                posted = true;
                            }
                        }, 100);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T,E> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 返回显示的item 列表
     * @return item 列表
     */
    public List<T> getViews(){
        return views;
    }

    public void setMarqueeView(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    public static class MarqueeItem<V extends View,P> {
        public V view;
        public P data;
        public int position;

        public MarqueeItem(V view,P obj, int position) {
            this.view = view;
            this.data = obj;
            this.position = position;
        }
    }

    public interface OnItemClickListener<V extends View,E> {
        void onItemClick(MarqueeItem<V,E> marqueeItem);
    }
}
