/*
 * Holds a success flag and an id returned from a request.
 */
package cn.sylatec.aspirin.feature.bean;

public class CommonCharacteristicModel {

    public boolean success;
    public int id;
}
