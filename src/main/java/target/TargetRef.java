package target;

/** One target of a mission: the id of the studied item and its type. */
public class TargetRef {
    private final String targetId;
    private final int targetType;

    public TargetRef(String targetId, int targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }
}
