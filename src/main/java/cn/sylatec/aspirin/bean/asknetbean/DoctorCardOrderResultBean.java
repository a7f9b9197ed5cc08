/*
 * Empty type with no fields, so an instance carries no data at all.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class DoctorCardOrderResultBean {
}
