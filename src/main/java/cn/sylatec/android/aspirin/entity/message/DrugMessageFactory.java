package cn.sylatec.android.aspirin.entity.message;

/**
 * Makes the chat rows of DrugAdvisoryActivity; an instance is an answer kept back while the
 * "typing" row shows (the screen's pendingMessage).
 */
public class DrugMessageFactory {

    public final int type;
    public final String content;

    public DrugMessageFactory(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /** A row of the given kind and text, stamped now. */
    public static DrugMessage create(int type, String content) {
        return new DrugMessage(type, content, System.currentTimeMillis());
    }

    /** The kept-back answer as a row, stamped now. */
    public DrugMessage create() {
        return create(type, content);
    }
}
