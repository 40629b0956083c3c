package com.taldevo.signal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.gsonfire.GsonFireBuilder;

import java.lang.reflect.Type;

/**
 * The Gson that turns the signal models into request bodies and reply bodies into models.
 */
public class JSON {
    private Gson gson = createGson().create();

    public static GsonBuilder createGson() {
        return new GsonFireBuilder().createGsonBuilder();
    }

    public <T> T deserialize(String body, Type returnType) {
        try {
            return gson.fromJson(body, returnType);
        } catch (JsonParseException e) {
            // A String reply that is not JSON is handed back as it came.
            if (returnType.equals(String.class))
                return (T) body;
            else
                throw (e);
        }
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }
}
