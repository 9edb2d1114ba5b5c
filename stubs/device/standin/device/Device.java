// Device stand-in (not part of the game): plays a phone's part for MainActivity under Robolectric.
// It runs the GL thread (the activity's renderer with a GL10 whose calls do nothing: no renderer
// is rebuilt), the touch screen, the back key, pause and resume, the sign-in's answer and a
// restart, gives media info as a phone's codecs would, and registers the Play Store's billing
// service stand-in. main() is the game's start: it reads a script, one step a line.
package standin.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.prisatia.game.everytag.GLView;
import com.prisatia.game.everytag.GameMain;
import com.prisatia.game.everytag.MainActivity;
import com.prisatia.game.everytag.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public static final int WIDTH = 720, HEIGHT = 1280, FRAME_MS = 16;
    static final String[] SCREENS = {"LOGO", "MAIN", "GAME", "RELIC", "DRILL", "SHOP"};

    /** Thrown where the game calls System.exit: the run ends there. */
    public static class ExitCalled extends SecurityException {
        ExitCalled(int status) {
            super("the game called System.exit(" + status + ")");
        }
    }

    public MainActivity activity;
    public GameMain game;
    public GLView view;
    public final List<String> toasts = new ArrayList<>();
    public final List<Intent> started = new ArrayList<>();
    private final PrintStream out;
    private ActivityController<MainActivity> controller;
    private GLSurfaceView.Renderer renderer;
    private Intent signIn;
    private int toastCount = 0;
    private long downTime;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread");
        t.setDaemon(true);
        return t;
    });
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : null);

    /** out: where each step's screen is printed, or null for none. */
    public Device(PrintStream out) {
        this.out = out;
    }

    /** Powers on and launches the game: the GL surface is created and sized. */
    public void launch() {
        if (System.getSecurityManager() == null) System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                for (StackTraceElement e : new Throwable().getStackTrace())
                    if (e.getClassName().startsWith("com.prisatia.")) throw new ExitCalled(status);
            }
        });
        RuntimeEnvironment.setQualifiers("+w360dp-h640dp-xhdpi");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "Billing"), new PlayStoreBilling());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup root = activity.findViewById(R.id.root_view);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof GLView) view = (GLView) root.getChildAt(i);
        game = view.gMain;
        renderer = ReflectionHelpers.getField(view, "mRenderer");
        onGlThread(() -> {
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
        });
        settle();
    }

    /** Launches and draws frames until the main screen has faded in (at most a minute). */
    public void start() {
        launch();
        for (int i = 0; i < 3600 && !(game.GAME_MODE == game.MAIN && game.gInfo.Fade == 1); i++) frames(1);
    }

    /** Draws n frames on the GL thread, 60 a second, while the main thread runs its messages. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            long next = System.nanoTime() + FRAME_MS * 1000000L;
            onGlThread(() -> renderer.onDrawFrame(gl));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            settle();
            long wait = next - System.nanoTime();
            if (wait > 0) sleepNanos(wait);
        }
    }

    /** A touch in game coordinates, as the screen sends it: down, move or up. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action,
                x / game.gInfo.ScalePx, y / game.gInfo.ScalePy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    /** A finger down and up on x, y, a frame apart. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void back() {
        activity.onBackPressed();
        settle();
    }

    public void pause() {
        controller.pause();
        settle();
    }

    public void resume() {
        controller.resume();
        settle();
    }

    /** Answers the sign-in activity the game started: ok with an account, or cancelled. */
    public void signIn(boolean ok) {
        Intent data = ok ? new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player") : null;
        shadowOf(activity).receiveResult(signIn, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        settle();
    }

    /** Finishes the activity and launches it again in the same process. */
    public void restart() {
        controller.pause().stop().destroy();
        signIn = null;
        start();
    }

    /** Runs one script step; false where the game has ended the run. */
    public boolean step(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "move": touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "up": touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "frames": frames(Integer.parseInt(w[1])); break;
                case "back": back(); break;
                case "signin": signIn(w[1].equals("ok")); break;
                case "pause": pause(); break;
                case "resume": resume(); break;
                case "restart": restart(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
        } catch (ExitCalled e) {
            print("> " + line);
            if (out != null) out.println("  " + e.getMessage() + ": the run ends here");
            return false;
        }
        print("> " + line);
        return true;
    }

    /** Runs a task on the GL thread while the main thread keeps running its messages. */
    private void onGlThread(Runnable task) {
        Future<?> done = glThread.submit(task);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                done.get(1, TimeUnit.MILLISECONDS);
                return;
            } catch (TimeoutException e) {
                // still drawing
            } catch (Exception e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /** Runs the main thread's messages and notes new toasts and started activities. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastCount < shown.size(); toastCount++)
            toasts.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(shown.get(toastCount)), "text")));
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            started.add(next.intent);
            if (next.requestCode == 9001) signIn = next.intent;
        }
    }

    private int printedToasts = 0, printedStarts = 0;

    private void print(String title) {
        if (out == null) return;
        GameMain g = game;
        StringBuilder owned = new StringBuilder();
        for (int i = 0; i < g.Drill_Number; i++) if (g.Drill_Get[i]) owned.append(" ").append(i).append(":+").append(g.Drill_Level[i]);
        StringBuilder relics = new StringBuilder(), gifts = new StringBuilder();
        for (int i = 0; i < g.Relic_Number; i++) {
            if (g.Relic[i]) relics.append(" ").append(i);
            if (g.Relic_Gift[i]) gifts.append(" ").append(i);
        }
        out.println(title);
        out.printf("  screen %s  Game_Mode %d  Ruby %d  Record %s  Record_World %s  Record_Now %d  oil %.1f%n",
                SCREENS[g.GAME_MODE], g.Game_Mode, g.Ruby, Arrays.toString(g.Record), Arrays.toString(g.Record_World),
                g.Record_Now, g.bt_Oil.isEmpty() ? 0f : g.bt_Oil.get(1).energy);
        out.println("  Drill_Select " + g.Drill_Select + "  owned" + owned + "  relics" + relics + "  gifts" + gifts);
        for (; printedToasts < toasts.size(); printedToasts++) out.println("  toast: " + toasts.get(printedToasts));
        for (; printedStarts < started.size(); printedStarts++) out.println("  activity started: " + started.get(printedStarts));
    }

    private static void sleepNanos(long nanos) {
        try {
            Thread.sleep(nanos / 1000000L, (int) (nanos % 1000000L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the game in Robolectric's sandbox, with the script named by the device.script property. */
    @RunWith(RobolectricTestRunner.class)
    public static class Power {
        @Test
        public void play() throws Exception {
            Device device = new Device(System.out);
            device.start();
            device.print("started");
            String script = System.getProperty("device.script", "");
            if (script.isEmpty()) return;
            BufferedReader in = new BufferedReader(script.equals("-")
                    ? new InputStreamReader(System.in) : new FileReader(script));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                if (!device.step(line)) break;
            }
        }
    }

    /** The start: java standin.device.Device [SCRIPT | -], - reading the script from standard input. */
    public static void main(String[] args) {
        System.setProperty("device.script", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Power.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
