package app.api;

/**
 * Marks a service API; ServiceApi joins it with the lifecycle and the start/stop toggle.
 */
public interface ServiceStatus {
}
