/*
 * Maps this module's layout resources to their generated data-binding classes for androidx data
 * binding. A static SparseIntArray turns each R.layout ID into a small local index. getDataBinder
 * switches on that index, checks that the view's tag names the same layout, and builds the
 * matching BindingImpl. getLayoutId works the other way, from a tag string to a layout ID, and
 * convertBrIdToString turns variable indexes into names. collectDependencies returns the base
 * adapters mapper as the single dependency.
 */
package com.taldevo.webphone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.databinding.ActivityWebRtcPairingBindingImpl;
import com.taldevo.webphone.databinding.BasicPermmissionsBindingImpl;
import com.taldevo.webphone.databinding.ConnectToPcBindingImpl;
import com.taldevo.webphone.databinding.ConnectedBindingImpl;
import com.taldevo.webphone.databinding.GenericGrantPermissionScreenBindingImpl;
import com.taldevo.webphone.databinding.WelcomeToNotificationsBindingImpl;
import com.taldevo.webphone.databinding.WelcomeBatteryOptimizationsBindingImpl;
import com.taldevo.webphone.databinding.WelcomeBindingImpl;
import com.taldevo.webphone.databinding.WelcomeOverlayBindingImpl;
import com.taldevo.webphone.databinding.WelcomeToBatteryOptimizationsBindingImpl;
import com.taldevo.webphone.databinding.WelcomeToNotificationsActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats 0 as an unknown layout, so no constant here may be 0.
   */
  private static final int LAYOUT_ACTIVITY_WEB_RTCPAIRING = 1;

  private static final int LAYOUT_BASIC_PERMMISSIONS = 2;

  private static final int LAYOUT_CONNECT_TO_PC = 3;

  private static final int LAYOUT_CONNECTED = 4;

  private static final int LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN = 5;

  private static final int LAYOUT_WELCOME = 6;

  private static final int LAYOUT_WELCOME_TO_BATTERY_OPTIMIZATIONS = 7;

  private static final int LAYOUT_WELCOME_TO_NOTIFICATIONS = 8;

  private static final int LAYOUT_WELCOME_TO_NOTIFICATIONS_ACTIVITY = 9;

  private static final int LAYOUT_WELCOME_TO_OVERLAY = 10;

  private static final int LAYOUT_WELCOME_TO_RUNTIME_BATTERY_OPTIMIZATIONS = 11;

  /**
   * Filled once by the static block below. Each layout put here also needs a case in getDataBinder
   * and a tag in LayoutTags. Without the case, getDataBinder returns null; without the tag,
   * getLayoutId returns 0.
   */
  private static final SparseIntArray LAYOUT_ID_TO_TAG_INDEX = new SparseIntArray(11);

  static {
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.activity_web_rtcpairing, LAYOUT_ACTIVITY_WEB_RTCPAIRING);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.basic_permmissions, LAYOUT_BASIC_PERMMISSIONS);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.connect_to_pc, LAYOUT_CONNECT_TO_PC);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.connected, LAYOUT_CONNECTED);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.generic_grant_permission_screen, LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome, LAYOUT_WELCOME);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome_to_battery_optimizations, LAYOUT_WELCOME_TO_BATTERY_OPTIMIZATIONS);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome_to_notifications, LAYOUT_WELCOME_TO_NOTIFICATIONS);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome_to_notifications_activity, LAYOUT_WELCOME_TO_NOTIFICATIONS_ACTIVITY);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome_to_overlay, LAYOUT_WELCOME_TO_OVERLAY);
    LAYOUT_ID_TO_TAG_INDEX.put(R.layout.welcome_to_runtime_battery_optimizations, LAYOUT_WELCOME_TO_RUNTIME_BATTERY_OPTIMIZATIONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds only the base adapters mapper from the androidx library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID outside 0 to 4, so an unknown ID gives null instead
    // of throwing.
    String tmpVal = VariableNames.VARIABLE_NAMES.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.connected gives index 4 and reaches the LAYOUT_CONNECTED case. A layout ID
    // missing from the table gives 0, which skips the switch and returns null.
    int localizedLayoutId = LAYOUT_ID_TO_TAG_INDEX.get(layoutId);
    if(localizedLayoutId > 0) {
      // Reached only for known layouts, so a view with no tag throws RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_WEB_RTCPAIRING: {
          // Calling equals on the literal also works when the tag is not a String. Example: the
          // tag "layout/activity_web_rtcpairing_0" builds the binding, while any other tag for
          // this layout throws IllegalArgumentException showing the value received.
          if ("layout/activity_web_rtcpairing_0".equals(tag)) {
            return new ActivityWebRtcPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_rtcpairing is invalid. Received: " + tag);
        }
        case  LAYOUT_BASIC_PERMMISSIONS: {
          if ("layout/basic_permmissions_0".equals(tag)) {
            return new BasicPermmissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_permmissions is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECT_TO_PC: {
          if ("layout/connect_to_pc_0".equals(tag)) {
            return new ConnectToPcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_to_pc is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTED: {
          if ("layout/connected_0".equals(tag)) {
            return new ConnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connected is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERIC_GRANT_PERMISSION_SCREEN: {
          if ("layout/generic_grant_permission_screen_0".equals(tag)) {
            return new GenericGrantPermissionScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_grant_permission_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME: {
          if ("layout/welcome_0".equals(tag)) {
            return new WelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME_TO_BATTERY_OPTIMIZATIONS: {
          if ("layout/welcome_to_battery_optimizations_0".equals(tag)) {
            return new WelcomeToBatteryOptimizationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_battery_optimizations is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME_TO_NOTIFICATIONS: {
          if ("layout/welcome_to_notifications_0".equals(tag)) {
            return new WelcomeToNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME_TO_NOTIFICATIONS_ACTIVITY: {
          if ("layout/welcome_to_notifications_activity_0".equals(tag)) {
            return new WelcomeToNotificationsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_notifications_activity is invalid. Received: " + tag);
        }
        // Here the binding class is WelcomeOverlayBindingImpl, and the runtime battery layout
        // below uses WelcomeBatteryOptimizationsBindingImpl. These class names do not follow the
        // layout names, so each pair must stay as written.
        case  LAYOUT_WELCOME_TO_OVERLAY: {
          if ("layout/welcome_to_overlay_0".equals(tag)) {
            return new WelcomeOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME_TO_RUNTIME_BATTERY_OPTIMIZATIONS: {
          if ("layout/welcome_to_runtime_battery_optimizations_0".equals(tag)) {
            return new WelcomeBatteryOptimizationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_to_runtime_battery_optimizations is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout ID that is not in LAYOUT_ID_TO_TAG_INDEX.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_TO_TAG_INDEX.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for null. After that check, this overload
      // returns null in every case.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. An unknown tag also returns 0, the same
    // not-found value the layout table uses. Example: "layout/welcome_0" gives R.layout.welcome.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class VariableNames {
    /**
     * Index 0 is "_all", and indexes 1 to 4 name the click-listener variables. An index outside 0
     * to 4 reads as null.
     */
    static final SparseArray<String> VARIABLE_NAMES = new SparseArray<String>(5);
    static {
      VARIABLE_NAMES.put(0, "_all");
      VARIABLE_NAMES.put(1, "onBackButtonClickListener");
      VARIABLE_NAMES.put(2, "onMainButtonClickListener");
      VARIABLE_NAMES.put(3, "onShareButtonClickListener");
      VARIABLE_NAMES.put(4, "onSkipButtonClickListener");
    }
  }

  private static class LayoutTags {
    /**
     * The reverse of LAYOUT_ID_TO_TAG_INDEX, keyed by the same tag strings that getDataBinder
     * compares. If a tag changes in one place but not the other, getLayoutId and getDataBinder
     * disagree about that layout.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(11);
    static {
      TAG_TO_LAYOUT_ID.put("layout/activity_web_rtcpairing_0", R.layout.activity_web_rtcpairing);
      TAG_TO_LAYOUT_ID.put("layout/basic_permmissions_0", R.layout.basic_permmissions);
      TAG_TO_LAYOUT_ID.put("layout/connect_to_pc_0", R.layout.connect_to_pc);
      TAG_TO_LAYOUT_ID.put("layout/connected_0", R.layout.connected);
      TAG_TO_LAYOUT_ID.put("layout/generic_grant_permission_screen_0", R.layout.generic_grant_permission_screen);
      TAG_TO_LAYOUT_ID.put("layout/welcome_0", R.layout.welcome);
      TAG_TO_LAYOUT_ID.put("layout/welcome_to_battery_optimizations_0", R.layout.welcome_to_battery_optimizations);
      TAG_TO_LAYOUT_ID.put("layout/welcome_to_notifications_0", R.layout.welcome_to_notifications);
      TAG_TO_LAYOUT_ID.put("layout/welcome_to_notifications_activity_0", R.layout.welcome_to_notifications_activity);
      TAG_TO_LAYOUT_ID.put("layout/welcome_to_overlay_0", R.layout.welcome_to_overlay);
      TAG_TO_LAYOUT_ID.put("layout/welcome_to_runtime_battery_optimizations_0", R.layout.welcome_to_runtime_battery_optimizations);
    }
  }
}
