/*
 * Base model that carries a message string shared by feedback responses.
 */
package cn.sylatec.library.feedback.model;

public class CommonBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
