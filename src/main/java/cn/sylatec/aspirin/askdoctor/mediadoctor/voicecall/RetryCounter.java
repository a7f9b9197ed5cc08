/*
 * Gates repeated attempts: the first tryRetry returns false and starts a run, the next ten return
 * true, and the one after returns false again with the count reset.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

public class RetryCounter {

    private boolean inProgress = false;
    private int count = 0;
    private int maxCount = 10;

    public RetryCounter() {

    }

    public boolean tryRetry() {
        if (inProgress && count < maxCount) {
            count += 1;
            return true;
        }
        inProgress = true;
        count = 0;
        return false;
    }

    public void reset() {
        inProgress = false;
        count = 0;
    }

}
