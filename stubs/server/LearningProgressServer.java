// Stand-in for the app's server, learning-progress area: which kana a user has answered right in
// the kana exams. Held in memory.
package server;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LearningProgressServer {
    private static final LearningProgressServer INSTANCE = new LearningProgressServer();
    private final Set<String> learned = new LinkedHashSet<>();

    public static LearningProgressServer getInstance() {
        return INSTANCE;
    }

    public synchronized void addLearned(Collection<String> kana) {
        learned.addAll(kana);
    }

    public synchronized Set<String> getLearned() {
        return new LinkedHashSet<>(learned);
    }

    public synchronized void reset() {
        learned.clear();
    }
}
