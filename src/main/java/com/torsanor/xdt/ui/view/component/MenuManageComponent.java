/*
 * Guide-overlay component for the menu manage layer. getView inflates a new, parentless view on
 * each call, and it reports anchor 4, fit position 48 and zero offsets.
 */
package com.torsanor.xdt.ui.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.torsanor.xdt.R;

public class MenuManageComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_layer_menu_manage, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
