/*
 * Holds three mutable public fields, defaulting to mode 1, status -1 and enabled true.
 */
package cn.sylatec.aspirin.model;

public class ModeConfig {

    public int mode = 1;
    public int status = -1;
    public boolean enabled = true;
}
