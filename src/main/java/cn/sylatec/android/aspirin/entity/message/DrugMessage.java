package cn.sylatec.android.aspirin.entity.message;

/**
 * One row of the v2 drug-advisory chat (DrugAdvisoryActivity): its kind, its text and its time.
 */
public class DrugMessage {

    /** The user's question, on the right. */
    public static final int TYPE_QUESTION = 0;
    /** An answer of the advisory service, on the left. */
    public static final int TYPE_ANSWER = 1;
    /** The "typing" row shown until the answer is put in its place. */
    public static final int TYPE_TYPING = 2;
    /** An answer naming a drug: its name on the second line, then its link, ".../ID.htm". */
    public static final int TYPE_DRUG = 3;
    /** A question the service suggests; tapping it asks for its answer. */
    public static final int TYPE_SUGGESTION = 4;
    /** The prompt to pick drugs from the user's drug box. */
    public static final int TYPE_CHOOSE_DRUGS = 5;

    public int type;
    public String content;
    public long time;

    public DrugMessage(int type, String content, long time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }
}
