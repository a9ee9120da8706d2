/*
 * Shows a full-screen preview of an animated glowing border drawn on a SurfaceView, and shows an
 * interstitial ad on some back presses. The border follows the screen's rounded corners and an
 * optional notch. onCreate reads settings from shared preferences and registers a listener that
 * keeps the geometry, colours, sizes and background bitmap in step with later edits.
 * surfaceChanged fixes the dimensions and builds the paints, sweep gradient and outline paths, and
 * the draw loop then repaints each frame by re-posting itself on the main handler. Back presses
 * advance a stored counter that decides when an ad is shown, and onResume reloads the ads from
 * three networks each time.
 */
package com.dalnovex.glowingnotchborder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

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

import java.io.File;
import java.util.EnumSet;

public class SampleActivity extends AppCompatActivity implements SurfaceHolder.Callback,
                                                                 AdListener,
                                                                 InterstitialAdListener
{
  /**
   * Delay in nanoseconds, compared with System.nanoTime, before the border grows in: 300000000 ns
   * is 300 ms after startTime.
   */
  private static final long animationStartDelay = 300000000L;
  /**
   * One frame of the draw loop. onDraw re-posts this same runnable at its end, so the loop runs
   * until it is removed from the handler, active is false, or a frame throws.
   */
  Runnable drawRunnable = new Runnable()
  {
    @SuppressLint("NewApi")
    @Override
    public void run()
    {
      onDraw();
    }
  };
  boolean notchEnabled = false;
  SurfaceView surfaceView;
  Handler handler;
  SurfaceHolder surfaceHolder;
  Paint strokePaint;
  Paint fillPaint;
  Path outerPath;
  Path innerPath;
  /**
   * surfaceChanged sets these so that height holds the short side and width the long side in both
   * orientations; the paths and gradient centre are laid out in portrait coordinates from them.
   */
  int height;
  int width;
  /**
   * border_size is the stroke width while the keyguard is locked, thickness the width reached once
   * unlocked; time() blends between the two.
   */
  float border_size;
  float thickness;
  float animation_speed;
  /**
   * Holds the counterStat file at first in onCreate, where editor is taken from it, then is
   * reassigned to the settings file read by the drawing code and the listener.
   */
  SharedPreferences preferences;
  SharedPreferences pref;
  int color1;
  int color2;
  int color3;
  int color4;
  SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;
  SweepGradient sweepGradient;
  private com.google.android.gms.ads.InterstitialAd interstitialAd;
  private InterstitialAd fbinterstitialAd;
  Canvas canvas;
  /**
   * System.nanoTime values: startTime is when the view last became visible, and unlockTime is when
   * checkKeyguard last saw the keyguard go away, or 0 if it was already unlocked at that point.
   */
  long unlockTime;
  long startTime;
  float angle;
  int savedCounter4;
  /**
   * savedCounter4 is the back-press count read once in onCreate; counter4 is the value written
   * back on each back press.
   */
  int counter4;
  /**
   * active gates onDraw. unlocked is set only in onVisibilityChanged and makes time() return the
   * full thickness at once.
   */
  boolean active;
  boolean visible;
  boolean isLandscape;
  boolean unlocked;
  boolean isKeyguardLocked;
  GradientDrawable colorSwatch1;
  GradientDrawable colorSwatch2;
  GradientDrawable colorSwatch3;
  GradientDrawable colorSwatch4;
  SharedPreferences.Editor editor;
  Paint bitmapPaint;
  /**
   * colorMatrix is the filter for the background bitmap, and colorMatrixDelta is concatenated onto
   * it before each bitmap draw; both start as identity in surfaceChanged.
   */
  ColorMatrix colorMatrix;
  ColorMatrix colorMatrixDelta;
  ColorMatrixColorFilter colorMatrixColorFilter;
  Bitmap bitmap;
  int savedColor1, savedColor2, savedColor3, savedColor4;
  int select_color = Color.YELLOW;
  public static Activity settings_activity;
  public static Activity sample_activity;
  Runnable setBgRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      setbgImg();
    }
  };

  @Override
  protected void onResume(){
    super.onResume();
    loadAds();
  }

  /**
   * Loads bg.png from the app files directory into bitmap, or sets bitmap to null when the file is
   * absent, which makes onDraw skip the background.
   */
  public void setbgImg()
  {
    Context mContext = getApplicationContext();
    bitmap = !new File(mContext.getFilesDir() + File.separator + "bg.png").exists() ? null : BitmapFactory.decodeFile(mContext.getFilesDir() + File.separator + "bg.png");

  }

  private void border_shade()
  {
    // The centre (height / 2, width / 2) is the middle of the portrait drawing space, and null
    // positions spread the four colours evenly around the circle. Replacing the shader lets
    // onDraw's rotation matrix act on the new gradient.
    sweepGradient = new SweepGradient(height / 2, width / 2, new int[]{color1, color2, color3, color4}, null);
    strokePaint.setShader(sweepGradient);
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public void onDraw()
  {
    try
    {
      // Stops the loop once onVisibilityChanged(false) has cleared active. Nothing is re-posted,
      // so drawing resumes only when drawRunnable is posted again.
      if (!active)
      {
        return;
      }
      // Refreshed every frame so that an unlock during the loop records unlockTime and starts the
      // thickness ramp in time().
      checkKeyguard();
      // lockHardwareCanvas needs API 23, hence the RequiresApi on this method. Any exception from
      // here on is caught and printed, and because the re-post at the end is then skipped, the
      // loop stops until something posts drawRunnable again.
      this.canvas = this.surfaceHolder.getSurface().lockHardwareCanvas();


      if (isLandscape)
      {
        Matrix matrix = new Matrix();
        // Rotating by -90 and then shifting down by the short side maps a portrait point (x, y) to
        // (y, height - x), so the same paths fill the landscape surface.
        matrix.preRotate(-90.0F);
        matrix.postTranslate(0.0F, this.height);
        this.canvas.setMatrix(matrix);
      }

      // Milliseconds since the start delay ran out, negative during the first 300 ms. Clamped to
      // 0..1000 and fed to the overshoot curve, this grows the stroke from zero past full size and
      // back over one second; before the delay ends the factor is 0.
      int time = (int) ((System.nanoTime() - (startTime + animationStartDelay)) / 1000000L);
      int clampedTime = Math.max(Math.min(time, 1000), 0);
      float inter = (new OvershootInterpolator()).getInterpolation(clampedTime / 1000f);
      // Example: border_size 10, thickness 30 and time() 0.5 give 20, which is then scaled by the
      // overshoot factor.
      float strokeSize = this.border_size + (this.thickness - this.border_size) * this.time();
      strokeSize *= inter;

      this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


      if (bitmap != null)
      {

        if (preferences.getBoolean("enableimage", false))
        {
          // Centres the bitmap in portrait coordinates; the subtraction and halving are done in
          // int before the float cast. Example: height 1080 and a 1000-pixel-wide bitmap give x =
          // 40.
          float bitmapx = (this.height - bitmap.getWidth()) / 2;
          float bitmapy = (this.width - bitmap.getHeight()) / 2;

          colorMatrix.postConcat(new ColorMatrix(colorMatrixDelta));
          bitmapPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
          this.canvas.drawBitmap(bitmap, bitmapx, bitmapy, bitmapPaint);

        }
      }


      // Rotate the gradient around the centre as time passes
      angle = (float) (time / Math.pow(21.0F - animation_speed, 1.3));
      // Degrees equal milliseconds divided by (21 - animation_speed)^1.3. Example: speed 10 gives
      // 11^1.3, about 22.6, or roughly 44 degrees a second, while speed 20 gives one degree per
      // millisecond.
      Matrix matrix = new Matrix();
      matrix.preRotate(angle, this.height / 2, this.width / 2);
      sweepGradient.setLocalMatrix(matrix);
      strokePaint.setStrokeWidth(strokeSize);


      // Skips the outline while the stroke is effectively zero, as during the start delay.
      if (strokeSize > 0.001f)
      {
        this.canvas.drawPath(this.outerPath, this.strokePaint);
      }
      // Drawn after the stroke. The inverse fill paints everything outside the outline black,
      // which covers the outer half of the centred stroke and the rounded corners, so only the
      // inner half of the glow shows.
      this.canvas.drawPath(this.innerPath, this.fillPaint);
      this.surfaceHolder.getSurface().unlockCanvasAndPost(this.canvas);
      // Schedules the next frame at once on the main thread.
      this.handler.post(this.drawRunnable);

    } catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public void checkKeyguard()
  {
    KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);

    // Only the locked-to-unlocked transition records unlockTime, so later unlocked frames keep
    // that first timestamp.
    if (keyguardManager.inKeyguardRestrictedInputMode())
    {
      isKeyguardLocked = true;
    } else if (isKeyguardLocked)
    {
      this.isKeyguardLocked = false;
      this.unlockTime = System.nanoTime();
    }
  }

  /**
   * Returns a fraction from 0 to 1 that blends the stroke from border_size to thickness. It is 0
   * while locked, 1 if the view became visible already unlocked, and otherwise a linear ramp from
   * unlockTime.
   */
  private float time()
  {
    if (this.isKeyguardLocked)
    {
      return 0.0f;
    }
    if (this.unlocked)
    {
      return 1.0f;
    }
    // An unlock within 200 ms of startTime ramps over 120 ms and a later one over 500 ms. Example:
    // 250 ms after a late unlock gives 0.5.
    if (this.unlockTime - this.startTime < 200000000L)
    {
      return Math.min(1.0f, (System.nanoTime() - this.unlockTime) / 1000000L / 120.0f);
    }
    return Math.min(1.0f, (System.nanoTime() - this.unlockTime) / 1000000L / 500.0f);
  }

  private void drawRectPlain()
  {
    // Outline sizes in pixels from preferences. notchwidth is doubled, so the stored value acts as
    // half the cut-out width.
    float corner_top = this.preferences.getInt("curvetop", 70);
    float corner_bottom = this.preferences.getInt("curvebottom", 70);
    float heightNotch = this.preferences.getInt("notchheight", 50);
    float widthNotch = this.preferences.getInt("notchwidth", 100) * 2;
    float notchRadiusTop = this.preferences.getInt("notchradiustop", 40);
    float notchRadiusBottom = this.preferences.getInt("notchradiusbottom", 0);

    // The path's horizontal extent _width is the short side and its vertical extent _height the
    // long side, each padded by 2 so the outline lies 1 pixel outside every edge.
    float _width = this.height + 2;
    float _height = this.width + 2;
    float straight = _width - (corner_top + corner_top);
    float holeHorizontalOffset = (straight - widthNotch) / 2.0F;
    this.outerPath = new Path();
    // Starts on the right edge just below the top-right corner and runs counter-clockwise on
    // screen; the rQuadTo rounds that corner into the top edge.
    this.outerPath.moveTo(_width - 1.0F, -1.0F + corner_top);
    this.outerPath.rQuadTo(0.0F, -corner_top, -corner_top, -corner_top);

    // Top edge with the notch cut-out, then the rest of the outline; the segments after this block
    // are the outline without a notch.
    if (!this.isLandscape && this.preferences.getBoolean("enablenotch", false))
    {
      // Negative run to the notch: the notch and its two top radii are centred in the straight top
      // edge. Example: straight 942, notch width 200 and radius 40 give an offset of 371 and a 331
      // run on each side, and 331 + 40 + 200 + 40 + 331 = 942.
      straight = -holeHorizontalOffset + notchRadiusTop;
      this.outerPath.rLineTo(straight, 0.0F);
      this.outerPath.rQuadTo(-notchRadiusTop, 0.0F, -notchRadiusTop, notchRadiusTop);
      // Together with the top radius, the vertical runs reach a depth of heightNotch -
      // notchradiusbottom; the defaults 50 and 0 give 50.
      this.outerPath.rLineTo(0.0F, heightNotch - notchRadiusTop - notchRadiusBottom);
      this.outerPath.rLineTo(-widthNotch + notchRadiusBottom + notchRadiusBottom, 0.0F);
      this.outerPath.rLineTo(0.0F, -heightNotch + notchRadiusTop + notchRadiusBottom);
      this.outerPath.rQuadTo(0.0F, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
      this.outerPath.rLineTo(straight, 0.0F);
      this.outerPath.rQuadTo(-corner_top, 0.0F, -corner_top, corner_top);
      _height -= corner_top + corner_bottom;
      this.outerPath.rLineTo(0.0F, _height);
      this.outerPath.rQuadTo(0.0F, corner_bottom, corner_bottom, corner_bottom);
      this.outerPath.rLineTo(_width - (corner_bottom + corner_bottom), 0.0F);
      this.outerPath.rQuadTo(corner_bottom, 0.0F, corner_bottom, -corner_bottom);
      this.outerPath.rLineTo(0.0F, -_height);
      this.outerPath.close();
      // Returns early so that the no-notch segments below are not appended to the finished path.
      this.innerPath = new Path(this.outerPath);
      this.innerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
      return;
    }
    // Without a notch this is the straight top edge between the two top corners. Example: short
    // side 1080 gives _width 1082; with corner_top 70, straight is 942.
    this.outerPath.rLineTo(-straight, 0.0F);
    this.outerPath.rQuadTo(-corner_top, 0.0F, -corner_top, corner_top);
    // Length of each straight side. Example: long side 2340 gives _height 2342, and with both
    // corners at 70, side is 2202.
    float side = _height - (corner_top + corner_bottom);
    this.outerPath.rLineTo(0.0F, side);
    this.outerPath.rQuadTo(0.0F, corner_bottom, corner_bottom, corner_bottom);
    this.outerPath.rLineTo(_width - (corner_bottom + corner_bottom), 0.0F);
    this.outerPath.rQuadTo(corner_bottom, 0.0F, corner_bottom, -corner_bottom);
    this.outerPath.rLineTo(0.0F, -side);
    this.outerPath.close();
    this.innerPath = new Path(this.outerPath);
    this.innerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    // Starts the draw loop once a surface exists to lock a canvas from.
    this.handler.post(this.drawRunnable);
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
  {
    // In both branches height ends up as the short side and width as the long side.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      this.height = height;
      this.width = width;
      isLandscape = true;
    } else
    {
      this.height = width;
      this.width = height;
      isLandscape = false;
    }


    // The paints and filter are recreated on every size change. border_shade must run after this
    // because it installs the gradient on the new strokePaint, and drawRectPlain needs the new
    // height and width.
    this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setColor(getResources().getColor(R.color.black));
    this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setColor(getResources().getColor(R.color.white));


    bitmapPaint = new Paint();
    bitmapPaint.setColor(getResources().getColor(R.color.white));

    this.colorMatrix = new ColorMatrix();


    this.colorMatrixDelta = new ColorMatrix();
    this.colorMatrix.postConcat(this.colorMatrixDelta);


    this.colorMatrixColorFilter = new ColorMatrixColorFilter(this.colorMatrix);
    bitmapPaint.setColorFilter(colorMatrixColorFilter);


    border_shade();
    drawRectPlain();
    // The background bitmap is loaded later on the handler, outside this callback.
    this.handler.post(this.setBgRunnable);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
    // Drops any queued frame while no surface exists.
    this.handler.removeCallbacks(this.drawRunnable);
  }

  public final void onVisibilityChanged(boolean visible)
  {
    this.active = visible;
    if (visible)
    {
      // Resetting startTime replays the 300 ms delay and the overshoot grow-in each time the view
      // becomes visible.
      this.startTime = System.nanoTime();
      checkKeyguard();
      // Becoming visible while already unlocked means full thickness at once. Becoming visible
      // while locked leaves unlocked false, so a later unlock ramps through time().
      unlocked = !isKeyguardLocked;

      if (unlocked)
      {
        unlockTime = 0L;
      }
      handler.post(drawRunnable);
    } else
    {
      handler.removeCallbacks(drawRunnable);
    }
  }


  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sample);
    // Until the reassignment below, preferences points at the counterStat file; editor goes on
    // writing the back-press counter there afterwards.
    preferences = getSharedPreferences("counterStat", MODE_PRIVATE);
    editor = preferences.edit();
    savedCounter4 = preferences.getInt("counter4", 0);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    settings_activity = this;
    pref = getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE);
    colorSwatch1 = new GradientDrawable();
    colorSwatch2 = new GradientDrawable();
    colorSwatch3 = new GradientDrawable();
    colorSwatch4 = new GradientDrawable();



    // The saved colours fill the four swatch drawables. The border itself uses color1 to color4,
    // which are read again below with the same defaults.
    savedColor1 = pref.getInt("color.1", Color.argb(255, 236, 243, 27));
    colorSwatch1.setColor(savedColor1);

    savedColor2 = pref.getInt("color.2", Color.argb(255, 42, 146, 65));
    colorSwatch2.setColor(savedColor2);

    savedColor3 = pref.getInt("color.3", Color.argb(255, 180, 6, 183));
    colorSwatch3.setColor(savedColor3);

    savedColor4 = pref.getInt("color.4", Color.argb(255, 38, 36, 122));
    colorSwatch4.setColor(savedColor4);

    notchEnabled = pref.getBoolean("enablenotch", false);

    try
    {
      this.surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
      this.surfaceHolder = surfaceView.getHolder();
      this.surfaceHolder.addCallback(this);
      this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      // From here on, preferences is the settings file, the same one pref reads.
      this.preferences = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
      this.sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
      {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String str)
        {
          // Geometry keys rebuild the outline paths. Any other key goes to the chain below, and
          // keys not listed there are ignored.
          if (!str.equals("enablenotch") && !str.equals("curvetop") && !str.equals("curvebottom") && !str.equals("notchwidth") && !str.equals("notchheight") && !str.equals("notchradiustop") && !str.equals("notchradiusbottom") && !str.equals("notchfullnessbottom"))
          {
            // Clearing the flag fires this listener again with newimage false, which the
            // getBoolean check turns into a no-op. Removing the runnable first leaves only one
            // queued reload.
            if (str.equals("newimage") && SampleActivity.this.preferences.getBoolean("newimage", false))
            {
              SampleActivity.this.preferences.edit().putBoolean("newimage", false).apply();

              SampleActivity.this.handler.removeCallbacks(SampleActivity.this.setBgRunnable);
              SampleActivity.this.handler.post(SampleActivity.this.setBgRunnable);
            } else if (str.equals("thiknesssize"))
            {

              SampleActivity.this.thickness = preferences.getInt("thiknesssize", 20);
            } else if (str.equals("bordersizelockscreen"))
            {

              SampleActivity.this.border_size = preferences.getInt("bordersizelockscreen", 20);
            } else if (str.equals("animationspeed"))
            {

              SampleActivity.this.animation_speed = preferences.getInt("animationspeed", 10);
            } else if (str.equals("color.1"))
            {

              // Each colour change rebuilds the gradient, so the next frame uses the new colour.
              SampleActivity.this.color1 = preferences.getInt("color.1", Color.argb(255, 236, 243, 27));
              SampleActivity.this.border_shade();
            } else if (str.equals("color.2"))
            {

              SampleActivity.this.color2 = preferences.getInt("color.2", Color.argb(255, 42, 146, 65));
              SampleActivity.this.border_shade();
            } else if (str.equals("color.3"))
            {

              SampleActivity.this.color3 = preferences.getInt("color.3", Color.argb(255, 180, 6, 183));
              SampleActivity.this.border_shade();
            } else if (str.equals("color.4"))
            {

              SampleActivity.this.color4 = preferences.getInt("color.4", Color.argb(255, 38, 36, 122));
              SampleActivity.this.border_shade();
            }
          } else
          {
            synchronized (this)
            {
              SampleActivity.this.drawRectPlain();
            }
          }
        }
      };
      this.preferences.registerOnSharedPreferenceChangeListener(this.sharedPreferenceChangeListener);
      this.thickness = preferences.getInt("thiknesssize", 20);
      this.border_size = preferences.getInt("bordersizelockscreen", 20);
      this.animation_speed = preferences.getInt("animationspeed", 10);
      this.color1 = preferences.getInt("color.1", Color.argb(255, 236, 243, 27));
      this.color2 = preferences.getInt("color.2", Color.argb(255, 42, 146, 65));
      this.color3 = preferences.getInt("color.3", Color.argb(255, 180, 6, 183));
      this.color4 = preferences.getInt("color.4", Color.argb(255, 38, 36, 122));

      // A placeholder paint gives border_shade below a target; surfaceChanged replaces it along
      // with the gradient.
      this.strokePaint = new Paint();
      this.handler = new Handler();
      // Starts the grow-in timing and the loop here. As in onDraw, a frame that throws ends the
      // loop until surfaceCreated posts drawRunnable again.
      onVisibilityChanged(true);
      // The paths built here use the default zero size; surfaceChanged rebuilds them with the real
      // dimensions.
      drawRectPlain();


      border_shade();
    } catch (Exception e)
    {

    }
    // Allows the window to extend outside the screen, so the border can reach the physical edges.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }


  /**
   * Runs on every onResume. It builds a fresh Google interstitial, replaces the Facebook one after
   * destroying the old one, and re-initialises IronSource, each with a load request.
   */
  private void loadAds()
  {
    //admob
    interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
    interstitialAd.setAdUnitId(AdUtils.admobInt);
    if (interstitialAd.isLoading() || interstitialAd.isLoaded())
    {

    }
    else
    {
      AdRequest adRequest = new AdRequest.Builder()
              .build();
      interstitialAd.loadAd(adRequest);
    }

    //fb
    if (fbinterstitialAd != null)
    {
      // Releases the previous Facebook ad before the field is replaced.
      fbinterstitialAd.destroy();
      fbinterstitialAd = null;
    }

    // Create the interstitial unit with a placement ID.
    fbinterstitialAd = new InterstitialAd(this, AdUtils.fbInt);

    // Set a listener to get notified on changes or when the user interact with the ad.
    fbinterstitialAd.setAdListener(this);

    // Initiate a request to load an ad.
    fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

    IronSource.init(this, AdUtils.IrnSrc, IronSource.AD_UNIT.INTERSTITIAL);

    // The callbacks are empty; readiness is checked later through isInterstitialReady.
    IronSource.setInterstitialListener(new InterstitialListener()
    {
      @Override
      public void onInterstitialAdReady() {

      }

      @Override
      public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

      }

      @Override
      public void onInterstitialAdOpened() {

      }

      @Override
      public void onInterstitialAdShowSucceeded() {

      }

      @Override
      public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

      }

      @Override
      public void onInterstitialAdClicked() {

      }

      @Override
      public void onInterstitialAdClosed() {

      }
    });
    IronSource.loadInterstitial();

  }

  /**
   * Shows the first ready interstitial in the order Facebook, Google, IronSource, and does nothing
   * if none is ready.
   */
  private void showInterstitial()
  {
    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded())
    {
      fbinterstitialAd.show();

    }
    else if (interstitialAd != null && interstitialAd.isLoaded())
    {
      interstitialAd.show();

    }
    else if(IronSource.isInterstitialReady()){

      IronSource.showInterstitial();
    }

  }

  @Override
  public void onDestroy()
  {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    Log.e("Banner", "Destroy");
    super.onDestroy();
  }

  @Override
  public void onInterstitialDismissed(Ad ad)
  {
    // Clearing the field makes showInterstitial skip Facebook until the next onResume creates a
    // new ad.
    fbinterstitialAd.destroy();
    fbinterstitialAd = null;
  }

  @Override
  public void onBackPressed()
  {
    // Reads the stored value rather than savedCounter4, so each back press adds one to what is on
    // disk.
    counter4 = getSharedPreferences("counterStat", MODE_PRIVATE).getInt("counter4", 0);//check counter value
    counter4 = counter4 + 1;
    editor.putInt("counter4", counter4).commit();
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);

    // Decided by the value read in onCreate. Example: launches that open with 0 and then 1 store 1
    // and 2; the next launch opens with 2, shows the toast, schedules the ad and stores 0 again.
    if (savedCounter4 == 2)
    {
      Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();

      // The ad is shown one second later through a new main-thread handler, after MainActivity has
      // been started.
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          showInterstitial();
        }
      }, 1000);
      finish();
      counter4 = 0;
      editor.putInt("counter4", counter4).commit();
    }
    finish();
  }

  @Override
  public void onError(Ad ad, AdError adError)
  {

  }

  @Override
  public void onAdLoaded(Ad ad)
  {

  }

  @Override
  public void onAdClicked(Ad ad)
  {

  }

  @Override
  public void onLoggingImpression(Ad ad)
  {

  }

  @Override
  public void onInterstitialDisplayed(Ad ad)
  {

  }
}
