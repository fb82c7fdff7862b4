/*
 * Starts the app in Robolectric the way a launch would and prints the visible screen as text: the
 * activity of the ARouter route in app.route if set, otherwise the launcher intent with an
 * optional tab extra. After setup it drains the main looper, walks the window's view tree, then
 * appends each dialog still showing and the latest toast. ARouterReset lets this run beside other
 * tests in the same sandbox.
 */
package com.fennovel.zrwnl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (README), left out of the normal test run: starts the app in Robolectric
 * as Android would (the Application, then the launcher activity with -Dapp.tab as its "tab" extra,
 * or the activity of the ARouter route -Dapp.route) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public final ARouterReset arouterReset = new ARouterReset();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("app.route");
        Intent intent;
        if (route != null && !route.isEmpty()) {
            // navigation() only records the start; the recorded intent is built into an activity
            // below, like a real launch.
            ARouter.getInstance().build(route).navigation();
            intent = shadowOf(app).getNextStartedActivity();
            // An unknown route records nothing, so the run fails here naming the route rather than
            // with a null pointer later.
            if (intent == null) {
                throw new IllegalArgumentException("no activity for route " + route);
            }
        } else {
            // The manifest's launcher activity; app.tab, when non-empty, is passed as its tab
            // extra.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String tab = System.getProperty("app.tab");
            if (tab != null && !tab.isEmpty()) {
                intent.putExtra("tab", tab);
            }
        }
        // The class comes from the intent's component, so routes and the launcher share one path;
        // asSubclass throws if the target is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs work posted during startup, such as deferred dialogs or toasts, before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + activityClass.getSimpleName() + "\n");
        print(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs() also keeps dialogs that were later dismissed, so only those still
            // showing are printed.
            if (dialog.isShowing()) {
                out.append("== dialog\n");
                print(dialog.getWindow().getDecorView(), out);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
    }

    /**
     * Visible texts in screen order; the bottom navigation as its tab titles, the selected one in [ ].
     */
    private static void print(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup because the navigation view is itself a ViewGroup; its menu is
        // printed instead, e.g. tabs: A [B] C.
        if (view instanceof BottomNavigationView) {
            BottomNavigationView navigation = (BottomNavigationView) view;
            out.append("tabs:");
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                MenuItem item = navigation.getMenu().getItem(i);
                boolean selected = item.getItemId() == navigation.getSelectedItemId();
                out.append(selected ? " [" : " ").append(item.getTitle()).append(selected ? "]" : "");
            }
            out.append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped so blank labels add no lines; any TextView subclass, such as
            // a button, prints its text.
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children print depth-first in child order; views that are neither text nor groups
            // print nothing.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }
}
