package cn.sylatec.aspirin.feature.bean;

public class PatientBean {

	/**
	 * avatar : avatar
	 * nickname : nick
	 * sex : 0
	 * location : 0
	 * id : 3
	 * simuid : 100633
	 */

	public String avatar;
	public String nickname;
	/**
	 * sex and location are int codes, and the sample shows 0 for both.
	 */
	public int sex;
	public int location;
	public int id;
	public String simuid;
	
}
