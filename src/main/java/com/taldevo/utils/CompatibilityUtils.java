/*
 * Gathers static device and platform checks: system-uid, screen-capture and overlay permission
 * tests, MIUI, Samsung SEM and LG model detection, screen-size and video-resolution adaptation,
 * native library loading and file descriptor logging. Methods read Build fields, system properties
 * or system services on each call and cache no results. Several build on one another:
 * needsOverlayPermission wraps canShowFloatingWindow, which combines isMiui with the app-op check,
 * and getRatioAdaptedVideoResolution starts from getRealScreenRect, which defers to
 * isLgeFlagshipModel. Reflection reaches hidden platform APIs, with a fallback route when a lookup
 * fails.
 */
package com.taldevo.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.UserInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.view.Display;

import com.taldevo.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

public class CompatibilityUtils {

  private static final String TAG = "CompatibilityUtils";

  /**
   * Evaluates to 2038; getFallbackApiLevel returns it on Android O and later.
   */
  private static int devPreviewLevel = 2037 + 1;
  private static boolean ready;

  /**
   * Reads the uid of this app's own package; if the package lookup throws, the exception is
   * swallowed and the answer is false.
   */
  public static boolean isSystemApp(Context context) {
    boolean isSystem = false;
    try {
      int uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
      Logger.debug(TAG, "isSystemApp(): uid=" + uid);
      // 1000 is the system uid
      if (uid == 1000) {
        isSystem = true;
      }
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return isSystem;
  }

  /**
   * Asks the media projection service through reflection whether this uid and package already hold
   * projection permission. The service object comes from MediaProjectionManager's mService field,
   * or, if that read throws, from ServiceManager.getService wrapped by the Stub's asInterface. A
   * failure on either route falls back to hasAppOpBeamingPermission, which can itself throw
   * UnsupportedOperationException.
   */
  public static boolean hasBeamingPermission2(Context context) throws UnsupportedOperationException {
    boolean result;
    try {
      //A hack to get the mMediaProjectionService instance.
      Object ms = null; // service
      Class<?> mediaProjectionManagerClass;
      mediaProjectionManagerClass = Class.forName("android.media.projection" + ".MediaProjectionManager");
      try {
        ms = ReflectionUtils.getFieldValue(mediaProjectionManagerClass,
                context.getSystemService(Context.MEDIA_PROJECTION_SERVICE), "mService");
      } catch (final Exception e) {
        Logger.debug(TAG, "hasBeamingPermission() trying another way to get the service media projection service..");
        Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
        Object binder = ReflectionUtils.invokeMethod(serviceManagerClass, null, "getService",
                new Class[]{String.class}, Context.MEDIA_PROJECTION_SERVICE);
        Class<?> mediaProjectionManagerStubClass = Class.forName(
                "android.media.projection." + "IMediaProjectionManager$Stub");
        ms = ReflectionUtils.invokeMethod(mediaProjectionManagerStubClass, null, "asInterface",
                new Class[]{IBinder.class}, binder);
      }

      int uid = android.os.Process.myUid();
      String packageName = context.getPackageName();
      Class<?> iMediaProjectionManagerClass = Class.forName(("android.media.projection.IMediaProjectionManager"));
      // The method is looked up on the interface class, so the call works whichever route produced
      // the service object.
      Boolean hasPermission = (Boolean) ReflectionUtils.invokeMethod(iMediaProjectionManagerClass, ms,
              "hasProjectionPermission", new Class[]{int.class, String.class}, uid, packageName);
      Logger.debug(TAG, "hasBeamingPermission(): has beaming permission =" + hasPermission);
      result = hasPermission;
    } catch (Exception e1) {
      Logger.error(TAG, "hasBeamingPermission() first method of checking failed!", e1);
      result = hasAppOpBeamingPermission(context);
    }
    return result;
  }

  /**
   * Answers true at once when CAPTURE_VIDEO_OUTPUT is granted to this pid and uid; otherwise reads
   * the hidden OP_PROJECT_MEDIA code and records the op with noteOpNoThrow, answering true only
   * for MODE_ALLOWED. Any failure is rethrown as UnsupportedOperationException.
   */
  public static boolean hasAppOpBeamingPermission(Context context) throws UnsupportedOperationException {
    try {
      AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      if (context.checkPermission("android.permission.CAPTURE_VIDEO_OUTPUT", android.os.Process.myPid(),
              android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
        return true;
      }
      // with OP_PROJECT_MEDIA into account
      int code = (Integer) ReflectionUtils.getStaticFieldValue(opsManager.getClass(), "OP_PROJECT_MEDIA");
      Integer result = (Integer) ReflectionUtils.invokeMethod(opsManager.getClass(), opsManager, "noteOpNoThrow",
              new Class[]{int.class, int.class, String.class}, code, android.os.Process.myUid(), context
              .getPackageName());
      return (result == AppOpsManager.MODE_ALLOWED);
    } catch (Exception e) {
      Logger.error(TAG, "hasBeamingPermission() error!", e);
      throw new UnsupportedOperationException(e);
    }
  }


  /**
   * On MIUI only the app op decides; elsewhere every release below M can always draw overlays.
   */
  public static boolean canShowFloatingWindow(Context context) {
    boolean canShow;
    // Example: a MIUI device whose op is denied gets false even where canDrawOverlays would say
    // true, while a non-MIUI device below M gets true without any check.
    if (isMiui() && isMiuiFloatWindowOpAllowed(context)) {
      canShow = true;
    } else if (isMiui()) {
      canShow = false;
    } else {
      canShow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
    Logger.debug(TAG, "canShowFloatingWindow: " + canShow);
    return canShow;
  }

  public static boolean isReady() {
    return ready;
  }

  /**
   * True only on Android P and later when the component is not a running foreground service;
   * earlier releases always get false.
   */
  public static boolean isServiceBackground(Context context, ComponentName componentName) {
    return CompatibilityUtils.isPie() && !isServiceForeground(context, componentName);
  }

  private static boolean isServiceForeground(Context context, ComponentName componentName) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Integer.MAX_VALUE puts no limit on how many running services are listed.
    List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

    // A null list is read as foreground, so isServiceBackground then reports false.
    if (services == null) {
      return true;
    }

    for (ActivityManager.RunningServiceInfo service : services) {
      if (componentName.equals(service.service) && service.foreground) {
        return true;
      }
    }

    return false;
  }

  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Checks the op for this process's uid against the given package; any exception is logged and
   * read as not allowed.
   */
  public static boolean checkAppOp(Context context, int op, String packageName) {
    final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    try {
      return appOpsManager.checkOp(op, android.os.Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED;
    } catch (Exception ex) {
      Logger.info(TAG, "checkOp: failed " + ex);
      return false;
    }
  }

  public static boolean isMiuiFloatWindowOpAllowed(Context context) {
    boolean allowed = checkAppOp(context, 24, context.getPackageName());
    Logger.debug(TAG, "isMiuiFloatWindowOpAllowed: allowed=" + allowed);
    return allowed;
  }

  public static boolean isMiui() {
    // Only Xiaomi builds are examined; among them, any one of the three MIUI properties being
    // non-empty counts as MIUI.
    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
      boolean miui = !SystemProperties.get("ro.miui.ui.version.code", "").equals("") || !SystemProperties.get(
              "ro.miui.ui.version.name", "").equals("") || !SystemProperties.get("ro.miui.internal.storage", "")
              .equals("");
      Logger.debug(TAG, "isMiui=" + miui);
      return miui;
    }
    Logger.debug(TAG, "isMiui=false");
    return false;
  }

  public static boolean isSamsungSemDevice(Context context) {
    // getSemPlatformVersion returns -1 whenever the feature or field is missing, so only a found
    // version of 0 or more passes.
    if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
      return getSemPlatformVersion(context) >= 0;
    }
    return false;
  }

  /**
   * @return the Samsung SEM platform version, or -1 if it is not available
   */
  public static float getSemPlatformVersion(Context context) {
    try {
      // check if feature is available
      boolean featureAvailable = hasSamsungExperienceFeature(context);
      if (!featureAvailable) return -1;

      // try to get version
      Class<?> buildClazz = Build.VERSION.class;
      // The field is looked up by name at run time; when it is absent the NoSuchFieldException is
      // caught below, together with any Error, and -1 is returned.
      Field feildSemPlatformIntField = buildClazz.getDeclaredField("SEM_PLATFORM_INT");
      int value = (int) feildSemPlatformIntField.getInt(null);
      // Example: 100500 becomes 10500, giving whole part 10500 / 10000 = 1 and fraction 10500 %
      // 10000 / 100 = 5, so "1.5" parses to 1.5. Raw values below 90000 yield -1.
      value -= 90000;
      if (value < 0) {
        return -1;
      }
      return Float.parseFloat((value / 10000) + "." + (value % 10000) / 100);
    } catch (Exception | Error ignore) {
    }
    return -1;
  }

  // Check feature availability
  private static boolean hasSamsungExperienceFeature(Context context) {
    // A null context counts as lacking both features, making getSemPlatformVersion return -1.
    if (context != null) {
      boolean samsungExperienceOld = context.getPackageManager().hasSystemFeature("com.samsung.feature" +
              ".samsung_experience_mobile");
      boolean samsungExperienceNew = context.getPackageManager().hasSystemFeature("com.samsung.feature" +
              ".samsung_experience_mobile_lite");
      return samsungExperienceOld || samsungExperienceNew;
    }
    return false;
  }

  /**
   * Only a background start on Android Q or later can need the permission, and then only when
   * overlays are not allowed; a foreground start always gets false.
   */
  public static boolean needsOverlayPermission(Context context, boolean startInBackground) {
    boolean needed = false;
    if (startInBackground) {
      needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !canShowFloatingWindow(context);
    }
    return needed;
  }

  /**
   * Reads the calling user's UserInfo; a guest is never treated as admin, even if also flagged
   * admin.
   */
  public static boolean isRunningUserAdmin2(Context carCtx) {
    UserManager userManager = UserManager.get(carCtx);
    int userId = UserHandle.myUserId();
    UserInfo info = userManager.getUserInfo(userId);
    Logger.debug(TAG, "isRunningUserAdmin() - guest:" + info.isGuest() + " admin:" + info.isAdmin());
    return !info.isGuest() && info.isAdmin();
  }

  public static boolean isAndroid10OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  /**
   * read asset file into a string.
   * <p>
   * throws runtime exception.
   */
  public static String readAssetAsString(Context context, String fileName) {
    // Every line read gets a '\n' appended, so line endings become '\n' and a non-empty result
    // ends with one; an empty asset gives an empty string. IOException becomes RuntimeException,
    // and the stream closes in finally either way.
    InputStream f = null;
    try {
      f = context.getAssets().open(fileName);
      BufferedReader reader = new BufferedReader(new InputStreamReader(f));
      StringBuilder builder = new StringBuilder();
      String line;
      do {
        line = reader.readLine();
        if (line != null) {
          builder.append(line);
          builder.append('\n');
        }
      } while (line != null);
      return builder.toString();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      if (f != null) {
        try {
          f.close();
        } catch (IOException ignore) {
        }
      }
    }
  }


  /**
   * Bundle.putBinder exists from API 18 (JELLY_BEAN_MR2); below that only putIBinder is offered,
   * so the version check picks the available call.
   */
  public static void putBinder(Bundle bundle, String key, IBinder binder) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      bundle.putBinder(key, binder);
    } else {
      bundle.putIBinder(key, binder);
    }
  }

  /**
   * Mirrors putBinder, so a binder stored by it is read back with the matching call for the
   * running release.
   */
  public static IBinder getBinder(Bundle bundle, String key) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return bundle.getBinder(key);
    }
    return bundle.getIBinder(key);
  }

  /**
   * Uses the default display's real size, system decorations included, anchored at 0,0. On models
   * matched by isLgeFlagshipModel the measured size is replaced by 2880x1440 or 1440x2880 by
   * orientation; a square size counts as portrait.
   */
  public static Rect getRealScreenRect(Context context) {
    DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    Display primaryScreen = manager.getDisplay(Display.DEFAULT_DISPLAY);
    Point maxSize = new Point();
    primaryScreen.getRealSize(maxSize);
    Rect bounds = new Rect(0, 0, maxSize.x, maxSize.y);
    if (CompatibilityUtils.isLgeFlagshipModel()) {
      // fixed resolution, only landscape vs portrait
      if (maxSize.x > maxSize.y) {
        bounds = new Rect(0, 0, 2880, 1440);
      } else {
        bounds = new Rect(0, 0, 1440, 2880);
      }
    }
    return bounds;
  }

  /**
   * Adapts the requested video resolution to the aspect ratio of the main display.
   */
  public static Point getRatioAdaptedVideoResolution(Context context, int width, int height) {
    Rect screen = getRealScreenRect(context);
    // match the orientation of the requested resolution to the screen
    if (screen.height() < screen.width() && height > width || screen.height() > screen.width() && height < width) {
      int swap = height;
      height = width;
      width = swap;
    }
    double screenLongSide;
    int screenShortSide;
    if (screen.width() > screen.height()) {
      screenLongSide = screen.width();
      screenShortSide = screen.height();
    } else {
      screenLongSide = screen.height();
      screenShortSide = screen.width();
    }
    double screenRatio = screenLongSide / screenShortSide;
    double videoLongSide;
    double videoShortSide;
    if (width > height) {
      videoLongSide = width;
      videoShortSide = height;
    } else {
      videoLongSide = height;
      videoShortSide = width;
    }
    // Example: screen 2340x1080 and request 1280x720 give ratios 2.1667 and 1.7778, so the
    // landscape branch keeps height 720 and computes width 2340 * 720 / 1080 = 1560, returning
    // 1560x720. Integer division truncates; ratios within 1e-9 return the possibly swapped request
    // unchanged.
    if (Math.abs(screenRatio - videoLongSide / videoShortSide) > 1e-09) {
      Point adapted;
      if (width > height) {
        adapted = new Point(screen.width() * height / screen.height(), height);
      } else {
        adapted = new Point(width, screen.height() * width / screen.width());
      }
      Logger.debug(TAG, "getRatioAdaptedVideoResolution main display width: " + screen.width() + " height:"
              + screen.height() + "  adapted resolution width:" + adapted.x + " height:" + adapted.y);
      return adapted;
    }
    Logger.debug(TAG, "getRatioAdaptedVideoResolution main display no change");
    return new Point(width, height);
  }

  public static boolean isMediaTekChip() {
    String hardware = Build.HARDWARE.toLowerCase();
    // String.matches needs the whole string to match, so only "mt" plus exactly four digits
    // passes: "MT6765" lowercases to a match, while "mt6765v" does not.
    return hardware.matches("^mt\\d\\d\\d\\d");
  }


  public static boolean isNougatOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public static boolean isPie() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  /**
   * Loads libraries for remote controller
   *
   * @return true if at least one of the libs was loaded
   */
  public static boolean loadGraphicsLibrary() {
    // Each library is tried on its own; any Throwable is logged and the loop goes on, so the
    // result is true when at least one loads.
    String[] libNames = new String[]{"OpenCL", "PVRCOL", "GLES_mali", "llvm-a3xx"};
    String paths = System.getProperty("java.library.path");
    Logger.debug(TAG, "Paths: " + paths);

    boolean isAnyLibLoaded = false;
    for (String libName : libNames) {
      try {
        System.loadLibrary(libName);
        isAnyLibLoaded = true;
        Logger.info(TAG, "Loaded : " + libName);
      } catch (Throwable e) {
        Logger.info(TAG, "Could not load: " + libName + " message:" + e.getMessage());
      }
    }

    return isAnyLibLoaded;
  }

  public static int getMiuiVersionCode() {
    try {
      // A missing property yields the default "0" and so 0; a non-numeric value is caught and also
      // gives 0.
      String miuiVersion = SystemProperties.get("ro.miui.ui.version.code", "0");
      return Integer.parseInt(miuiVersion);
    } catch (NumberFormatException e) {
      Logger.debug(TAG, "failed to parse miui version");
    }

    return 0;
  }

  public static boolean isLgeFlagshipModel() {
    // The manufacturer is compared ignoring case and the upper-cased model only has to contain a
    // listed code, so "LG-H870DS" matches.
    if (Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
      final String model = Build.MODEL;
      if (model.toUpperCase().contains("870DS")
              ||  model.toUpperCase().contains("G600K")
              ||  model.toUpperCase().contains("G600L")
              ||  model.toUpperCase().contains("G600S")
              ||  model.toUpperCase().contains("H870")
              ||  model.toUpperCase().contains("H870K")
              ||  model.toUpperCase().contains("H871")
              ||  model.toUpperCase().contains("H872")
              ||  model.toUpperCase().contains("H873")
              ||  model.toUpperCase().contains("S993")
              ||  model.toUpperCase().contains("US997")
              ||  model.toUpperCase().contains("VS988")
      ) {
        return true;
      }

    }
    return false;
  }

  /**
   * loads native libraries contained in the apk
   * <p>
   * loads either the generic or the sdk version specific library
   * throws exception if can't find the lib
   */
  public static void loadIntegrationLibrary(boolean loadGenericOnly) {
    // Without loadGenericOnly the name carries the SDK level, e.g. "core.integration.29" on API
    // 29; System.loadLibrary throws UnsatisfiedLinkError when it is not packaged, and nothing here
    // catches it.
    if (loadGenericOnly) {
      System.loadLibrary("core.integration");
    } else {
      String libName = "core.integration." + Build.VERSION.SDK_INT;
      System.loadLibrary(libName);
    }
  }

  public static int getFallbackApiLevel() {
    // O and later give devPreviewLevel, exactly N_MR1 gives 2007, and every other release, N
    // included, gives 2005.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return devPreviewLevel;
    }
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
      return 2007;
    }
    return 2005;
  }

  /**
   * Logs the open file descriptors of this process.
   */
  public static void logFileDescriptors(String tag) {
    int myPid = android.os.Process.myPid();
    Process process = null;
    InputStreamReader reader;
    try {
      Runtime runtime = Runtime.getRuntime();
      // Runs ls over this process's /proc fd directory; if the command cannot start, the method
      // logs and returns before reading anything.
      process = runtime.exec("ls -l /proc/" + myPid + "/fd");
      reader = new InputStreamReader(process.getInputStream());
    } catch (Exception e) {
      Logger.debug(tag, "failed logging file descriptor state: " + e);
      return;

    }

    try {
      BufferedReader bufferedReader = new BufferedReader(reader);
      StringBuilder sb = new StringBuilder();
      String line;
      int lineAmount = 0;
      // Reads to end of stream, then logs the whole listing once followed by its line count.
      while ((line = bufferedReader.readLine()) != null) {
        sb.append(line).append("\n");
        lineAmount++;
      }
      Logger.debug(tag, sb.toString());
      Logger.debug(tag, "line amount: " + lineAmount);
      process.destroy();
      reader.close();
    } catch (Exception e) {
      Logger.debug(tag, "failed logging file descriptor state: " + e);
    } finally {
      // Runs on every path after the command started, so the reader is closed even when reading
      // throws.
      IoUtils.closeQuietly(reader);
    }
  }
}
