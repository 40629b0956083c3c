package app.api;

import common.ToggleProvider;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003\u00a8\u0006\u0004"},
        d2 = {"Lc3/d;", "Lc3/a;", "Lc3/c;", "Lm1/m;", "app_productionLondonRelease"},
        k = 1,
        mv = {1, 5, 1}
)
public interface ServiceApi extends ServiceLifecycle, ServiceStatus, ToggleProvider {
}
