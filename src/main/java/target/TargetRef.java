package target;

/** What a mission tests: a target (a word, a kana, ...) by its id and type. */
public final class TargetRef {
    private final String targetId;
    private final int targetType;

    /**
     * Both fields are final with no setters, so a ref never changes.
     */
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
