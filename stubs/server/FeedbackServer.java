// Stand-in for the app's server, feedback area: the messages users send from the quick feedback
// page. Held in memory.
package server;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackServer {
    private static final FeedbackServer INSTANCE = new FeedbackServer();
    private final List<String> messages = new ArrayList<>();

    public static FeedbackServer getInstance() {
        return INSTANCE;
    }

    public synchronized void submit(String message) {
        messages.add(message);
    }

    public synchronized void reset() {
        messages.clear();
    }
}
