/*
 * Guide-overlay component that inflates the know layer layout and places it with anchor 4 and fit
 * position 32. Its offsets are half the screen size, converted through px2dip.
 */
package com.torsanor.xdt.ui.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;

import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.DisplayUtil;

public class HomeKnowComponent implements Component {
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

    /**
     * Example: a phoneWidth of 1080 halves to 540 before px2dip converts it with the application
     * context. AppConfig is read again on each call.
     */
    @Override
    public int getXOffset() {
        return DisplayUtil.px2dip(MyApplication.baseApp, AppConfig.phoneWidth/2);
    }


    @Override
    public int getYOffset() {
        return DisplayUtil.px2dip(MyApplication.baseApp, AppConfig.phoneHeight/2);
    }
}
