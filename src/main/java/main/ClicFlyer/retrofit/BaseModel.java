/*
 * Gives subclasses JSON conversion through Gson: fromJson parses a string into the given class,
 * and toJson serializes the instance with a fresh Gson.
 */
package main.ClicFlyer.retrofit;

import com.google.gson.Gson;

public class BaseModel {
    public static <T> T fromJson(final Class<T> cls, final String sJson) {
        final Gson gson = new Gson();
        return gson.fromJson(sJson, cls);
    }

    public String toJson() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String emptyJson(){
        return "{}";
    }
}
