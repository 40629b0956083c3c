/*
 * Turns colon-separated strings, such as secure setting values, into hash sets and back, and wraps
 * one per-user secure setting. The static helpers parse a list string and apply one change. They
 * return either the rebuilt string or the untouched input when nothing changed, so callers can
 * skip a write. SecureSetting.updateValue chains getValue, a function such as one of those
 * helpers, and setValue. Rebuilt strings drop duplicate entries and follow hash set order, not
 * input order.
 */
package com.taldevo.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.internal.util.ArrayUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.function.Function;

public class DelimitedSettings {
    public static final String SEPARATOR = ":";

    private DelimitedSettings() {
    }

    public static abstract class DelimitedSet<T> extends HashSet<T> {
        /**
         * A null string is treated as empty, which splits into no tokens, so the set starts empty.
         */
        public DelimitedSet(String s) {
            s = (s != null) ? s : "";
            for (String sv: TextUtils.split(s, SEPARATOR)) {
                add(parse(sv));
            }
        }

        protected abstract T parse(String s);
        protected String format(T elem) {
            return String.valueOf(elem);
        }

        /**
         * Joins the formatted elements with the separator and adds none at the end; an empty set
         * gives "".
         */
        @Override public String toString() {
            StringBuilder sb = new StringBuilder();
            Iterator<T> iter = iterator();
            if (iter.hasNext()) {
                sb.append(format(iter.next()));
                while (iter.hasNext()) {
                    sb.append(SEPARATOR).append(format(iter.next()));
                }
            }
            return sb.toString();
        }

        public static class StringSet extends DelimitedSet<String> {
            public StringSet(String list) {
                super(list);
            }

            /**
             * Returns the input object itself when the value is already present, so the stored
             * order and any duplicates stay as they were.
             */
            public static String addValue(String list, String value) {
                StringSet set = new StringSet(list);
                if (set.contains(value)) {
                    return list;
                }

                set.add(value);
                return set.toString();
            }

            /**
             * addAll reports whether any value was new; if none was, the original string is
             * returned unchanged.
             */
            public static String addAllValues(String list, Collection<String> values) {
                StringSet set = new StringSet(list);
                if (set.addAll(values)) {
                    return set.toString();
                }

                return list;
            }

            /**
             * Checks the raw tokens directly without building a set, so the text must match a
             * token exactly.
             */
            public static boolean containsValue(String list, String value) {
                String[] values = TextUtils.split(list, SEPARATOR);
                return ArrayUtils.indexOf(values, value) != -1;
            }

            public static String removeValue(String list, String value) {
                StringSet set = new StringSet(list);
                if (!set.contains(value)) {
                    return list;
                }

                set.remove(value);
                return set.toString();
            }

            @Override
            protected String parse(String s) {
                return s;
            }
        }
    }

    public static class ComponentNameSet extends DelimitedSet<ComponentName> {
        public ComponentNameSet(String list) {
            super(list);
        }

        @Override protected ComponentName parse(String s) {
            return ComponentName.unflattenFromString(s);
        }

        @Override protected String format(ComponentName elem) {
            return elem.flattenToString();
        }

        public static String addComponent(String list, ComponentName component) {
            ComponentNameSet set = new ComponentNameSet(list);
            if (set.contains(component)) {
                return list;
            }

            set.add(component);
            return set.toString();
        }

        /**
         * Compares the component's flattened text with the raw tokens, so a stored entry matches
         * only when written in the same form that flattenToString produces.
         */
        public static boolean containsComponent(String list, ComponentName component) {
            return DelimitedSet.StringSet.containsValue(list, component.flattenToString());
        }

        public static String removeComponent(String list, ComponentName component) {
            ComponentNameSet set = new ComponentNameSet(list);
            if (!set.contains(component)) {
                return list;
            }

            set.remove(component);
            return set.toString();
        }
    }

    public static class SecureSetting {
        private final int userId;
        private final ContentResolver resolver;
        private final String name;

        public SecureSetting(ContentResolver resolver, String name, int userId) {
            this.resolver = resolver;
            this.userId = userId;
            this.name = name;
        }

        /**
         * Reads the current value, passes it to func and writes whatever func returns; the result
         * is setValue's success flag.
         */
        public boolean updateValue(Function<String, String> func) {
            return setValue(func.apply(getValue()));
        }

        public String getValue() {
            return Settings.Secure.getStringForUser(resolver, name, userId);
        }

        public boolean setValue(String value) {
            return Settings.Secure.putStringForUser(resolver, name, value, userId);
        }
    }
}
