// Stand-in for DSBridge (wendu.dsbridge.DWebView), which no registry serves: a WebView whose page
// calls the app's @JavascriptInterface methods (one JSONObject argument) through
// _dsbridge.call(name, argsJson), and whose app calls the page's functions by name.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DWebView extends WebView {

    private Object jsApi;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return invoke(method, args);
            }
        }, "_dsbridge");
    }

    /** The object whose @JavascriptInterface methods the page may call. */
    public void setJavascriptInterface(Object object) {
        jsApi = object;
    }

    String invoke(String name, String args) {
        if (jsApi == null) {
            return null;
        }
        try {
            JSONObject json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            for (Method m : jsApi.getClass().getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == JSONObject.class) {
                    m.setAccessible(true);
                    Object ret = m.invoke(jsApi, json);
                    return ret == null ? null : ret.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Calls the page's function of that name with the arguments; its value goes to handler. */
    public void callHandler(String method, Object[] args, final OnReturnValue handler) {
        JSONArray list = new JSONArray();
        if (args != null) {
            for (Object a : args) {
                list.put(a);
            }
        }
        String argText = list.toString();
        String script = "(function(){var f=window['" + method + "'];return typeof f==='function'?f.apply(null,"
                + argText + "):null;})()";
        evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handler.onValue(value);
            }
        });
    }
}
