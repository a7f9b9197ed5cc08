/*
 * Treats any error code below 100, negatives included, as under the limit.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

public class LimitChecks {

    public static boolean isUnderLimit(int errorCode) {
        return errorCode < 100;
    }

}
