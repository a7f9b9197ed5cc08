/*
 * Holds a success flag and an id; toString prints both in one line.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class ReportVoiceStatusResponseBean {
    public boolean success;
    public int id;

    @Override
    public String toString() {
        return "ReportVoiceStatusResponseBean{" +
                "success=" + success +
                ", id=" + id +
                '}';
    }
}
