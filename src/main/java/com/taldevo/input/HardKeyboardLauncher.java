/*
 * Opens the system keyboard-layout picker for one physical keyboard, chosen by device name, so the
 * user can set a layout for the active input method. showLanguageSelectionDialog drives it: it
 * lists non-virtual full keyboards, picks the one whose name matches, finds the default input
 * method among the enabled ones, and starts the Settings picker with the device identifier, that
 * method and its current subtype as extras. A failed lookup logs an error and returns without
 * launching; a thrown Exception or Error falls back to the hardware-keyboard settings screen.
 */
package com.taldevo.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputDeviceIdentifier;
import android.os.Build;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HardKeyboardLauncher {
    private static final String TAG = "a";
    /**
     * Keys under which launchLayoutPicker stores the device identifier, input method and subtype
     * for the picker activity.
     */
    private static final String EXTRA_INPUT_DEVICE_IDENTIFIER = "input_device_identifier";
    private static final String EXTRA_INPUT_METHOD_INFO = "input_method_info";
    private static final String EXTRA_INPUT_METHOD_SUBTYPE = "input_method_subtype";
    private static final ComponentName KEYBOARD_LAYOUT_PICKER = new ComponentName("com.android.settings", "com.android.settings.Settings$KeyboardLayoutPickerActivity");

    /**
     * Returns the first device whose name equals str exactly (case-sensitive), or null when none
     * matches, which includes a null str.
     */
    private static InputDevice findDeviceByName(List<InputDevice> list, String str) {
        for (InputDevice next : list) {
            if (next.getName().equals(str)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Compares each enabled method's id with the DEFAULT_INPUT_METHOD secure setting, re-read on
     * every pass; returns null if the default is unset or not among the enabled methods.
     */
    private static InputMethodInfo getCurrentInputMethod(Context context) {
        Iterator<InputMethodInfo> it = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().iterator();
        while (it.hasNext()) {
            InputMethodInfo next = it.next();
            if (next.getId().equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                return next;
            }
        }
        return null;
    }

    /**
     * Skips ids whose device is gone (getDevice returns null) and virtual devices; the result is
     * never null, so callers test size() instead.
     */
    private static List<InputDevice> getFullKeyboards() {
        List<InputDevice> list = null;
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && !device.isVirtual() && device.isFullKeyboard()) {
                if (list == null) {
                    list = new ArrayList<InputDevice>();
                }
                list.add(device);
            }
        }
        if (list == null) {
            list = new ArrayList<InputDevice>();
        }
        return list;
    }

    private static void openHardKeyboardSettings(Context context) {
        // Below API 24 nothing is opened, so the fallback in showLanguageSelectionDialog then only
        // logs.
        if (Build.VERSION.SDK_INT >= 24) {
            context.startActivity(new Intent(Settings.ACTION_HARD_KEYBOARD_SETTINGS).addFlags(268435456));
        }
    }

    private static void launchLayoutPicker(Context context, InputDeviceIdentifier inputDeviceIdentifier, InputMethodInfo inputMethodInfo, InputMethodSubtype inputMethodSubtype) {
        // Targets the picker by explicit component, so startActivity throws if that activity is
        // absent; showLanguageSelectionDialog catches it and falls back.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(KEYBOARD_LAYOUT_PICKER);
        intent.putExtra(EXTRA_INPUT_DEVICE_IDENTIFIER, inputDeviceIdentifier);
        intent.putExtra(EXTRA_INPUT_METHOD_INFO, inputMethodInfo);
        intent.putExtra(EXTRA_INPUT_METHOD_SUBTYPE, inputMethodSubtype);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * name is matched against InputDevice.getName(); str is the toast text, shown only after a
     * successful launch.
     */
    public static void showLanguageSelectionDialog(Context context, String name, String str) {
        try {
            Logger.debug(TAG, "showLanguageSelectionDialog: hidName=" + name);
            List<InputDevice> fullKeyboards = getFullKeyboards();
            if (fullKeyboards.size() == 0) {
                Logger.error(TAG, "showLanguageSelectionDialog: no input device, won't show");
                return;
            }
            InputDevice findDeviceByName = findDeviceByName(fullKeyboards, name);
            if (findDeviceByName == null) {
                Logger.error(TAG, "showLanguageSelectionDialog: couldn't find our HID keyboard, won't show");
                return;
            }
            InputMethodInfo currentInputMethod = getCurrentInputMethod(context);
            if (currentInputMethod == null) {
                Logger.error(TAG, "showLanguageSelectionDialog: couldn't get current input method info");
                return;
            }
            launchLayoutPicker(context, findDeviceByName.getIdentifier(), currentInputMethod, ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype());
            showToast(context, str);
        } catch (Exception | Error e) {
            Logger.error(TAG, "showLanguageSelectionDialog: unable to show. ex=" + e);
            openHardKeyboardSettings(context);
        }
    }

    private static void showToast(Context context, String str) {
        // The toast appears only up to API 23, the range where openHardKeyboardSettings opens
        // nothing.
        if (Build.VERSION.SDK_INT <= 23) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }
}
