package app.devices;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0004"}, d2 = {"Ls1/b;", "", "Ls1/a;", "m", "device_release"}, k = 1, mv = {1, 5, 1})
public interface DeviceProvider {

    @NotNull
    Device getDevice();
}
