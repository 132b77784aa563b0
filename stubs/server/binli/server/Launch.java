/*
 * The start command's launcher (README "Start the app"): does the host's part only. It starts the stand-in backend,
 * launches the manifest's launcher activity (SplashActivity) under Robolectric, and then acts as a new user: on the
 * log-in screen it types a seeded phone and password (-Dbinli.phone, -Dbinli.password), ticks the agreement and
 * taps 登录; on the main screen it opens each tab. It prints what every screen reached shows.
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

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity splash = d.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            AppDriver.print(splash);
            Activity login = d.follow();
            AppDriver.print(login);
            d.logIn(login, System.getProperty("binli.phone", "13800000001"), System.getProperty("binli.password", "123456"));
            Activity main = d.follow();
            AppDriver.print(main);
            int[] tabs = {R.id.relative2, R.id.mRelativeLayout, R.id.relative4, R.id.relative1};
            for (int tab : tabs) {
                View t = main.findViewById(tab);
                t.performClick();
                d.advance(Duration.ofMillis(500));
                AppDriver.print(main);
            }
        } finally {
            d.stop();
        }
    }
}
