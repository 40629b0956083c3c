/*
 * Holds one fixed identifier in ViewIds, valued as the number in its name.
 */
package app.resources3;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class ViewIds {

        public static final int ID_2131362682 = 2131362682;

        private ViewIds() {
        }
    }
}
