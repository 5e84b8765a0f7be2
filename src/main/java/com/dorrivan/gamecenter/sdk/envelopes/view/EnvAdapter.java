/*
 * PagerAdapter over a fixed list of views built beforehand. instantiateItem adds the view at the
 * given position to the container and returns that view as its key. isViewFromObject matches keys
 * by identity, and destroyItem removes the view again.
 */
package com.dorrivan.gamecenter.sdk.envelopes.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the envelopes dialog: each page is one of the given views (receive page, person center).
 */
public class EnvAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mViews;

    public EnvAdapter(Context context, List<View> views) {
        this.mContext = context;
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // The page count is the list size read on each call, so the list must not change unless
        // the pager is told.
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
