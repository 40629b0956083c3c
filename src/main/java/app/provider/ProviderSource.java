/*
 * Supplies a MemoryReport; @NotNull marks that implementations must not return null.
 */
package app.provider;


import org.jetbrains.annotations.NotNull;

public interface ProviderSource {

    @NotNull
    MemoryReport getProvider();
}
