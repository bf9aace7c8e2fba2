// Stand-in for the daimajia AndroidSwipeLayout library's list adapter
// (com.daimajia.swipe.adapters.BaseSwipeAdapter): rows are made once by generateView and filled by
// fillValues, each starting closed.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        View swipe = v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            // A recycled row starts closed.
            ((SwipeLayout) swipe).close();
        }
        fillValues(position, v);
        return v;
    }
}
