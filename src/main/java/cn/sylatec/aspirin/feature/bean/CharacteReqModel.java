/*
 * Request body whose only field is an event string.
 */
package cn.sylatec.aspirin.feature.bean;

public class CharacteReqModel {
    //    "event": "10007-getCharacteristic"
    public String event;
}
