package com.zalbera.rabbit;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.next;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.login.CommonLoginActivity;
import com.zalbera.rabbit.login.EndRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * The app started as a rider starts it: the stand-in server runs, the launcher's activity opens, and
 * the rider goes through the guide, the intro and the login to the main tabs. Each screen reached is
 * saved as a PNG under target/start-screens/.
 * Run: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private final File dir = new File("target/start-screens");
    private int shots;

    private void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        Screens.layOut(root, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Fresco fades a loaded picture in from its first draw: the saved draw comes after the fade.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherReachesTheMainTabs() throws Exception {
        Rider rider = Rider.named("Rabbit rider");
        Uri movie = Uri.parse("android.resource://com.zalbera.rabbit/" + R.raw.intro_movie);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), movie),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = open(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        save(start, "guide");
        ((ViewPager) start.findViewById(R.id.pager)).setCurrentItem(5);
        save(start, "intro");
        tap(start.findViewById(R.id.tv_skip));
        save(start, "intro-entries");
        tap(start.findViewById(R.id.btn_login));

        Activity login = openStarted(CommonLoginActivity.class);
        ((TextView) login.findViewById(R.id.email_edit)).setText(rider.account);
        ((TextView) login.findViewById(R.id.password_edit)).setText(Rider.PASSWORD);
        save(login, "login");
        tap(login.findViewById(R.id.login_btn));

        Intent after = next(i -> i.getComponent() != null && (i.getComponent().getClassName().equals(RabbitActivity.class.getName())
                || i.getComponent().getClassName().equals(EndRegisterActivity.class.getName())));
        if (after.getComponent().getClassName().equals(EndRegisterActivity.class.getName())) {
            // A first login completes the profile first: the age picker posts its choice with code 2.
            Activity profile = open(EndRegisterActivity.class, after);
            EventBus.getDefault().post(new CodedValue<Object>(2, 30));
            save(profile, "profile");
            tap(profile.findViewById(R.id.complete_btn));
            after = started(RabbitActivity.class);
        }
        Activity tabs = open(RabbitActivity.class, after);
        await(() -> Screens.shows(tabs, rider.name));
        save(tabs, "tabs");
        assertTrue(new File(dir, String.format("%02d-tabs.png", shots)).length() > 0);
    }
}
