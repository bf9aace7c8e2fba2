package com.torsanor.xdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.nfc.Tag;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;
import backend.BackendState;

import cn.sysavex.wallet.sp.SpAppUtilFactory;

import com.elterix.accessforsp.config.ParseConfig;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.utils.card.InsideCardUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.robolectric.shadows.ShadowWebView;

import standin.IsztHosts;
import standin.ReadOnlyProvider;
import standin.card.ApduCard;
import standin.card.SimEse;
import standin.card.SimTags;
import standin.eps.EpsServer;
import standin.operator.OperatorServer;
import standin.wallet.SeAccessService;
import standin.wallet.ZteWalletService;

import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;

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
    /** The intents as the app started them (the result goes back under the app's own intent). */
    private final List<Intent> intents = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;
    private Intent outside;
    private UMessage pushed;

    public AppHost() throws IOException {
        startStandIns();
        // the phone has NFC, switched on
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // installed from an APK signed with a (test) certificate
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("7864742d746573742d6365727469666963617465")};
        // and no SIM or eSE card; the app's holder of their sessions starts afresh, as in a new process
        READERS.clear();
        SEService.installReaders();
        SpAppUtilFactory.installSim(null);
        setStatic(InsideCardUtils.class, "instance", null);
        // its contacts app
        standin.Contacts.install(app);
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
            // and tells it how each order's card write ended (unknown: an exception order) and on which card it was made
            operator.setOrderListener((no, cardNo, outcome) -> {
                if (backend.order(no) != null) {
                    if (outcome != OperatorServer.Outcome.FAILED) {
                        backend.setOrderCard(no, cardNo);
                    }
                    backend.setOrderStatus(no, outcome == OperatorServer.Outcome.DONE ? BackendState.SUCCUEE
                            : outcome == OperatorServer.Outcome.FAILED ? BackendState.RECHARGE_FAIL : BackendState.ORDER_EXCEPTION);
                }
            });
            IsztHosts.pointOperatorAt(operator.getPort());
            eps = new EpsServer().start();
            // the EPS server tells it how a phone card's top-up ended
            eps.setOrderResult(AppHost::orderEnded);
            IsztHosts.pointEpsAt(eps.getPort());
        }
    }

    /**
     * Puts a SIM card with the transit applet (SWP) into the phone: its operator's IMSI, network
     * name and ICCID, the SIM reader of the Open Mobile API and, for China Unicom, the OSA service
     * that reaches it. operator: telecom, unicom or mobile.
     */
    public void insertSim(String operator, ApduCard card) throws ReflectiveOperationException {
        String imsi = "unicom".equals(operator) ? "46001" : "mobile".equals(operator) ? "46000" : "46003";
        ShadowTelephonyManager line = telephony();
        line.setSubscriberId(imsi + "0123456789");
        line.setSimOperator(imsi);
        line.setNetworkOperatorName("unicom".equals(operator) ? "中国联通" : "mobile".equals(operator) ? "中国移动" : "中国电信");
        line.setSimSerialNumber("8986" + imsi.substring(3) + "00000000000012");
        READERS.add(new Reader("SIM1", card));
        SEService.installReaders(READERS.toArray(new Reader[0]));
        SpAppUtilFactory.installSim("unicom".equals(operator) ? card : null);
    }

    /**
     * Puts an eSE into a phone of this model, with the wallet services that reach it: the ZTE
     * wallet (action com.jalmetro.walletservice) and a Snowball access service, which the Snowball
     * SDK finds through its server (the backend stand-in); the backend names the issuing path
     * (seType) by the model.
     */
    public void insertEse(SimEse ese, String model) throws ReflectiveOperationException {
        ShadowBuild.setModel(model);
        telephony();
        READERS.add(new Reader("eSE1", ese));
        SEService.installReaders(READERS.toArray(new Reader[0]));
        ComponentName zte = new ComponentName("com.jalmetro.walletservice", "com.jalmetro.walletservice.WalletService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(zte);
        shadowOf(app.getPackageManager()).addIntentFilterForService(zte, new IntentFilter("com.jalmetro.walletservice"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.jalmetro.walletservice").setComponent(zte), zte, new ZteWalletService(ese));
        ComponentName access = new ComponentName("com.elterix.tool.accessdemo", "com.elterix.tool.accessdemo.service.SeService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.elterix.tool.accessdemo.service.ISeService")
                .setPackage(access.getPackageName()), access, new SeAccessService(ese));
        Object env = getField(ParseConfig.getInstance(), "env");
        Field url = env.getClass().getDeclaredField("url_request");
        url.setAccessible(true);
        url.set(env, backend.rootUrl() + "service/snb_service");
    }

    private static final List<Reader> READERS = new ArrayList<>();

    /** The phone's telephony as the app's TelephoneUtil keeps it (from its first context), with the phone's IMEI. */
    private ShadowTelephonyManager telephony() throws ReflectiveOperationException {
        TelephoneUtil.getIMSI(app);
        ShadowTelephonyManager line = shadowOf((TelephonyManager) getStatic(TelephoneUtil.class, "tm"));
        line.setDeviceId("860000000000012");
        shadowOf((TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000012");
        return line;
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getField(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The card operator's server can be reached, or not: the app is pointed at a port where nothing listens. */
    public static void operatorReachable(boolean reachable) throws IOException {
        int port = operator.getPort();
        if (!reachable) {
            try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        IsztHosts.pointOperatorAt(port);
    }

    private static void orderEnded(String orderNo, boolean done) {
        if (backend.order(orderNo) != null) {
            backend.setOrderStatus(orderNo, done ? BackendState.SUCCUEE : BackendState.RECHARGE_FAIL);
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

    /** The last intent that went to another app, or null. */
    public Intent outside() {
        return outside;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // the phone finds activities by action, data or type: an intent with none of them reaches nothing
            ResolveInfo info = intent.getAction() == null && intent.getData() == null && intent.getType() == null
                    ? null : app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("  (outside the app: " + intent + ")");
                outside = intent;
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(type, intent)) {
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup());
        requestCodes.add(requestCode);
        intents.add(intent);
        if (below != null) {
            below.stop();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with the screen in the stack: the screens above it go; with
     * FLAG_ACTIVITY_SINGLE_TOP it gets the intent (true), else it goes too and a new one starts (false).
     */
    private boolean clearTop(Class<? extends Activity> type, Intent intent) {
        int at = -1;
        for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                at = i;
            }
        }
        if (at < 0) {
            return false;
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = stack.size() - 1; i > at || (i == at && !singleTop); i--) {
            ActivityController<? extends Activity> gone = stack.remove(i);
            requestCodes.remove(i);
            gone.get().finish();
            gone.pause().stop().destroy();
        }
        if (singleTop) {
            stack.get(at).newIntent(intent).restart().start().resume();
        }
        return singleTop;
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
            Intent started = intents.remove(finished);
            boolean wasTop = finished == stack.size();
            gone.pause().stop().destroy();
            // the result goes to the screen that started it, also when another one covers it by now
            if (requestCode >= 0 && finished > 0) {
                ShadowActivity result = shadowOf(gone.get());
                shadowOf(stack.get(finished - 1).get()).receiveResult(started, result.getResultCode(), result.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().start().resume();
            }
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + toast());
        }
    }

    /** The text of the latest toast: a plain one's, or the text in a custom toast's view. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        while (text == null && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return text == null && view instanceof TextView ? ((TextView) view).getText().toString() : text;
    }

    /** Lets time pass until a view with this id name or text is shown (at most ten seconds); returns it. */
    public View waitFor(String name) {
        return need(name);
    }

    /** Lets time pass until the latest toast reads this text (at most ten seconds); returns the latest toast's text. */
    public String waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
        return toast();
    }

    /** The text of the shown text view with this id name or text, or null. */
    public String text(String name) {
        View view = find(name);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Lets time pass until the condition holds, as a reply may still be on its way (at most ten seconds). */
    public void waitUntil(BooleanSupplier holds) {
        for (int i = 0; i < 100 && !holds.getAsBoolean(); i++) {
            waitSeconds(0.1);
        }
    }

    /** Whether a request's loading dialog shows (the latest or one of this screen's under it), that is a reply is not in yet. */
    public boolean loading() {
        List<String> texts = texts();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog) == activity()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts.contains("加载中…");
    }

    /** Lets time pass while a request's loading dialog shows, that is until its reply is in (at most ten seconds). */
    public void waitWhileLoading() {
        waitUntil(() -> !loading());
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
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return activity().getWindow().getDecorView();
    }

    /** The dialog that shows, or null; one whose screen is destroyed went with that screen's window, as on a phone. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Activity owner = owner(dialog);
        return owner != null && owner.isDestroyed() ? null : dialog;
    }

    /** The screen that a dialog was made for, or null. */
    private static Activity owner(Dialog dialog) {
        android.content.Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity ? (Activity) owner : null;
    }

    /** The content of the pop-up window shown now (a drop-down menu), or null. */
    private View popup() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * The shown view with this id name (R.id.name), or the shown view whose text is this text;
     * "OUTER/NAME" looks for NAME inside the view with id OUTER (e.g. me_sim_card/recharge_btn);
     * NAME#N is the Nth shown view with that id (a row of a list or grid).
     */
    public View find(String name) {
        return find(root(), name);
    }

    private View find(View root, String name) {
        int slash = name.indexOf('/');
        if (slash > 0 && app.getResources().getIdentifier(name.substring(0, slash), "id", app.getPackageName()) != 0) {
            View outer = find(root, name.substring(0, slash));
            return outer == null ? null : find(outer, name.substring(slash + 1));
        }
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

    /** The shown view; a reply may still be on its way, so it is waited for (at most ten seconds). */
    private View need(String name) {
        View view = find(name);
        for (int i = 0; i < 100 && view == null; i++) {
            waitSeconds(0.1);
            view = find(name);
        }
        if (view == null) {
            throw new IllegalStateException("no view shown with id or text '" + name + "' on "
                    + activity().getClass().getSimpleName() + ": " + texts());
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

    /** A swipe up on the first list or scroll view of the screen that can still scroll down. */
    public void scroll() {
        View view = scrollable(root());
        if (view instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) view).scrollListBy(view.getHeight() * 2 / 3);
        } else if (view != null) {
            view.scrollBy(0, view.getHeight() * 2 / 3);
        }
        settle();
    }

    private static View scrollable(View view) {
        if (view.isShown() && view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Back key: it closes the pop-up menu or the dialog on top first, else goes to the screen. */
    public void back() {
        Dialog dialog = dialog();
        if (popup() != null) {
            shadowOf(app).getLatestPopupWindow().dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    /** Picks a tab of the screen's TabHost by its index or its label. */
    public void tab(String which) {
        TabHost host = findType(activity().getWindow().getDecorView(), TabHost.class);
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

    private static <T> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findType(group.getChildAt(i), type);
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

    /**
     * The phone's gallery answers the screen's ACTION_PICK with a photo (a small PNG file): the
     * returned content URI is one row of the media store, whose DATA column is the file's path.
     */
    public void pickImage() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F8FD2);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ReadOnlyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                row.addRow(new Object[]{photo.getAbsolutePath()});
                return row;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }
        });
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(activity()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
    }

    /** The texts the user sees now (the dialog on top, else the screen); edit fields as [text]. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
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
        // check marks and the like are drawn in their end state, not halfway through an animation
        screen.jumpDrawablesToCurrentState();
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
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

    /** The backend back to its starting data, then the app started from the launcher and past its splash. */
    public static AppHost startAtMain() throws IOException {
        startStandIns();
        backend.reset();
        AppHost host = new AppHost().launch();
        host.waitSeconds(3.5);
        return host;
    }

    /** Fills in the shown login screen and logs in: the screen closes (at most ten seconds), the replies settle. */
    public void logIn(String phone, String password) {
        type("et_phone", phone);
        type("et_pwd", password);
        click("login_btn");
        waitUntil(() -> !(activity() instanceof LoginActivity));
        waitSeconds(0.5);
    }

    /** Logs in through the Me tab (from MainActivity, logged out), back on MainActivity then. */
    public void loginFromMe(String phone, String password) {
        tab("3");
        click("me_my_card");
        logIn(phone, password);
    }

    /** The app is closed and started again from the launcher; its process (statics, preferences) stays. */
    public AppHost relaunch() {
        while (!stack.isEmpty()) {
            requestCodes.remove(stack.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        return launch();
    }

    /** A long press on one view, which is then dragged onto the other and let go (drag and drop in a list). */
    public void drag(String from, String to) {
        View root = activity().getWindow().getDecorView();
        int[] a = centre(need(from));
        int[] b = centre(need(to));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 10; i++) {
            float x = a[0] + (b[0] - a[0]) * i / 10f;
            float y = a[1] + (b[1] - a[1]) * i / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, b[0], b[1], 0));
        waitSeconds(0.5);
    }

    /** A finger tap on the place where this view is shown (it reaches whatever lies on top there). */
    public void touch(String name) {
        View root = activity().getWindow().getDecorView();
        int[] at = centre(need(name));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        settle();
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The shown web page calls the app's bridge (DSBridge's _dsbridge.call) with JSON arguments; returns its answer. */
    public String js(String method, String args) throws Exception {
        Object bridge = shadowOf(web()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, method, args);
        settle();
        return answer;
    }

    /** The user follows a link on the shown web page: the app's WebViewClient decides, else the page loads. */
    public void link(String url) {
        WebView web = web();
        ShadowWebView page = shadowOf(web);
        url = java.net.URI.create(web.getUrl()).resolve(url).toString();
        // Robolectric loads no page: the host keeps the page history as the WebView would
        if (web.copyBackForwardList().getSize() == 0) {
            page.pushEntryToHistory(web.getUrl());
        }
        if (!page.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
            page.pushEntryToHistory(url);
        }
        settle();
    }

    /** The web view shown on the screen, null when there is none. */
    public WebView web() {
        return findType(activity().getWindow().getDecorView(), WebView.class);
    }

    /** A UMeng notification with this custom payload reaches the phone: the app's push handler gets it. */
    public void push(String custom) throws Exception {
        pushed = new UMessage();
        pushed.title = "夏都通";
        pushed.text = custom;
        pushed.custom = custom;
        ((UmengMessageHandler) pushHandler("messageHandler")).dealWithNotificationMessage(app, pushed);
        settle();
    }

    /** The user taps the last pushed notification: the app's click handler gets it. */
    public void openPush() throws Exception {
        ((UmengNotificationClickHandler) pushHandler("clickHandler")).dealWithCustomAction(app, pushed);
        settle();
    }

    private Object pushHandler(String name) throws Exception {
        Field handler = PushAgent.class.getDeclaredField(name);
        handler.setAccessible(true);
        return handler.get(PushAgent.getInstance(app));
    }
}
