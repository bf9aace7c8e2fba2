/*
 * Guide-overlay component for the know layer that, unlike HomeKnowComponent, returns AppConfig
 * screen values as offsets without any px2dip conversion.
 */
package com.torsanor.xdt.ui.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.torsanor.xdt.R;

import szt.uniriho.com.isztlibrary.utils.AppConfig;

public class SimpleKnowComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_layer_know, null);

        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return AppConfig.phoneWidth/2;
    }


    @Override
    public int getYOffset() {
        // Example: a phoneHeight of 1920 gives 960 + 100 = 1060.
        return AppConfig.phoneHeight/2 +100;
    }
}
