package app.ids;

public final class ViewIds {
    private ViewIds() {}

    public static final class IdGroup {
        /**
         * Values come from R.id, so renaming either resource breaks these lines.
         */
        public static final int firstId = R.id.firstId;
        public static final int secondId = R.id.secondId;

        private IdGroup() {}
    }
}
