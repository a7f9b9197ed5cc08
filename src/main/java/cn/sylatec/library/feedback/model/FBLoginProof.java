/*
 * Model holding a token string; no setter is declared.
 */
package cn.sylatec.library.feedback.model;

public class FBLoginProof {
    private String token;

    public String getToken() {
        return token;
    }
}
