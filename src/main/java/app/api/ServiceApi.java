/*
 * Joins ServiceLifecycle, ServiceStatus and ToggleProvider into one type and adds no members.
 */
package app.api;

import common.ToggleProvider;


public interface ServiceApi extends ServiceLifecycle, ServiceStatus, ToggleProvider {
}
