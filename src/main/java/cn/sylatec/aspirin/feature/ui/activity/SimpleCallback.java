/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package cn.sylatec.aspirin.feature.ui.activity;

public interface SimpleCallback {

    void onCallback();
}
