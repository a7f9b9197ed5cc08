/*
 * Public-field holder for a hospital's profile, such as name, grade, bed count, insurance type,
 * phone, address and specialties, with no logic.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

public class HospitalDetailBean {

    public String about;

    public int bed_count;

    public String grade_name;

    public int id;

    public int medical_insurance_type;

    public String medical_insurance_type_name;

    public String name;

    public String phone;

    public String specialized_subject;

    public String address;

    public int grade;
}
