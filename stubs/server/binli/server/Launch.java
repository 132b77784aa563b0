/*
 * The start command's launcher (README "Start the app"): does the host's part only. It starts the stand-in backend,
 * launches the manifest's launcher activity (SplashActivity) under Robolectric, and then acts as a new user: on the
 * log-in screen it types a seeded phone and password (-Dbinli.phone, -Dbinli.password), ticks the agreement and
 * taps 登录; on the main screen it opens each tab. It prints what every screen reached shows, and under it what
 * ScreenCheck finds there. When the app stays on the log-in screen, it prints that screen and the app's toast.
 */
package binli.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppDriver d = new AppDriver();
        d.failOnProblems = false;
        try {
            d.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            Activity login = d.follow();
            d.logIn(login, System.getProperty("binli.phone", "13800000001"), System.getProperty("binli.password", "123456"));
            Intent next = d.nextStarted();
            if (next == null) {
                AppDriver.print(login);
                System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            Activity main = d.follow(next);
            int[] tabs = {R.id.relative2, R.id.mRelativeLayout, R.id.relative4, R.id.relative1};
            for (int tab : tabs) {
                View t = main.findViewById(tab);
                t.performClick();
                d.advance(Duration.ofMillis(500));
                AppDriver.print(main);
                d.check(main);
            }
        } finally {
            d.stop();
        }
    }
}
