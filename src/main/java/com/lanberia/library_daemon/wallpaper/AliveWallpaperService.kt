/*
 * A live wallpaper service that keeps a shared "alive" flag in WallpaperAliveStore: onCreateEngine
 * sets it to true when WallpaperHelper reports this service enabled, and onDestroy sets it to
 * false. The flag is cached in memory, read from the store on first use, and every write goes to
 * both the cache and the store. Each engine first paints a bundled image, cropped to fill the
 * surface, when its surface is created. When the engine becomes visible and the flag is true, it
 * paints the system wallpaper once and keeps that bitmap, so later visibility changes draw
 * nothing.
 */
package com.lanberia.library_daemon.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.lanberia.library_daemon.R

import lib.base.core.BaseApplication
import lib.base.core.log.LogUtils
import lib.base.core.util.ScreenUtil
import lib.module.daemon.util.BitmapUtils
import lib.module.daemon.util.WallpaperAliveStore
import lib.module.daemon.util.WallpaperHelper

private const val MODULE_WALLPAPER = "AliveWallpaper"

/**
 * 壁纸保活服务
 */
class AliveWallpaperService : WallpaperService() {

    /**
     * Null means the store has not been read yet.
     */
    private var alive: Boolean? = null

    override fun onCreateEngine(): Engine {
        val isEnable = WallpaperHelper.isEnable(AliveWallpaperService::class.java.name)
        LogUtils.d(
            MODULE_WALLPAPER,
            "onCreateEngine $isEnable"
        )
        if (isEnable) {
            // Writes only when the flag is not already true, so repeated engine creation does not
            // rewrite the store.
            if (getAlive() != true) setAlive(true)
        }
        return AliveEngine()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(
            MODULE_WALLPAPER,
            "onDestroy ${getAlive()}"
        )
        // Runs after super.onDestroy, so the store reads false once the service is gone.
        setAlive(false)
    }

    /**
     * The first call loads from the store and later calls return the cache; if the store yields
     * null, the next call reads it again.
     */
    private fun getAlive(): Boolean? {
        if (alive == null) {
            alive = WallpaperAliveStore.read()
        }
        return alive
    }

    /**
     * Null and false both store false, but the cache keeps the argument as given, so
     * setAlive(null) makes the next getAlive read the store again.
     */
    private fun setAlive(isSuccess: Boolean?) {
        if (isSuccess == true) {
            WallpaperAliveStore.save(true)
        } else {
            WallpaperAliveStore.save(false)
        }
        alive = isSuccess
    }

    inner class AliveEngine : Engine() {

        /**
         * 缓存的壁纸位图
         */
        private var cachedBitmap: Bitmap? = null

        /**
         * 读取壁纸作为背景
         */
        private fun createWallpaperBitmap(): Bitmap? {
            val manager: WallpaperManager = WallpaperManager.getInstance(BaseApplication.getApplication())
            return BitmapUtils.drawableToBitmap(manager.drawable)
        }

        /**
         * 绘制背景
         */
        private fun drawBackground(surfaceHolder: SurfaceHolder) {
            // Crops the source image to the surface's aspect ratio around its centre, then
            // stretches that region over the whole surface; any exception is printed and the frame
            // is skipped.
            try {
                val canvas: Canvas? = surfaceHolder.lockCanvas()
                val resBitmap: Bitmap = BitmapFactory.decodeResource(
                    resources,
                    if (BaseApplication.getApplication().isWeatherApp()) R.mipmap.daemon_weather_wallpaper else R.mipmap.daemon_wnl_wallpaper
                )
                // Falls back to the screen size when no canvas is available, though nothing is
                // then drawn.
                val screenWidth =
                    if (canvas != null) canvas.width else ScreenUtil.getScreenWidth(BaseApplication.getApplication())
                        .toInt()
                val screenHeight =
                    if (canvas != null) canvas.height else ScreenUtil.getScreenHeight(BaseApplication.getApplication())
                        .toInt()
                val bitmapWidth = resBitmap.width
                val bitmapHeight = resBitmap.height
                val rectSrc: Rect
                // Example: a 1080x2400 image on a 1080x1920 surface gives scaleWidth 1.0 and
                // scaleHeight 1.25. The first branch then takes destHeight 1920, offset
                // (2400-1920)/2 = 240 and source rect (0,240,1080,2160).
                val scaleWidth = bitmapWidth.toFloat() / screenWidth
                val scaleHeight = bitmapHeight.toFloat() / screenHeight
                if (scaleWidth < scaleHeight) {
                    val destHeight = screenHeight * scaleWidth
                    val offset = (bitmapHeight - destHeight).toInt() / 2
                    rectSrc = Rect(0, offset, bitmapWidth, bitmapHeight - offset)
                } else {
                    val destWidth = screenWidth * scaleHeight
                    val offset = (bitmapWidth - destWidth).toInt() / 2
                    rectSrc = Rect(offset, 0, bitmapWidth - offset, bitmapHeight)
                }
                val rectDest = Rect(0, 0, screenWidth, screenHeight)
                //进行绘制GoGoGo...
                canvas?.drawBitmap(resBitmap, rectSrc, rectDest, null)

                surfaceHolder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 获取背景
         */
        private fun updateWallpaper() {
            LogUtils.d(
                MODULE_WALLPAPER,
                "updateWallpaper  ${getAlive()}"
            )
            //是否保活成功
            if (getAlive() != true) {
                return
            }
            // The wallpaper is fetched and drawn only when there is no cached bitmap or it was
            // recycled; otherwise becoming visible changes nothing on screen.
            if (cachedBitmap == null || cachedBitmap!!.isRecycled) {
                try {
                    LogUtils.d(
                        MODULE_WALLPAPER,
                        "updateWallpaper recreate Bitmap"
                    )
                    cachedBitmap = createWallpaperBitmap()
                    val canvas: Canvas? = surfaceHolder.lockCanvas()
                    // A null wallpaper bitmap draws nothing, but the canvas is still unlocked.
                    cachedBitmap?.let { canvas?.drawBitmap(it, 0f, 0f, null) }
                    surfaceHolder.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            LogUtils.d(
                MODULE_WALLPAPER,
                "onSurfaceCreated ${getAlive()}"
            )
            drawBackground(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            LogUtils.d(
                MODULE_WALLPAPER,
                "onVisibilityChanged visible $visible"
            )
            // Hiding the wallpaper does nothing; only becoming visible can trigger a redraw.
            if (visible) {
                updateWallpaper()
            }
        }
    }
}
