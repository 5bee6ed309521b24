// Stand-in for the app's server, words area: serves the cloud's words (JSON objects keyed by
// objectId, as the word page's cloud client reads them) and keeps the users' reports on words.
// Held in memory.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WordServer {
    private static final WordServer INSTANCE = new WordServer();
    private final Map<String, String> words = new HashMap<>();
    private final List<String> reports = new ArrayList<>();

    public static WordServer getInstance() {
        return INSTANCE;
    }

    /** Stores a word, replacing any with the same objectId. */
    public synchronized void putWord(String json) {
        JsonObject word = JsonParser.parseString(json).getAsJsonObject();
        words.put(word.get("objectId").getAsString(), json);
    }

    /** The word, or null when the server has none with that id. */
    public synchronized String getWord(String id) {
        return words.get(id);
    }

    /** The word when the caller's copy (its vTag in params) is not the current one, else null. */
    public synchronized String syncWord(String id, Map<String, Object> params) {
        String json = words.get(id);
        if (json == null) {
            return null;
        }
        JsonObject word = JsonParser.parseString(json).getAsJsonObject();
        String vTag = word.has("vTag") ? word.get("vTag").getAsString() : null;
        return Objects.equals(vTag, params.get("vTag")) ? null : json;
    }

    /** Records a signed-in user's report on a target; refused without a user. */
    public synchronized boolean report(String targetId, int targetType, String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        reports.add(userId + " " + targetId + " " + targetType);
        return true;
    }

    /** Each report as "user target type". */
    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized void reset() {
        words.clear();
        reports.clear();
    }
}
