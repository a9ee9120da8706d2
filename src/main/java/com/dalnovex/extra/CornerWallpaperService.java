/*
 * Runs a live wallpaper engine that draws the border on a hardware canvas, one frame after
 * another, through a single handler. Settings are read when the engine is created and kept current
 * by a preference listener: outline keys rebuild the paths, colour keys rebuild the gradient, and
 * the sizes are simply read by the next frame. onSurfaceChanged sets the portrait-shaped size
 * fields and builds the gradient and paths that every frame uses. Visibility starts and stops the
 * frame loop, and the keyguard state decides whether the border shows its lock-screen width or its
 * full thickness.
 */
package com.dalnovex.extra;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import java.io.File;

/**
 * The live wallpaper: the rotating four-colour glowing border with rounded corners, the optional
 * notch cut-out and the optional background image, drawn from the settings in
 * RPHelper.share_pref_key. SampleActivity and SettingActivity draw the same border as previews.
 */
public class CornerWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CornerEngine();
    }

    class CornerEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * 300 ms in nanoseconds: the border stays hidden this long after startTime, then grows
         * over the following second.
         */
        private static final long animationStartDelay = 300000000L;
        /**
         * Bound to the looper of the thread that builds the engine; frames and background decodes
         * are both posted here, so they run one at a time.
         */
        final Handler handler = new Handler();
        final Runnable drawRunnable = new Runnable() {
            public void run() {
                onDraw();
            }
        };
        final Runnable setBgRunnable = new Runnable() {
            public void run() {
                setbgImg();
            }
        };
        SharedPreferences preferences;
        Paint strokePaint, fillPaint;
        Path outerPath, innerPath;
        SweepGradient sweepGradient;
        Bitmap bitmap;
        int height, width;
        int color1, color2, color3, color4;
        float border_size, thickness, animation_speed;
        long startTime, unlockTime;
        boolean active, isLandscape, unlocked, isKeyguardLocked;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // From here every edit to this preference file made through the same SharedPreferences
            // instance reaches onSharedPreferenceChanged, until onDestroy unregisters the
            // listener.
            preferences = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
            preferences.registerOnSharedPreferenceChangeListener(this);
            thickness = preferences.getInt("thiknesssize", 20);
            border_size = preferences.getInt("bordersizelockscreen", 20);
            animation_speed = preferences.getInt("animationspeed", 10);
            // The colours and strokePaint must both be ready before onSurfaceChanged calls
            // border_shade, which builds a gradient from the colours and sets it on strokePaint.
            readColors();
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.BLACK);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            setbgImg();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            switch (key) {
                case "enablenotch":
                case "curvetop":
                case "curvebottom":
                case "notchwidth":
                case "notchheight":
                case "notchradiustop":
                case "notchradiusbottom":
                    drawRectPlain();
                    break;
                case "newimage":
                    // The previews reset the flag too, so a reset seen here may follow a raise that
                    // another listener took first: both reload, and one decode stays queued.
                    if (preferences.getBoolean("newimage", false)) {
                        preferences.edit().putBoolean("newimage", false).apply();
                    }
                    handler.removeCallbacks(setBgRunnable);
                    // Posting moves the file decode out of the listener onto the handler queue;
                    // the first frame after it draws the new bitmap.
                    handler.post(setBgRunnable);
                    break;
                case "thiknesssize":
                    thickness = preferences.getInt("thiknesssize", 20);
                    break;
                case "bordersizelockscreen":
                    border_size = preferences.getInt("bordersizelockscreen", 20);
                    break;
                case "animationspeed":
                    animation_speed = preferences.getInt("animationspeed", 10);
                    break;
                case "color.1":
                case "color.2":
                case "color.3":
                case "color.4":
                    readColors();
                    // A SweepGradient takes its colours only when it is built, so a new one has to
                    // replace the old one on strokePaint.
                    border_shade();
                    break;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            active = visible;
            if (visible) {
                // The intro replays each time the wallpaper shows; when already unlocked, time()
                // gives the full width at once.
                startTime = System.nanoTime();
                checkKeyguard();
                // When the wallpaper is shown on the lock screen, unlocked stays false until the
                // next showing, so a later unlock ramps the width through time() instead of
                // jumping to it.
                unlocked = !isKeyguardLocked;
                if (unlocked) {
                    unlockTime = 0L;
                }
                startDrawing();
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            startDrawing();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // height is the short side and width the long side, as in the previews.
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // A 1080×1920 portrait surface gives height 1080 and width 1920, and a 1920×1080
            // landscape surface gives the same pair.
            this.height = isLandscape ? height : width;
            this.width = isLandscape ? width : height;
            border_shade();
            drawRectPlain();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            handler.removeCallbacks(drawRunnable);
            super.onSurfaceDestroyed(holder);
        }

        /**
         * Each frame posts the next, so removing what is queued first keeps a single frame loop.
         */
        private void startDrawing() {
            handler.removeCallbacks(drawRunnable);
            handler.post(drawRunnable);
        }

        void setbgImg() {
            File file = new File(getFilesDir(), "bg.png");
            // A missing file clears the bitmap, and decodeFile returns null for a file it cannot
            // decode, which also leaves no background.
            bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }

        private void readColors() {
            color1 = preferences.getInt("color.1", Color.argb(255, 236, 243, 27));
            color2 = preferences.getInt("color.2", Color.argb(255, 42, 146, 65));
            color3 = preferences.getInt("color.3", Color.argb(255, 180, 6, 183));
            color4 = preferences.getInt("color.4", Color.argb(255, 38, 36, 122));
        }

        private void border_shade() {
            // Centred on the middle of the portrait-shaped drawing space; with null positions the
            // four colours are spaced evenly round the circle.
            sweepGradient = new SweepGradient(height / 2, width / 2, new int[]{color1, color2, color3, color4}, null);
            strokePaint.setShader(sweepGradient);
        }

        void onDraw() {
            try {
                if (!active) {
                    return;
                }
                checkKeyguard();
                Canvas canvas = getSurfaceHolder().getSurface().lockHardwareCanvas();
                // The drawing is laid out in portrait coordinates. In landscape, a -90° turn plus
                // a shift down by the short side maps (x, y) to (y, height - x), which fills the
                // wider surface.
                if (isLandscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90.0F);
                    matrix.postTranslate(0.0F, height);
                    canvas.setMatrix(matrix);
                }
                // Milliseconds since startTime less the 300 ms delay, and negative during the
                // delay: 800 ms after startTime gives 500.
                int time = (int) ((System.nanoTime() - (startTime + animationStartDelay)) / 1000000L);
                // The input is clamped to 0..1 s. The overshoot curve is 0 until the delay ends,
                // briefly passes 1, then settles at 1, so the border swells in.
                float inter = new OvershootInterpolator().getInterpolation(Math.max(Math.min(time, 1000), 0) / 1000f);
                // The width runs from border_size while locked to thickness once unlocked, scaled
                // by the intro: border 20, thickness 40, time() 0.5 and inter 1 give 30.
                float strokeSize = (border_size + (thickness - border_size) * time()) * inter;
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (bitmap != null && preferences.getBoolean("enableimage", false)) {
                    // Centred in the portrait-shaped space with integer halves; a bitmap larger
                    // than that space gets negative offsets and is cropped on both sides.
                    canvas.drawBitmap(bitmap, (height - bitmap.getWidth()) / 2, (width - bitmap.getHeight()) / 2, null);
                }
                Matrix matrix = new Matrix();
                // The angle grows by 1/(21 - speed)^1.3 degrees per millisecond. Speed 10 gives
                // 11^1.3 ≈ 22.6, about 44° a second or one turn every 8 s; speed 20 gives 1° per
                // millisecond.
                matrix.preRotate((float) (time / Math.pow(21.0F - animation_speed, 1.3)), height / 2, width / 2);
                sweepGradient.setLocalMatrix(matrix);
                strokePaint.setStrokeWidth(strokeSize);
                if (strokeSize > 0.001f) {
                    canvas.drawPath(outerPath, strokePaint);
                }
                // The fill is drawn after the stroke, so black covers the stroke's outer half
                // beyond the outline as well as the corners and the notch; only the inner half of
                // the border shows.
                canvas.drawPath(innerPath, fillPaint);
                getSurfaceHolder().getSurface().unlockCanvasAndPost(canvas);
                handler.post(drawRunnable);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        void checkKeyguard() {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // A locked state sets the flag at once. The unlock time is stamped only on the change
            // from locked to unlocked, so later unlocked polls keep the first stamp.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                isKeyguardLocked = true;
            } else if (isKeyguardLocked) {
                isKeyguardLocked = false;
                unlockTime = System.nanoTime();
            }
        }

        /**
         * 0 while locked, 1 when already unlocked as the wallpaper showed, else a ramp from the
         * unlock: 120 ms if it came within 200 ms of startTime, 500 ms otherwise.
         */
        private float time() {
            if (isKeyguardLocked) {
                return 0.0f;
            }
            if (unlocked) {
                return 1.0f;
            }
            // An unlock 100 ms after startTime picks the 120 ms ramp, so 60 ms after the unlock
            // time() returns 0.5.
            float ramp = unlockTime - startTime < 200000000L ? 120.0f : 500.0f;
            return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000L / ramp);
        }

        /**
         * The outline runs one pixel past each surface edge, from the top right corner leftwards,
         * with the notch cut into the top edge when enablenotch is on (portrait only).
         */
        private void drawRectPlain() {
            float corner_top = preferences.getInt("curvetop", 70);
            float corner_bottom = preferences.getInt("curvebottom", 70);
            float heightNotch = preferences.getInt("notchheight", 50);
            // The stored value is half the notch width.
            float widthNotch = preferences.getInt("notchwidth", 100) * 2;
            float notchRadiusTop = preferences.getInt("notchradiustop", 40);
            float notchRadiusBottom = preferences.getInt("notchradiusbottom", 0);
            // _width spans the short side and _height the long side, each 2 px larger, so the
            // outline runs from -1 to size + 1: 1080×1920 gives 1082 and 1922.
            float _width = height + 2;
            float _height = width + 2;
            float top = _width - (corner_top + corner_top);
            Path path = new Path();
            path.moveTo(_width - 1.0F, -1.0F + corner_top);
            path.rQuadTo(0.0F, -corner_top, -corner_top, -corner_top);
            if (!isLandscape && preferences.getBoolean("enablenotch", false)) {
                // Half of what the top edge leaves beside the notch, shortened by the top radius
                // and negative because the path heads left. The defaults give top 942 and -(942 -
                // 200)/2 + 40 = -331, and 331 + 40 + 200 + 40 + 331 makes up the same 942.
                float beside = -(top - widthNotch) / 2.0F + notchRadiusTop;
                path.rLineTo(beside, 0.0F);
                path.rQuadTo(-notchRadiusTop, 0.0F, -notchRadiusTop, notchRadiusTop);
                // Notch depth less both radii: the defaults leave 50 - 40 - 0 = 10 px, straight
                // down to y = 49.
                path.rLineTo(0.0F, heightNotch - notchRadiusTop - notchRadiusBottom);
                path.rLineTo(-widthNotch + notchRadiusBottom + notchRadiusBottom, 0.0F);
                path.rLineTo(0.0F, -heightNotch + notchRadiusTop + notchRadiusBottom);
                path.rQuadTo(0.0F, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                path.rLineTo(beside, 0.0F);
            } else {
                path.rLineTo(-top, 0.0F);
            }
            path.rQuadTo(-corner_top, 0.0F, -corner_top, corner_top);
            float side = _height - (corner_top + corner_bottom);
            path.rLineTo(0.0F, side);
            path.rQuadTo(0.0F, corner_bottom, corner_bottom, corner_bottom);
            path.rLineTo(_width - (corner_bottom + corner_bottom), 0.0F);
            path.rQuadTo(corner_bottom, 0.0F, corner_bottom, -corner_bottom);
            path.rLineTo(0.0F, -side);
            path.close();
            // The inverse even-odd copy paints black everywhere outside the outline.
            innerPath = new Path(path);
            innerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            outerPath = path;
        }
    }
}
