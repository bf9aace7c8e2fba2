// Stand-in for the GuideView library (com.blog.www.guideview.Component), which no registry serves:
// one view shown by a Guide beside its target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    /** Side of the target: 1 left, 2 right, 3 top, 4 bottom. */
    int getAnchor();

    /** Alignment along that side: 16 start, 32 centre, 48 end. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
