/*
 * A gson-fire post-processor whose serialize hook merges annotated map fields into the enclosing
 * JSON object; the FieldInspector passed to the constructor finds those fields, and the
 * deserialize hook does nothing.
 */
package serialization.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.gsonfire.annotations.MergeMap;
import io.gsonfire.PostProcessor;
import io.gsonfire.util.reflection.FieldInspector;

import java.lang.reflect.Field;
import java.util.Map;

@Deprecated
public final class AdditionalPropertiesSerializer implements PostProcessor {
   private final FieldInspector reflector;

   @Override
   public void postDeserialize(Object value, JsonElement json, Gson gson) {
   }

   @Override
   public void postSerialize(JsonElement json, Object value, Gson gson) {
      if (value == null) {
         return;
      }

      // Copies the entries of every annotated map field onto the serialized object
      for (Field field : this.reflector.getAnnotatedMembers(value.getClass(), MergeMap.class)) {
         try {
            Map map = (Map) field.get(value);
            JsonObject obj = json.getAsJsonObject();
            // Each map is serialized with the same Gson and its members are added one by one;
            // JsonObject.add replaces an existing member, so a map key named id overwrites a
            // serialized field named id.
            for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(map).getAsJsonObject().entrySet()) {
               obj.add(entry.getKey(), entry.getValue());
            }
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         }
      }
   }

   public AdditionalPropertiesSerializer(FieldInspector reflector) {
      this.reflector = reflector;
   }
}
