package com.torsanor.xdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import backend.BackendServer;
import backend.BackendState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.IsztHosts;
import standin.card.SimTags;
import standin.eps.EpsServer;
import standin.operator.OperatorServer;

/**
 * The host's part of running the app under Robolectric, as a phone would: the stand-ins on
 * 127.0.0.1 with the app pointed at them, the launcher's start, the back stack (an activity
 * another one starts is created, a finished one is destroyed and the one below resumes with its
 * result), taps on views, typing, Back, NFC taps, time passing, and what the screen shows.
 */
public class AppHost {

    /** The stand-in servers, one set per JVM (RetrofitManager keeps the first URL it sees). */
    public static BackendServer backend;
    public static OperatorServer operator;
    public static EpsServer eps;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;

    public AppHost() throws IOException {
        startStandIns();
        // the phone has NFC, switched on
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    public static synchronized void startStandIns() throws IOException {
        if (backend == null) {
            backend = BackendServer.shared();
            operator = new OperatorServer().start();
            // the operator loads what the order system has taken payment for
            operator.setOrderSource(no -> {
                BackendState.Order order = backend.order(no);
                return order != null && order.status >= BackendState.PAYED && order.status <= BackendState.RECHARGE_FAIL
                        ? order.orderMoney : null;
            });
            IsztHosts.pointOperatorAt(operator.getPort());
            eps = new EpsServer().start();
            IsztHosts.pointEpsAt(eps.getPort());
        }
    }

    /** Starts the app as the launcher does. */
    public AppHost launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(launcher, -1);
        settle();
        return this;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("  (outside the app: " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("  (no such screen: " + component.getClassName() + ")");
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup());
        requestCodes.add(requestCode);
        if (below != null) {
            below.stop();
        }
    }

    /**
     * Runs what is due on the main thread, starts the activities that were started and drops the
     * ones that finished, until nothing changes.
     */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            idle();
            Activity top = activity();
            if (top == null) {
                return;
            }
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode);
                continue;
            }
            int finished = -1;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    finished = i;
                    break;
                }
            }
            if (finished < 0) {
                return;
            }
            ActivityController<? extends Activity> gone = stack.remove(finished);
            int requestCode = requestCodes.remove(finished);
            boolean wasTop = finished == stack.size();
            gone.pause().stop().destroy();
            // the result goes to the screen that started it, also when another one covers it by now
            if (requestCode >= 0 && finished > 0) {
                ShadowActivity result = shadowOf(gone.get());
                shadowOf(stack.get(finished - 1).get()).receiveResult(gone.getIntent(), result.getResultCode(), result.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().start().resume();
            }
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + toast());
        }
    }

    /** The latest toast's text, also where the app shows it in a view of its own. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts, true);
        return String.join(" ", texts);
    }

    /** Lets the given time pass: background threads run in real time, the main thread's clock with it. */
    public void waitSeconds(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    private View root() {
        View popup = popup();
        if (popup != null) {
            return popup;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity().getWindow().getDecorView();
    }

    /** The content of the pop-up window shown now (a drop-down menu), or null. */
    private View popup() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * The shown view with this id name (R.id.name), or the shown view whose text is this text;
     * NAME#N is the Nth shown view with that id (a row of a list or grid).
     */
    public View find(String name) {
        View root = root();
        boolean nth = name.matches(".+#\\d+");
        String idName = nth ? name.substring(0, name.lastIndexOf('#')) : name;
        int n = nth ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 1;
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id != 0) {
            List<View> views = new ArrayList<>();
            findAllShown(root, id, views);
            if (n >= 1 && n <= views.size()) {
                return views.get(n - 1);
            }
        }
        return findText(root, name);
    }

    private static void findAllShown(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAllShown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View need(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalStateException("no view shown with id or text '" + name + "' on " + activity().getClass().getSimpleName());
        }
        return view;
    }

    /** A tap on the view: the view itself, or the nearest clickable parent (a list row, a tab). */
    public void click(String name) {
        View view = need(name);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        settle();
    }

    public void type(String name, String text) {
        ((EditText) need(name)).setText(text);
        settle();
    }

    /** The Back key: it closes the pop-up menu or the dialog on top first, else goes to the screen. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (popup() != null) {
            shadowOf(app).getLatestPopupWindow().dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    /** Picks a tab of the screen's TabHost by its index or its label. */
    public void tab(String which) {
        TabHost host = findTabHost(activity().getWindow().getDecorView());
        if (host == null) {
            throw new IllegalStateException("no tabs on " + activity().getClass().getSimpleName());
        }
        if (which.matches("\\d+")) {
            host.setCurrentTab(Integer.parseInt(which));
        } else {
            View label = findText(host.getTabWidget(), which);
            if (label == null) {
                throw new IllegalStateException("no tab '" + which + "'");
            }
            for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                View tab = host.getTabWidget().getChildTabViewAt(i);
                if (tab == label || findText(tab, which) != null) {
                    host.setCurrentTab(i);
                }
            }
        }
        settle();
    }

    private static TabHost findTabHost(View view) {
        if (view instanceof TabHost) {
            return (TabHost) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabHost found = findTabHost(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The card is held to the phone: the foreground screen gets the NFC intent. */
    public void tap(Tag tag) {
        stack.get(stack.size() - 1).newIntent(SimTags.discovered(tag));
        settle();
    }

    /** The texts the user sees now (the dialog on top, else the screen); edit fields as [text]. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        View popup = popup();
        if (popup != null) {
            texts.add("| menu:");
            collect(popup, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        collect(view, texts, false);
    }

    private static void collect(View view, List<String> texts, boolean detached) {
        if (!detached && !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (view instanceof EditText) {
                CharSequence hint = ((TextView) view).getHint();
                texts.add("[" + (text.length() > 0 ? text : hint == null ? "" : hint) + "]");
            } else if (text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, detached);
            }
        }
    }

    /** Draws the screen (and a dialog on top of it) into a PNG file. */
    public void screenshot(File file) throws IOException {
        View screen = activity().getWindow().getDecorView();
        int width = screen.getWidth() > 0 ? screen.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getHeight() > 0 ? screen.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            if (top.getWidth() == 0) {
                top.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            }
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        View popup = popup();
        if (popup != null) {
            View top = popup.getRootView();
            int[] at = new int[2];
            top.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            top.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
