/*
 * Runs a settings screen that previews an animated gradient border on a SurfaceView while the user
 * edits its colours, width, speed, corner curves and notch. Each control writes straight to a
 * SharedPreferences file. A change listener on that file copies the new value into the drawing
 * fields and rebuilds the gradient or the outline path as needed. The preview loop is onDraw
 * reposting itself on the main handler. surfaceChanged must run before a frame can draw, because
 * it sizes the frame and creates the paints and paths. Interstitial ads load on every resume, and
 * the back button shows one on every third exit, counted in a separate counter file.
 */
package com.dalnovex.glowingnotchborder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.dalnovex.extra.AdUtils;
import com.dalnovex.extra.RPHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.util.EnumSet;

public class SettingActivity extends AppCompatActivity implements SurfaceHolder.Callback, AdListener, InterstitialAdListener {
    Canvas canvas;

    private InterstitialAd fbinterstitialAd;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    Bitmap bitmap;
    ColorMatrix colorMatrix, colorMatrixDelta;
    ColorMatrixColorFilter colorMatrixColorFilter;
    Handler handler;
    Paint strokePaint, bitmapPaint, fillPaint;
    Path path, innerPath;
    RelativeLayout notchsetting_layout;
    RelativeLayout rel_ad_layout;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    Switch switchImage;
    SwitchCompat switchNotch;

    /**
     * active gates the frame loop, while isLocked, unlockedOnStart, unlockTime and startTime feed
     * time(); the two times are System.nanoTime readings.
     */
    boolean isLandscape, isLocked, active, unlockedOnStart, visible;
    /**
     * thickness is the normal border width and border_size the lock-screen width, both read as
     * pixels from preferences; angle is the gradient rotation in degrees for the current frame.
     */
    float animation_speed, border_size, angle, thickness;
    /**
     * Size of the drawing frame, where height is the extent along the top edge of a portrait
     * screen and width the extent down its side, whatever the current orientation.
     */
    int height, width;
    /**
     * color1 to color4 are the live gradient colours kept in step by the preference listener;
     * savedColor1 to savedColor4 only seed the swatches, and savedCounter5 is the exit counter as
     * read in onCreate.
     */
    int color1, color2, color3, color4, counter5, savedCounter5, savedColor1, savedColor2, savedColor3, savedColor4;
    long unlockTime, startTime;
    /**
     * pref is always the settings file; preferences starts as the counterStat file and is
     * repointed at the settings file in onCreate, while edit stays bound to counterStat.
     */
    SharedPreferences pref, preferences;
    /**
     * Last colour picked in any of the four dialogs; every new dialog opens on it.
     */
    int select_color = Color.YELLOW;
    SeekBar settings_seekBar,notchseekBar;

    SweepGradient sweepGradient;
    GradientDrawable colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4;
    ColorPickerDialog colorDialog;
    TextView txt_color, txt_color1, txt_color2, txt_color3;
    SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;
    SharedPreferences.Editor edit;
    public static Activity sample_activity;
    public static Activity settings_activity;

    boolean notchEnabled=false;
    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    Runnable bgImgRunnable = new Runnable() {
        public void run() {
            setbgImg();
        }
    };

