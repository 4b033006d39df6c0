/*
 * Supplies a ViewPager with page fragments and titles from two parallel lists, both indexed by
 * page position. It also makes sure no page fragment is ever reused: before the base class builds
 * a page, the fragment already registered under that page's tag is removed. As a result the base
 * class must call getItem and add the list's fragment again.
 */
package com.lornevia.financial.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.List;

public class InvestPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentManager fragmentManager;

    public InvestPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fm;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // drop any cached fragment so the page is always created afresh
        removeFragment(container, position);
        return super.instantiateItem(container, position);
    }

    private void removeFragment(ViewGroup container, int index) {
        String tag = getFragmentTag(container.getId(), index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            // commitAllowingStateLoss does not throw if the host has already saved its state, and
            // the next line applies the removal at once rather than later.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    private String getFragmentTag(int viewId, int index) {
        try {
            // Calls FragmentPagerAdapter's private makeFragmentName through reflection to get the
            // tag the base class gives the fragment for this container id and position. If
            // reflection fails, the stack trace is printed and an empty tag is returned.
            Method method = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class,
                    long.class);
            method.setAccessible(true);
            return (String) method.invoke(this, viewId, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the ViewPager destroy and rebuild all
        // pages on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
