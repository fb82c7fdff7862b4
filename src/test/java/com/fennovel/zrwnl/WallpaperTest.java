/*
 * Tests three things about AliveWallpaperService: whether its engine records the live-wallpaper
 * state in WallpaperAliveStore, how it draws onto a surface whose canvas is a recording Rec, and
 * when ServiceManager's init opens the live-wallpaper picker. Wallpaper state comes from
 * ShadowLiveWallpaperManager, and the picker rules come from an "ad_config" preference written by
 * config. prompt() runs reset.before() ahead of every init, so each call reads the stored config
 * from scratch.
 */
package com.fennovel.zrwnl;

import static android.service.wallpaper.WallpaperService.SERVICE_INTERFACE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.graphics.drawable.*;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.Surface;
import com.android.internal.view.BaseSurfaceHolder;
import com.lanberia.library_daemon.wallpaper.AliveWallpaperService;
import java.lang.reflect.Field;
import lib.module.daemon.util.WallpaperAliveStore;
import lib.module.service.ServiceManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;

/** The live wallpaper service, its engine and the picker prompt. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @Rule
    public final AppStateReset reset = new AppStateReset();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aliveFlagFollowsLiveWallpaper() throws Exception {
        AliveWallpaperService service = Robolectric.setupService(AliveWallpaperService.class);
        // With no live wallpaper set, creating an engine leaves the stored flag unset (null).
        service.onCreateEngine();
        assertNull(WallpaperAliveStore.read());
        setLive();
        service.onCreateEngine();
        assertEquals(true, WallpaperAliveStore.read());
        // Destroying the service stores false.
        service.onDestroy();
        assertEquals(false, WallpaperAliveStore.read());
    }

    @Test
    public void surfaceDrawsImageCentreCropped() throws Exception {
        // Both cases imply a 90×160 source image. The tall 100×400 surface takes the full height
        // and a centred band 40 wide (160×100/400 = 40, left edge (90−40)/2 = 25). The wide
        // 400×100 surface takes the full width and a band 24 high, from 68 to 92, centred on 80.
        assertCrop(100, 400, new Rect(25, 0, 65, 160));
        assertCrop(400, 100, new Rect(0, 68, 90, 92));
    }

    @Test
    public void visibilityDrawsWallpaperOnceWhileAlive() throws Exception {
        // Visibility alone draws nothing until the alive flag is stored and a system wallpaper
        // drawable exists.
        Rec canvas = new Rec(8, 6);
        Engine engine = engine(canvas);
        engine.onVisibilityChanged(true);
        assertEquals(0, canvas.draws);
        WallpaperAliveStore.save(true);
        engine.onVisibilityChanged(true);
        assertEquals(0, canvas.draws);
        // Without a drawable, the engine must not leave the surface locked.
        assertFalse("unlocked without a system wallpaper", ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurfaceLock.isLocked());
        Bitmap system = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        wm().drawable = new BitmapDrawable(app.getResources(), system);
        // The first visible call draws the system bitmap; hiding and showing again does not
        // redraw, so draws stays at 1.
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(1, canvas.draws);
        assertSame(system, canvas.bitmap);
    }

    @Test
    public void initOffersPickerOncePerInterval() throws Throwable {
        // Daemon and picker are switched on, with an interval of 60.
        config(true, true, 60);
        Intent intent = prompt();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The picker intent names this app's service as the live wallpaper to offer.
        assertEquals(new ComponentName(app, AliveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A second init shortly afterwards falls within the interval and offers nothing; with an
        // interval of 0 it offers again.
        Thread.sleep(100);
        assertNull(prompt());
        config(true, true, 0);
        assertNotNull(prompt());
        // Without a reset in between, init on the already initialised ServiceManager starts
        // nothing.
        ServiceManager.getInstance().init();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void initOffersNothingWhenOffOrLive() throws Throwable {
        // Nothing is offered with no stored config, a closed daemon switch, a closed wallpaper
        // switch, or this app's wallpaper already live.
        assertNull(prompt());
        config(false, true, 0);
        assertNull(prompt());
        config(true, false, 0);
        assertNull(prompt());
        config(true, true, 0);
        setLive();
        assertNull(prompt());
    }

    private void setLive() throws Exception {
        // Resolves this app's own wallpaper service declaration, checks that it requires the
        // bind-wallpaper permission, and makes it the current live wallpaper on the shadow.
        ResolveInfo info = app.getPackageManager().queryIntentServices(new Intent(SERVICE_INTERFACE), 128).get(0);
        assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
        wm().info = new WallpaperInfo(app, info);
    }

    private ShadowLiveWallpaperManager wm() {
        return Shadow.extract(WallpaperManager.getInstance(app));
    }

    private Engine engine(Canvas canvas) throws Exception {
        // The engine gets a surface whose lockCanvas returns the given canvas and whose post does
        // nothing, so all drawing lands on the recorder.
        Engine engine = Robolectric.setupService(AliveWallpaperService.class).onCreateEngine();
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas c) {
            }
        };
        // mDrawingAllowed is forced to true by reflection because no window is attached to the
        // engine here.
        Field allowed = Engine.class.getDeclaredField("mDrawingAllowed");
        allowed.setAccessible(true);
        allowed.set(engine, true);
        return engine;
    }

    private void assertCrop(int width, int height, Rect src) throws Exception {
        Rec canvas = new Rec(width, height);
        Engine engine = engine(canvas);
        // Creating the surface draws the image. The destination must cover the whole surface, and
        // the drawn bitmap's centre pixel (45, 80) must have the expected colour.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertEquals(src, canvas.src);
        assertEquals(new Rect(0, 0, width, height), canvas.dst);
        assertEquals(0xFFE0362C, canvas.bitmap.getPixel(45, 80));
    }

    /**
     * Writes the external_ad config; for example (true, false, 0) gives
     * {"external_ad":{"is_daemon_open":true,"wallpaper":{"is_open":false,"interval_time":0}}}.
     */
    private void config(boolean daemon, boolean wallpaper, int interval) {
        app.getSharedPreferences("ad_config", 0).edit().putString("config", "{\"external_ad\":{\"is_daemon_open\":"
                + daemon + ",\"wallpaper\":{\"is_open\":" + wallpaper + ",\"interval_time\":" + interval + "}}}").commit();
    }

    /**
     * Resets the app statics, runs init once and returns the next activity started, or null if
     * none was started.
     */
    private Intent prompt() throws Throwable {
        reset.before();
        ServiceManager.getInstance().init();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A canvas backed by a real bitmap of the given size, so its dimensions are real. Instead of
     * painting, it records the count of bitmap draws, the last bitmap drawn with its source and
     * destination, and the path effect of the last path. WidgetsTest uses it too.
     */
    static class Rec extends Canvas {
        int draws;
        Bitmap bitmap;
        Rect src, dst;
        PathEffect effect;

        Rec(int w, int h) {
            super(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap b, Rect s, Rect d, Paint p) {
            draws++;
            bitmap = b;
            src = s;
            dst = d;
        }

        @Override
        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            draws++;
            bitmap = b;
        }

        @Override
        public void drawPath(Path path, Paint p) {
            effect = p.getPathEffect();
        }
    }
}
