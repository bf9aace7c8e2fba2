package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as the platform runs it: Robolectric's own TabHost and TabSpec shadows add the tab
 * indicators to the TabHost instead of its TabWidget, so a screen that reaches its tabs through
 * getTabWidget() finds none. These shadows replace them and implement nothing, so the real TabHost
 * code runs. Registered for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }
}
