/*
 * Wraps a tag with the typed account and password in one event. track posts it to the default
 * EventBus for subscribers of this event type.
 */
package fa;

import org.greenrobot.eventbus.EventBus;

/** A sign-in page event carrying what the user typed. */
public class EventTracker extends Event {
    public final String account;
    public final String password;

    public EventTracker(String tag, String account, String password) {
        super(tag);
        this.account = account;
        this.password = password;
    }

    public static void track(String tag, String account, String password) {
        EventBus.getDefault().post(new EventTracker(tag, account, password));
    }
}
