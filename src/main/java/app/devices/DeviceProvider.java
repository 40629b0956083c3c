/*
 * Declares a source of DeviceInfo whose getter is marked never null.
 */
package app.devices;


import org.jetbrains.annotations.NotNull;

public interface DeviceProvider {

    @NotNull
    DeviceInfo getDevice();
}