    /**
     * Runs on the handler through bgImgRunnable; bitmap becomes the decoded file, or null when the
     * file is absent or cannot be decoded, which turns off the image layer in onDraw.
     */
    public void setbgImg() {
        File imgFile = new File(getApplicationContext().getFilesDir() + File.separator + "bg.png");
        if (imgFile.exists()) {
            bitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + File.separator + "bg.png");
            return;
        }
        bitmap = null;
    }

    private void border_shade() {
        // The gradient sweeps round the frame centre with the four colours spaced evenly, because
        // no positions are given; it runs from color1 to color4 and restarts at color1 at the
        // seam. onDraw rotates it each frame through its local matrix, so a rebuilt gradient keeps
        // turning.
        sweepGradient = new SweepGradient(height / 2, width / 2, new int[]{color1, color2, color3, color4}, null);
        strokePaint.setShader(sweepGradient);
    }

    Runnable drawRunnable = new Runnable() {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            onDraw();
        }
    };

    /**
     * lockHardwareCanvas needs API 23, which this annotation records. Each call draws one frame:
     * optional background image, rotating gradient stroke, then a black mask outside the outline.
     * If any step throws, the exception is printed and the frame is not reposted, so the loop
     * stays stopped until surfaceCreated or onVisibilityChanged(true) posts it again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onDraw() {
        float thickness_Size=0.0f;
        try {
            if (active) {
                // Checked every frame so that time() sees an unlock as soon as it happens.
                checkKeyguard();
                canvas = surfaceHolder.getSurface().lockHardwareCanvas();
                // The rotation of -90 degrees plus a shift by height maps a frame point (x, y) to
                // (y, height - x), so the portrait-shaped outline fits a landscape screen.
                if (isLandscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90.0f);
                    matrix.postTranslate(0.0f, height);
                    canvas.setMatrix(matrix);
                }
                // milliseconds since the start animation began
                int time = (int) ((System.nanoTime() - (startTime + 300000000L)) / 1000000L);
                // Before the 300 ms delay has passed time is negative and clamps to 0, where the
                // interpolator returns 0, so no border is drawn; from 0 to 1000 ms the width
                // swells past full size and settles back, and from 1000 ms on the factor stays at
                // exactly 1.
                float overshoot = new OvershootInterpolator().getInterpolation(Math.max(Math.min(time, 1000), 0) / 1000.0f);
                // Blends lock-screen and normal widths: with border_size 20, thickness 40 and
                // time() at 0.5, a settled frame strokes 20 + 20 * 0.5 = 30 pixels.
                thickness_Size = overshoot * (border_size + ((thickness - border_size) * time()));
                // Clears the whole frame first, so nothing from an earlier frame remains under the
                // new stroke.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (bitmap != null && preferences.getBoolean("enableimage", false)) {
                    // Centres the bitmap in the frame; with height 1080 and a 1000-pixel-wide
                    // bitmap, left is 40.
                    float left = (height - bitmap.getWidth()) / 2;
                    float top = (width - bitmap.getHeight()) / 2.0f;
                    // colorMatrix accumulates, because each frame multiplies colorMatrixDelta into
                    // it again. With colorMatrixDelta left as the identity set in surfaceChanged it
                    // stays unchanged; any other colorMatrixDelta would compound every frame.
                    colorMatrix.postConcat(new ColorMatrix(colorMatrixDelta));
                    bitmapPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    canvas.drawBitmap(bitmap, left, top, bitmapPaint);
                }
                // The rotation speeds up as animation_speed rises: at 10 the divisor is 11^1.3,
                // about 22.6, so the gradient turns roughly 44 degrees per second.
                angle = (float) (time / Math.pow(21.0f - animation_speed, 1.3d));
                Matrix matrix = new Matrix();
                matrix.preRotate(angle, height / 2, width / 2);
                sweepGradient.setLocalMatrix(matrix);
                strokePaint.setStrokeWidth(thickness_Size);
                // A stroke width of 0 would still draw a one-pixel hairline, so the path is
                // skipped until the width has grown.
                if (thickness_Size > 0.001f) {
                    canvas.drawPath(path, strokePaint);
                }
                // innerPath has an INVERSE_EVEN_ODD fill, so this paints black everything outside
                // the border outline, masking the screen corners and the notch.
                canvas.drawPath(innerPath, fillPaint);
                surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                // Each frame queues the next on the same handler, so the loop runs while active
                // stays set and until removeCallbacks is called.
                handler.post(drawRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the moment of unlocking: unlockTime is set on the first call that finds the keyguard
     * gone after it was seen active.
     */
    public void checkKeyguard() {
        // inKeyguardRestrictedInputMode reports whether the lock screen is currently showing.
        if (((KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            isLocked = true;
        } else if (isLocked) {
            isLocked = false;
            unlockTime = System.nanoTime();
        }
    }

    /**
     * Returns the blend factor between the lock-screen and normal border widths. It is 0 while
     * locked, 1 if the screen was already unlocked when the animation started, and otherwise a
     * ramp from unlockTime. Milliseconds are truncated to whole numbers before dividing.
     */
    private float time() {
        if (isLocked) {
            return 0.0f;
        }
        if (unlockedOnStart) {
            return 1.0f;
        }
        // An unlock within 200 ms of startTime ramps up in 120 ms and a later one over 500 ms; an
        // unlock 1 s after start that happened 250 ms ago gives 250 / 500 = 0.5.
        if (unlockTime - startTime < 200000000) {
            return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 120.0f);
        }
        return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 500.0f);
    }

    /**
     * Rebuilds path and innerPath from the current frame size and the outline preferences, read
     * through preferences. Callers must have set height and width first, since every coordinate
     * derives from them.
     */
    private void drawRectPlain() {
        float curveTop = preferences.getInt("curvetop", 70);
        float curveBottom = preferences.getInt("curvebottom", 70);
        float notchHeight = preferences.getInt("notchheight", 50);
        // The stored notch width is doubled, so the default of 100 gives a 200-pixel notch.
        float notchWidth = preferences.getInt("notchwidth", 100) * 2;

        float notchRadiusTop = preferences.getInt("notchradiustop", 40);
        float notchRadiusBottom = preferences.getInt("notchradiusbottom", 0);

        // Both extents get 2 pixels and the path starts 1 pixel off, so the outline runs one pixel
        // outside the frame on every side, from -1 to height + 1 across and from -1 to width + 1
        // down.
        float right = height + 2.0f;
        float bottom = width + 2.0f;
        // The straight part of the top edge between the two top corner curves. With height 1080
        // and curveTop 70, right is 1082 and straight is 942.
        float straight = right - (curveTop + curveTop);
        // Gap between the end of a top corner curve and the notch. With straight at 942 and a
        // 200-pixel notch, it is 371.
        float holeHorizontalOffset = (straight - notchWidth) / 2.0f;
        path = new Path();
        // Starts on the right edge just below the top-right curve and runs counter-clockwise on
        // screen: top edge, left side, bottom, right side.
        path.moveTo(right - 1.0f, -1.0f + curveTop);
        path.rQuadTo(0.0f, -curveTop, -curveTop, -curveTop);
        // The notch is cut only in portrait and only when enabled, so landscape always gets the
        // plain outline.
        if (!isLandscape && preferences.getBoolean("enablenotch", false)) {

            //top edge from the top right corner to the notch
            straight = -holeHorizontalOffset + notchRadiusTop;
            path.rLineTo(straight, 0.0f);
            //curve into the notch
            path.rQuadTo(-notchRadiusTop, 0.0f, -notchRadiusTop, notchRadiusTop);


            // Right wall of the notch; with notchRadiusBottom at 0, the notch floor lies
            // notchHeight below the top edge.
            path.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);

            //notch bottom edge
            path.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
            //notch left side

            path.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
            //curve out of the notch
            path.rQuadTo(0.0f, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);

            // Reuses the same negative length as the first run, mirroring it, so this ends where
            // the top-left corner curve starts.
            path.rLineTo(straight, 0.0f);
            //curve at left top corner
            path.rQuadTo(-curveTop, 0.0f, -curveTop, curveTop);
            //vertical left side and curve at left bottom corner
            bottom -= curveTop + curveBottom;
            path.rLineTo(0.0f, bottom);
            path.rQuadTo(0.0f, curveBottom, curveBottom, curveBottom);
            //horizontal all wide bottom side
            path.rLineTo(right - (curveBottom + curveBottom), 0.0f);
            //curve at bottom right corner
            path.rQuadTo(curveBottom, 0.0f, curveBottom, -curveBottom);
            //vertical right side, close path
            path.rLineTo(0.0f, -bottom);
            path.close();
            innerPath = new Path(path);
            innerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            return;
        }
        // Without the notch, the top edge is one straight leftward run.
        path.rLineTo(-straight, 0.0f);
        path.rQuadTo(-curveTop, 0.0f, -curveTop, curveTop);
        // Straight part of the side edges between the top and bottom curves. With width 1920 and
        // both curves at 70, bottom is 1922 and straight is 1782.
        straight = bottom - (curveTop + curveBottom);
        path.rLineTo(0.0f, straight);
        path.rQuadTo(0.0f, curveBottom, curveBottom, curveBottom);
        path.rLineTo(right - (curveBottom + curveBottom), 0.0f);
        path.rQuadTo(curveBottom, 0.0f, curveBottom, -curveBottom);
        path.rLineTo(0.0f, -straight);
        path.close();
        // innerPath is a copy with inverse fill, so filling it covers everything outside the
        // outline. It must be rebuilt whenever path changes.
        innerPath = new Path(path);
        innerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * The frame posted here runs after this callback returns. The holder calls surfaceChanged at
     * least once after surfaceCreated, and surfaceChanged builds the paints and paths onDraw uses.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        handler.post(drawRunnable);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // In both orientations height becomes the side that runs along the top edge of a portrait
        // screen and width the side down it; onDraw's landscape rotation turns that frame to fit
        // the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = h;
            width = w;
            isLandscape = true;
        } else {
            height = w;
            width = h;
            isLandscape = false;
        }
        // The paints must exist before border_shade, which sets the shader on strokePaint. The
        // sizes above must be set before both border_shade and drawRectPlain, which read them.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.black));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.white));


        bitmapPaint = new Paint();
        bitmapPaint.setColor(getResources().getColor(R.color.white));
        // Both matrices start as identity, so the initial filter leaves the bitmap colours
        // unchanged.
        colorMatrix = new ColorMatrix();
        colorMatrixDelta = new ColorMatrix();
        colorMatrix.postConcat(colorMatrixDelta);
        colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        bitmapPaint.setColorFilter(colorMatrixColorFilter);
        border_shade();
        drawRectPlain();
        // The background image is loaded on the handler, after this callback returns.
        handler.post(bgImgRunnable);
    }

    /**
     * Removing the queued frame keeps the loop from locking a surface that is gone; active stays
     * set, so the next surfaceCreated restarts drawing.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacks(drawRunnable);
    }

    /**
     * Restarts the grow-in animation from now. When the screen is unlocked at that moment, time()
     * returns 1 at once and unlockTime is not read.
     */
    public final void onVisibilityChanged(boolean shown) {
        active = shown;
        if (shown) {
            startTime = System.nanoTime();
            checkKeyguard();
            unlockedOnStart = !isLocked;

            if (unlockedOnStart) {
                unlockTime = 0;
            }
            // Restarts the loop; onDraw keeps reposting itself while active is true.
            handler.post(drawRunnable);
            return;
        }
        // Hiding removes any queued frame, and onDraw would not repost anyway because active is
        // now false.
        handler.removeCallbacks(drawRunnable);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        // counterStat holds only the exit counter; edit is taken from it here and keeps writing to
        // it after preferences is repointed below.
        preferences = getSharedPreferences("counterStat", MODE_PRIVATE);
        edit = preferences.edit();


        // Snapshot taken when the screen opens; onBackPressed decides on this value, not on the
        // one it has just incremented.
        savedCounter5 = preferences.getInt("counter5", 0);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        settings_activity = this;
        pref = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);

        switchNotch = (SwitchCompat) findViewById(R.id.switchNotch);
        notchsetting_layout = (RelativeLayout) findViewById(R.id.notchsetting_layout);

        colorSwatch1 = new GradientDrawable();
        colorSwatch2 = new GradientDrawable();
        colorSwatch3 = new GradientDrawable();
        colorSwatch4 = new GradientDrawable();



        txt_color = (TextView) findViewById(R.id.txt_color);
        // Each swatch shows its stored colour, or the same default the gradient uses when nothing
        // is stored.
        savedColor1 = pref.getInt("color.1", Color.argb(255, 236, 243, 27));


        colorSwatch1.setColor(savedColor1);
        txt_color.setBackground(colorSwatch1);
        txt_color1 = (TextView) findViewById(R.id.txt_color1);
        savedColor2 = pref.getInt("color.2", Color.argb(255, 42, 146, 65));

        colorSwatch2.setColor(savedColor2);
        txt_color1.setBackground(colorSwatch2);
        txt_color2 = (TextView) findViewById(R.id.txt_color2);
        savedColor3 = pref.getInt("color.3", Color.argb(255, 180, 6, 183));
        colorSwatch3.setColor(savedColor3);
        txt_color2.setBackground(colorSwatch3);
        txt_color3 = (TextView) findViewById(R.id.txt_color3);
        savedColor4 = pref.getInt("color.4", Color.argb(255, 38, 36, 122));
        colorSwatch4.setColor(savedColor4);
        txt_color3.setBackground(colorSwatch4);

        // Each call restores one seek bar from pref and makes it write every change back under its
        // key; the preference listener registered below turns those writes into drawing changes.
        seekmethod(R.id.animation_Speed, "animationspeed");
        seekmethod(R.id.ThicknessSize, "thiknesssize");
        seekmethod(R.id.Curve_Bottom, "curvebottom");
        seekmethod(R.id.Curve_Top, "curvetop");
        notchseekMethod(R.id.seekBarNotchWidth,"notchwidth");
        notchseekMethod(R.id.seekBarNotchHeight,"notchheight");
        // setChecked runs before the change listener is attached, so restoring the switch writes
        // nothing back.
        notchEnabled = pref.getBoolean("enablenotch", false);
        if (notchEnabled) {
            switchNotch.setChecked(pref.getBoolean("enablenotch", true));
            notchsetting_layout.setVisibility(View.VISIBLE);
        } else {
            switchNotch.setChecked(pref.getBoolean("enablenotch", false));
            notchsetting_layout.setVisibility(View.INVISIBLE);
        }
        switchNotch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writing enablenotch makes the preference listener rebuild the outline with or
                // without the notch; INVISIBLE hides the notch seek bars but keeps their layout
                // space.
                notchEnabled = isChecked;

                if (!notchEnabled) {

                    pref.edit().putBoolean("enablenotch", notchEnabled).apply();
                    notchsetting_layout.setVisibility(View.INVISIBLE);
                } else {
                    pref.edit().putBoolean("enablenotch", notchEnabled).apply();
                    notchsetting_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        txt_color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog opens on select_color, the latest pick from any swatch (yellow at
                // first), not on this swatch's stored colour.
                colorDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setDialogTitle(0).setAllowPresets(true).setAllowCustom(false).setShowAlphaSlider(false).setShowColorShades(true).setColor(select_color).create();
                colorDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    public void onColorSelected(int id, int color) {
                        select_color = color;
                        ((GradientDrawable) txt_color.getBackground()).setColor(select_color);
                        // Storing color.1 makes the preference listener update color1 and rebuild
                        // the gradient, so the preview changes at once.
                        pref.edit().putInt("color.1", select_color).apply();
                    }

                    public void onDialogDismissed(int dialogId) {
                    }
                });
                colorDialog.show(getSupportFragmentManager(), "colorDialog");
            }
        });
        txt_color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setDialogTitle(0).setAllowPresets(true).setAllowCustom(false).setShowAlphaSlider(false).setShowColorShades(true).setColor(select_color).create();
                colorDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    public void onColorSelected(int id, int color) {
                        select_color = color;
                        ((GradientDrawable) txt_color1.getBackground()).setColor(select_color);
                        // Same flow as the first swatch, for the second gradient colour under
                        // color.2.
                        pref.edit().putInt("color.2", select_color).apply();
                    }

                    public void onDialogDismissed(int dialogId) {
                    }
                });
                colorDialog.show(getSupportFragmentManager(), "colorDialog");
            }
        });
        txt_color2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setDialogTitle(0).setAllowPresets(true).setAllowCustom(false).setShowAlphaSlider(false).setShowColorShades(true).setColor(select_color).create();
                colorDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    public void onColorSelected(int id, int color) {
                        select_color = color;
                        ((GradientDrawable) txt_color2.getBackground()).setColor(select_color);
                        // Same flow, for the third gradient colour under color.3.
                        pref.edit().putInt("color.3", select_color).apply();
                    }

                    public void onDialogDismissed(int dialogId) {
                    }
                });
                colorDialog.show(getSupportFragmentManager(), "colorDialog");
            }
        });
        txt_color3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                colorDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setDialogTitle(0).setAllowPresets(true).setAllowCustom(false).setShowAlphaSlider(false).setShowColorShades(true).setColor(select_color).create();
                colorDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    public void onColorSelected(int id, int color) {
                        select_color = color;
                        ((GradientDrawable) txt_color3.getBackground()).setColor(select_color);
                        // Same flow, for the fourth gradient colour under color.4.
                        pref.edit().putInt("color.4", select_color).apply();
                    }

                    public void onDialogDismissed(int dialogId) {
                    }
                });
                colorDialog.show(getSupportFragmentManager(), "colorDialog");
            }
        });
        try {
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


            // From here preferences reads the settings file that the seek bars, switch and colour
            // dialogs write to, so the listener below sees their changes.
            preferences = SettingActivity.this.getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
            sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
                    // Any outline key rebuilds path and innerPath, which the next frame picks up.
                    if (str.equals("enablenotch")
                            || str.equals("curvetop")
                            || str.equals("curvebottom")
                            || str.equals("notchwidth")
                            || str.equals("notchheight")
                            || str.equals("notchradiustop")
                            || str.equals("notchradiusbottom")
                            || str.equals("notchfullnessbottom")) {
                        synchronized (this) {
                            drawRectPlain();
                        }
                    } else if (str.equals("newimage") && preferences.getBoolean("newimage", false)) {
                        preferences.edit().putBoolean("newimage", false).apply();
                        handler.removeCallbacks(bgImgRunnable);
                        handler.post(bgImgRunnable);
                    } else if (str.equals("thiknesssize")) {
                        // Plain width, speed and colour values need no rebuild, because onDraw
                        // reads them every frame; colour changes do rebuild the gradient.
                        thickness = sharedPreferences.getInt("thiknesssize", 20);
                    } else if (str.equals("bordersizelockscreen")) {
                        border_size = sharedPreferences.getInt("bordersizelockscreen", 20);
                    } else if (str.equals("animationspeed")) {
                        animation_speed = sharedPreferences.getInt("animationspeed", 10);
                    } else if (str.equals("color.1")) {
                        color1 = sharedPreferences.getInt("color.1", Color.argb(255, 236, 243, 27));
                        border_shade();
                    } else if (str.equals("color.2")) {
                        color2 = sharedPreferences.getInt("color.2", Color.argb(255, 42, 146, 65));
                        border_shade();
                    } else if (str.equals("color.3")) {
                        color3 = sharedPreferences.getInt("color.3", Color.argb(255, 180, 6, 183));
                        border_shade();
                    } else if (str.equals("color.4")) {
                        color4 = sharedPreferences.getInt("color.4", Color.argb(255, 38, 36, 122));
                        border_shade();
                    }

                }
            };
            // The listener is registered before the initial reads, so no change between the two
            // steps is missed.
            preferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
            thickness = preferences.getInt("thiknesssize", 20);
            border_size = preferences.getInt("bordersizelockscreen", 20);
            animation_speed = preferences.getInt("animationspeed", 10);
            color1 = preferences.getInt("color.1", Color.argb(255, 236, 243, 27));
            color2 = preferences.getInt("color.2", Color.argb(255, 42, 146, 65));
            color3 = preferences.getInt("color.3", Color.argb(255, 180, 6, 183));
            color4 = preferences.getInt("color.4", Color.argb(255, 38, 36, 122));
            // handler must exist before onVisibilityChanged posts a frame, and strokePaint before
            // border_shade sets its shader. height and width are still zero here, so this path and
            // gradient are placeholders that surfaceChanged replaces once the surface size is
            // known.
            strokePaint = new Paint();
            handler = new Handler();
            onVisibilityChanged(true);
            drawRectPlain();
            border_shade();
        } catch (Exception e) {
        }
        // Lets the window lay out beyond the usual screen-decoration limits, so the preview
        // surface can span the whole display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }



    /**
     * Restores one general seek bar and wires it to its key. settings_seekBar is overwritten on
     * each call, so the listener uses the captured pref_key rather than the field.
     */
    private void seekmethod(int seekbar_id, final String pref_key) {
        settings_seekBar = (SeekBar) findViewById(seekbar_id);
        switch (seekbar_id) {
            case R.id.animation_Speed:
                // These defaults match the ones onCreate and drawRectPlain use for the same keys.
                settings_seekBar.setProgress(pref.getInt(pref_key, 10));
                break;
            case R.id.ThicknessSize:
                settings_seekBar.setProgress(pref.getInt(pref_key, 20));
                break;
            case R.id.Curve_Bottom:
                settings_seekBar.setProgress(pref.getInt(pref_key, 70));
                break;
            case R.id.Curve_Top:
                settings_seekBar.setProgress(pref.getInt(pref_key, 70));
                break;
        }
        // The listener is attached after setProgress, so restoring the saved value does not write
        // it back; every later move writes immediately, even mid-drag.
        settings_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt(pref_key, progress).apply();
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * Same pattern as seekmethod for the two notch seek bars, with defaults matching
     * drawRectPlain's notch defaults.
     */
    private void notchseekMethod(int seekbar_id, final String pref_key) {
         notchseekBar = (SeekBar) findViewById(seekbar_id);
        switch (seekbar_id) {
            case R.id.seekBarNotchWidth:
                notchseekBar.setProgress(pref.getInt(pref_key, 100));
                break;
            case R.id.seekBarNotchHeight:
                notchseekBar.setProgress(pref.getInt(pref_key, 50));
                break;

        }
        notchseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt(pref_key, progress).apply();
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Prepares all three interstitial networks; nothing here shows an ad.
     */
    private void loadAds() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUtils.admobInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // Instantiate an InterstitialAd object.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, AdUtils.fbInt);

        // Set listeners for the Interstitial Ad
        fbinterstitialAd.setAdListener(this);

        // load the ad
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

        // IronSource is initialised and asked to load on every call; its listener callbacks do
        // nothing.
        IronSource.init(this, AdUtils.IrnSrc, IronSource.AD_UNIT.INTERSTITIAL);



        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             * */
            @Override
            public void onInterstitialAdReady() {

            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             * @param ironSourceError - IronSourceError Object that represents the reason of the error
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            /**
             * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
             * */
            @Override
            public void onInterstitialAdOpened() {

            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             * */
            @Override
            public void onInterstitialAdClosed() {

            }

            /**
             * Invoked when the ad was opened and shows successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            /**
             * Invoked when the ad fails to show.
             * @param ironSourceError - IronSourceErrorObject that represents the reason of the error
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            /**
             * Invoked when the end user clicked on the interstitial ad.
             * */
            @Override
            public void onInterstitialAdClicked() {

            }

        });
        IronSource.loadInterstitial();

    }

    /**
     * Called only from the delayed runnable in onBackPressed.
     */
    private void showInterstitial() {
        // Show the first interstitial that is ready.
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();


        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();


        } else {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }
        }


    }


    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("Banner", "Destroy");
        super.onDestroy();
    }


    // AdListener methods
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // After dismissal the Facebook ad is released, and a new one is loaded only on the next
        // onResume.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }

    @Override
    public void onError(Ad ad, AdError adError) {


    }

    @Override
    public void onAdLoaded(Ad ad) {


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onBackPressed() {
        // The counter is read back from counterStat rather than from savedCounter5, and commit
        // writes it synchronously before MainActivity starts.
        counter5 = getSharedPreferences("counterStat", MODE_PRIVATE).getInt("counter5", 0);
        counter5++;
        edit.putInt("counter5", counter5).commit();
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        // Returns to MainActivity, clearing any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Exits that open with 0 and 1 store 1 and 2; the exit that opens with 2 stores 3, tries
        // an ad and resets to 0, so an ad is attempted on every third exit.
        if (savedCounter5 == 2) {
            Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
            Handler handler1 = new Handler();
            // The ad is attempted one second later, after finish has already been called on this
            // activity.
            handler1.postDelayed(new Runnable() {
                public void run() {

                    showInterstitial();

                }
            }, 1000);
            finish();
            counter5 = 0;
            edit.putInt("counter5", counter5).commit();
        }
        finish();
    }
}
