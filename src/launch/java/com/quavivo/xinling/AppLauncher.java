/*
 * Runs the app's first screen inside a Robolectric test and records what it shows. launch starts
 * BackendServer and sets HttpConfig's base URL before any activity exists, because NetHelper reads
 * that URL on every getApi. It then resolves and builds the activity with the given extras and
 * idles the main looper while answers arrive. Finally it draws the window, and any dialog on a
 * dimmed layer, into one bitmap. The server is stopped in finally, whatever fails.
 */
package com.quavivo.xinling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.caldalor.library.http.HttpConfig;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: starts the backend stand-in on a free local port and points HttpConfig's base URL
 * at it, boots MyApp and the manifest's MAIN/LAUNCHER activity (or -Dlaunch.activity=FQCN, with -Dlaunch.extras=k=v,...;
 * values go as strings, a value written int:N as an int),
 * prints the visible texts and writes target/screenshots/launch.png.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server choose a free port, so runs never clash over a fixed one.
        BackendServer server = BackendServer.start(0);
        HttpConfig.setBaseUrl(server.url());
        System.out.println("backend stand-in at " + server.url());
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            String name = System.getProperty("launch.activity");
            Intent intent;
            if (name == null || name.isEmpty()) {
                intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
                name = intent.getComponent().getClassName();
            } else {
                intent = new Intent().setClassName(ctx, name);
            }
            String extras = System.getProperty("launch.extras", "");
            // Splitting an empty property gives one empty entry, which has no '=', so eq is -1 and
            // it is skipped. Example: uid=7,age=int:30 puts the string "7" under uid and the int
            // 30 under age. An entry like =x (eq 0) is skipped, and int:abc throws
            // NumberFormatException.
            for (String kv : extras.split(",")) {
                int eq = kv.indexOf('=');
                String v = kv.substring(eq + 1);
                if (eq > 0 && v.startsWith("int:")) intent.putExtra(kv.substring(0, eq), Integer.parseInt(v.substring(4)));
                else if (eq > 0) intent.putExtra(kv.substring(0, eq), v);
            }
            // An unknown class name throws ClassNotFoundException here and fails the test.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // setup() drives the activity through create, start and resume until visible, so its
            // views are measured and laid out.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            // About two seconds in all: each round runs what was posted to the main looper, such
            // as NetUtil callbacks, which are observed on the main thread.
            for (int i = 0; i < 20; i++) { // let the first answers of the backend arrive
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("launched " + name + " in package " + ctx.getPackageName());
            View decor = a.getWindow().getDecorView();
            dumpTexts(decor, "  ");
            // With the mdpi qualifier one dp is one pixel, so a full-screen window gives a 360×640
            // bitmap.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            decor.draw(canvas);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) { // a dialog on top: dimmed screen, dialog centred
                View top = dialog.getWindow().getDecorView();
                System.out.println("dialog:");
                dumpTexts(top, "  ");
                canvas.drawColor(0x99000000);
                // A dialog not yet laid out has width 0, so it gets four fifths of the bitmap
                // width: 360 × 4 / 5 = 288.
                int w = top.getWidth() > 0 ? top.getWidth() : bmp.getWidth() * 4 / 5;
                top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(bmp.getHeight(), View.MeasureSpec.AT_MOST));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
                // Centres the dialog horizontally and vertically; for 288 wide on 360 the left
                // offset is (360 − 288) / 2 = 36.
                canvas.translate((bmp.getWidth() - top.getWidth()) / 2f, (bmp.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File out = new File("target/screenshots/launch.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each TextView (buttons and edit fields included) that
     * is shown with all its ancestors visible. indent never grows, so the output is a flat list.
     */
    private static void dumpTexts(View v, String indent) {
        if (v instanceof TextView && v.isShown()) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i), indent);
        }
    }
}
