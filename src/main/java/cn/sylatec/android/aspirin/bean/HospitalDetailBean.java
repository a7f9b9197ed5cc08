/*
 * Mutable holder for one record: an id, a name, two int codes each paired with a name string, a
 * count and several free-text fields. Each field has a getter and a setter that store and return
 * values unchanged. An int code and its name string are kept in step only by whoever fills the
 * bean. Unset fields stay 0 or null.
 */
package cn.sylatec.android.aspirin.bean;

public class HospitalDetailBean {
    private int id;
    private String name;
    /**
     * grade and grade_name are separate fields; setting one never updates the other, so they can
     * disagree if only one is set.
     */
    private int grade;
    private String grade_name;
    /**
     * Like grade, medical_insurance_type and its _name field are independent and unchecked.
     */
    private int medical_insurance_type;
    private String medical_insurance_type_name;
    /**
     * bed_count is a plain int with no lower bound enforced here.
     */
    private int bed_count;
    private String specialized_subject;
    private String address;
    private String about;
    private String phone;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setMedical_insurance_type(int medical_insurance_type) {
        this.medical_insurance_type = medical_insurance_type;
    }

    public void setMedical_insurance_type_name(String medical_insurance_type_name) {
        this.medical_insurance_type_name = medical_insurance_type_name;
    }

    public void setBed_count(int bed_count) {
        this.bed_count = bed_count;
    }

    public void setSpecialized_subject(String specialized_subject) {
        this.specialized_subject = specialized_subject;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public int getMedical_insurance_type() {
        return medical_insurance_type;
    }

    public String getMedical_insurance_type_name() {
        return medical_insurance_type_name;
    }

    public int getBed_count() {
        return bed_count;
    }

    public String getSpecialized_subject() {
        return specialized_subject;
    }

    public String getAddress() {
        return address;
    }

    public String getAbout() {
        return about;
    }

    /**
     * phone's accessors come after the others but behave the same way, storing and returning the
     * value as given.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
