/*
 * Plain data holder for one hospital's details: name, grade and its display name, address, phone,
 * description, insurance type and its name, bed count and specialties.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

public class HospitalDetailBean {
  public int id; // "id": 4,
  public String name;
  public int grade; // "grade": 4,
  public String grade_name; // "grade_name": "四级医院",
  public String address;
  public String phone;
  public String about;
  public String medical_insurance_type_name;
  public int medical_insurance_type; // "medical_insurance_type": 5,
  public int bed_count;
  public String specialized_subject; // "specialized_subject": "肾内科 ,"
}
