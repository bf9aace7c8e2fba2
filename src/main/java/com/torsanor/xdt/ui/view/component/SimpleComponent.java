/*
 * Configurable guide-overlay component that shows one image resource inside the simple layer
 * layout. The constructor fixes the anchor and fit position. The offsets start at 0 and can be
 * changed through the setters, and each change is seen on the next getXOffset or getYOffset call.
 */
package com.torsanor.xdt.ui.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.torsanor.xdt.R;

public class SimpleComponent implements Component {

    private int imgId;
    private int anchor;
    private int fit;
    private int XOffset;
    private int YOffset;
    
    public SimpleComponent(int imgId, int anchor, int fit) {
        this.imgId = imgId;
        this.anchor = anchor;
        this.fit = fit;
    }

    public void setXOffset(int XOffset) {
        this.XOffset = XOffset;
    }

    public void setYOffset(int YOffset) {
        this.YOffset = YOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_layer_simple, null);
        ImageView imageView=(ImageView) ll.findViewById(R.id.layer_img);
        // imgId must be a drawable resource id. It is set on each freshly inflated view, so every
        // getView call returns a separate view.
        imageView.setImageResource(imgId);
        return ll;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fit;
    }

    @Override
    public int getXOffset() {
        return XOffset;
    }

    @Override
    public int getYOffset() {
        return YOffset;
    }
}
