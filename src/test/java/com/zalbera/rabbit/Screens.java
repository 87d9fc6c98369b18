package com.zalbera.rabbit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalbera.rabbit.base.SupportFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Screens under the test host for the job tests: waiting, started and opened screens, taps, shown text. */
public final class Screens {

    private Screens() {
    }

    /**
     * Waits until done: the main looper runs with the clock moving 50 ms a round, for up to 20 s of
     * clock time, then (for a slow machine's background threads) up to 15 s more without moving it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 400 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        if (!ok) settle(done, Duration.ofSeconds(15));
    }

    /**
     * Waits until done without moving the clock (so no timer of the app comes due meanwhile): the
     * main looper runs what is already due, for up to the limit of real time.
     */
    public static void settle(BooleanSupplier done, Duration limit) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (long end = System.nanoTime() + limit.toNanos(); !ok && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    /** The next started screen's intent that matches (the ones started before it are passed over). */
    public static Intent next(Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent of the next screen of this class started (by any screen or the app). */
    public static Intent started(Class<?> screen) throws InterruptedException {
        return next(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** The screen, created, started and shown with the intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next started screen of this class, opened. */
    public static <T extends Activity> T openStarted(Class<T> screen) throws InterruptedException {
        return open(screen, started(screen));
    }

    /** The main screen opened on one of its tabs (0 feed, 1 challenges, 3 discover). */
    public static RabbitActivity mainTab(int tab) {
        RabbitActivity main = open(RabbitActivity.class, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page a screen of the app's page host shows. */
    public static Fragment shown(SupportFragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.common_fragment_content);
    }

    /** The fragment, shown the way the app shows a page: started in its page host from a screen. */
    public static Fragment page(Fragment fragment) throws InterruptedException {
        SupportFragmentActivity.start(open(Activity.class, null), fragment);
        Fragment shown = shown(openStarted(SupportFragmentActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Sets the text of the screen's text view (an edit box, as if typed). */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Presses the positive button of the latest dialog; the main looper then runs what it posted. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the main looper then runs what it posted, as the frames before the next tap would. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps a list row the way a finger does, so the list's item-touch listener sees it. */
    public static void tapRow(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The first text view under root whose text contains the words, or null. */
    public static TextView showing(View root, String words) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) root).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String words) {
        return showing(screen.getWindow().getDecorView(), words) != null;
    }

    /** Lays the view out as the host's 1080 px wide screen does, the given pixels high. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The first view of the type under root (root included), or null. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
