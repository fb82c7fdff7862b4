/*
 * Robolectric tests that reach the About screen through its ARouter route and check its title,
 * version, back button, version-row toast, agreement links into the H5 page, and the hidden
 * logo-tap info toast. Each test starts from state reset by the AppStateReset rule.
 */
package com.fennovel.zrwnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorromex.baselib.web.H5Activity;
import com.fennovel.kmwnl.home.AboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The About screen opened through its route, and the H5 page its agreement rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final AppStateReset reset = new AppStateReset();

    /**
     * Takes the next activity start Robolectric recorded, checks its target class, and builds that
     * activity through setup(); each call consumes one recorded start, so it must follow the
     * action that caused it.
     */
    private static <T extends Activity> T startNext(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AboutActivity open() {
        // navigation() without a context starts the activity from the application, which
        // Robolectric only records; startNext then actually creates it.
        ARouter.getInstance().build("/wnlApp/about").navigation();
        return startNext(AboutActivity.class);
    }

    @Test
    public void opensWithTitleAndVersionAndBackFinishes() {
        AboutActivity about = open();
        assertEquals("设置", about.titleText.getText().toString());
        assertEquals("3.9.2", about.versionNameText.getText().toString());
        about.backButton.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void versionRowSaysTheInstalledVersionIsTheNewest() {
        open().versionLayout.performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementRowsOpenTheirPagesInTheH5Page() {
        AboutActivity about = open();
        about.userAgreementLayout.performClick();
        H5Activity page = startNext(H5Activity.class);
        // Every click opens a separate H5 activity, so each link is read from the page that the
        // preceding click opened.
        assertEquals("http://api.example/web/agreement/user/app", shadowOf(page.webView).getLastLoadedUrl());
        about.privacyAgreementLayout.performClick();
        page = startNext(H5Activity.class);
        assertEquals("http://api.example/web/agreement/privacy/app", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void tenQuickLogoTapsShowTheAppInfoAndAPauseStartsAgain() {
        AboutActivity about = open();
        for (int i = 0; i < 15; i++) {
            if (i == 5) {
                // Moving the last tap time back 1000 ms makes the sixth tap look as if it came
                // after a pause, so the first five taps no longer count.
                about.lastLogoClickTime -= 1000;
            }
            about.logoImage.performClick();
        }
        // Fifteen taps, split 5 and 10 by the pause, show nothing yet; the next tap is expected to
        // show the version name and code.
        assertNull(ShadowToast.getLatestToast());
        about.logoImage.performClick();
        assertEquals("3.9.2:392", ShadowToast.getTextOfLatestToast());
    }
}
