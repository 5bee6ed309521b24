package fa;

import java.util.List;

/** A page event on the app's event bus, named by its tag. */
public class Event {
    private final String tag;

    public Event(String tag) {
        this.tag = tag;
    }

    /** Whether this is the event named {@code tag}; tags are the bus tags of the page that got it. */
    public boolean matchesTag(String tag, List<String> tags) {
        // The tag argument must not be null. The event's own tag may be.
        return tag.equals(this.tag);
    }
}
