package choice;

/** The target a question's choice stands for, by its id and type. */
public final class ChoiceItem {
    private final String targetId;
    private final int targetType;

    /**
     * Both fields are fixed at construction. The id is not checked for null.
     */
    public ChoiceItem(String targetId, int targetType) {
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
