package jsonparser;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one JSON object from a Gson stream into an org.json object.
 */
public class JsonParser {
    /**
     * Null when the stream holds no JSON object; malformed input throws.
     */
    @Nullable
    public JSONObject parse(JsonReader reader) throws JSONException {
        JsonElement element = com.google.gson.JsonParser.parseReader(reader);
        return element.isJsonObject() ? new JSONObject(element.toString()) : null;
    }
}
