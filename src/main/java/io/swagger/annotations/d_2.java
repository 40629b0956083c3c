/*
 * Annotation carrying a parameter's location, key, name and optional description; with no
 * @Retention it keeps the default CLASS retention, so reflection cannot read it at runtime.
 */
package io.swagger.annotations;

import java.util.HashMap;
import java.util.Map;

public @interface d_2 {
    a_2 in();

    String key();

    String name();

    String description() default "";

    enum a_2 {
        HEADER, QUERY;
        private static Map<String, a_2> names = new HashMap<>();
        static {
            names.put("header", HEADER);
            names.put("query", QUERY);
        }
        public static a_2 forValue(String value) {
            // Lowercases before lookup, so "Header" gives HEADER; an unknown string returns null
            // and a null argument throws NullPointerException.
            return names.get(value.toLowerCase());
        }
        public String toValue() {
            for(Map.Entry<String, a_2> entry : names.entrySet()) {
                if(entry.getValue() == this) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }
}
