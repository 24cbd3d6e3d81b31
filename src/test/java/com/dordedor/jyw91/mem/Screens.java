package com.dordedor.jyw91.mem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.common.network.OkhttpUtilsRequestManager;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.elvora.UEMConversation;
import com.hyphenate.easeui.elvora.UEMLocalHistoryConversation;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part of running the app under Robolectric: time passes, activities that the app starts are
 * launched in turn, Dexter's permission screen is answered as a user who grants, screens are saved as PNG.
 */
public final class Screens {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * Each Robolectric test stands for a new process of the app, with the clock started again: the app's
     * static caches (its preferences and the member's, the requests in flight that it drops repeats of, Dexter's request
     * under way, ButterKnife's click gate, shut for one main-looper turn after each click, the chat kit's
     * screens in front, its notifier's count and the conversations it holds) go with the old one.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
        com.karumi.dexter.Dexter.initialize(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "sputil", null);
        ReflectionHelpers.setStaticField(com.dordedor.jyw91.mem.database.SharedPreferenceCustomUtil.class, "sputil", null);
        ReflectionHelpers.setStaticField(OkhttpUtilsRequestManager.class, "urlMap", new HashMap<String, Long>());
        ((java.util.List<?>) ReflectionHelpers.getField(EaseUI.getInstance(), "activityList")).clear();
        EaseUI.getInstance().getNotifier().reset();
        UEMConversation.clearInstance();
        UEMLocalHistoryConversation.setInstance(null);
    }

    /** Lets time pass (on the main looper and in real time, for the network) for about the given millis. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity that the app starts within the given millis, or null. */
    public static Intent nextStarted(long millis) {
        for (long t = 0; t < millis; t += 50) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the system's permission screen: answered where Dexter's activity is launched
            if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue;
            }
            if (intent != null) {
                return intent;
            }
            idle(50);
        }
        return null;
    }

    /** Launches the activity of the intent as Android would, covering (or ending) the current one. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            throw new IllegalStateException("not an activity of the app: " + intent + " " + intent.getExtras());
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        for (ActivityController<? extends Activity> previous : controllers) {
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            } else if (!previous.get().isDestroyed()) {
                previous.pause().stop();
            }
        }
        controllers.removeIf(c -> c.get().isDestroyed());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        Activity activity = controller.get();
        if (activity instanceof DexterActivity) {
            grant(activity);
        }
        return activity;
    }

    private static void grant(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Launches the intent, then each activity that the app starts, until one of the given class is up or
     * nothing more starts; the simple names of what was launched go into chain.
     */
    public Activity runTo(Intent intent, Class<? extends Activity> last, List<String> chain) throws Exception {
        Activity activity = null;
        while (intent != null) {
            activity = launch(intent);
            chain.add(activity.getClass().getSimpleName());
            if (last.isInstance(activity)) {
                break;
            }
            intent = nextStarted(15000);
        }
        return activity;
    }

    /** The app's launcher intent, as the home screen sends it. */
    public static Intent launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Saves the activity's window as a PNG named after it in the folder that screens.dir names. */
    public static File save(Activity activity, int index) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"),
                String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Android's part once the activity on top has finished: it goes, and the one under it comes to the front. */
    public Activity back() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        if (top.get().isFinishing() && !top.get().isDestroyed()) {
            top.pause().stop().destroy();
        }
        for (ActivityController<? extends Activity> previous : controllers) {
            if (previous.get().isFinishing() && !previous.get().isDestroyed()) {
                previous.destroy();
            }
        }
        controllers.removeIf(c -> c.get().isDestroyed());
        top = controllers.get(controllers.size() - 1);
        top.restart().resume();
        return top.get();
    }

    /** Types the keyword into the screen's search box and presses the keyboard's search key. */
    public static void search(Activity screen, String keyword) {
        android.widget.TextView box = screen.findViewById(R.id.header_search);
        box.setText(keyword);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle(1000);
    }
}
