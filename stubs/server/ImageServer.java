// Stand-in for the app's image server (avatar and cover uploads, which wait for review). It keeps
// its state in memory; the app's own client code (d7.CropHelper) calls it.
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Uploaded images by request id, each waiting for review. */
public final class ImageServer {
    private static final ImageServer INSTANCE = new ImageServer();

    private final Map<String, byte[]> uploads = new HashMap<>();

    public static ImageServer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        uploads.clear();
        states.clear();
    }

    /** Stores the image of a user's avatar or cover and returns the id of its review request. */
    public synchronized String upload(String userId, String type, byte[] image) {
        String requestId = userId + "/" + type + "/" + UUID.randomUUID();
        uploads.put(requestId, image);
        states.put(requestId, AUDITING);
        return requestId;
    }

    /** Review states of an upload. */
    public static final int AUDITING = 1;
    public static final int APPROVED = 2;
    public static final int REJECTED = -1;

    private final Map<String, Integer> states = new HashMap<>();

    /** The review state of an upload, or null for an unknown request. */
    public synchronized Integer getState(String requestId) {
        return states.get(requestId);
    }

    /** The reviewer's verdict on an upload. */
    public synchronized void review(String requestId, boolean approved) {
        states.put(requestId, approved ? APPROVED : REJECTED);
    }
}
