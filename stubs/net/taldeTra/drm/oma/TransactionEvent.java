// Stand-in for the TaldeTra platform.
package net.taldeTra.drm.oma;

public class TransactionEvent {
    private final Content content;
    private final String operation;
    private boolean answer = true;

    public TransactionEvent(Content content, String operation) {
        this.content = content;
        this.operation = operation;
    }

    public Content getContent() {
        return content;
    }

    public String getOperation() {
        return operation;
    }

    public boolean getAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }
}
