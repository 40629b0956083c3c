package com.taldevo.common.services.phonebook;

/**
 * The accounts that hold a contact, and the actions that each account's app offers on it.
 */
public class AccountInfo {

    public static class AccountKey {
        public final String name;
        public final String type;

        public AccountKey(String name, String type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof AccountKey
                    && name.equals(((AccountKey) other).name)
                    && type.equals(((AccountKey) other).type);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + type.hashCode();
        }
    }

    /**
     * One data row that an account's app keeps on a contact under its own MIME type, such as
     * "Message +1 555 0100": actionId is the row's id, iconHandle the account type whose icon
     * shows it.
     */
    public static class AccountAction {
        public final String mimeType;
        public final String summary;
        public final String details;
        public final String iconHandle;
        public final String actionId;

        public AccountAction(String mimeType, String summary, String details, String iconHandle, String actionId) {
            this.mimeType = mimeType;
            this.summary = summary;
            this.details = details;
            this.iconHandle = iconHandle;
            this.actionId = actionId;
        }
    }
}
