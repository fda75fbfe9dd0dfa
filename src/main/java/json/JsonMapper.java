/*
 * Wraps one shared Gson instance to turn objects into JSON and back.
 */
package json;

import com.google.gson.Gson;

/** Turns objects into JSON and back. */
public final class JsonMapper {

    public final Gson gson = new Gson();

    /**
     * Takes a raw Class, so the caller must cast the result.
     */
    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
