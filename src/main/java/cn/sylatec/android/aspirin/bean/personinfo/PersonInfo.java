package cn.sylatec.android.aspirin.bean.personinfo;

import cn.sylatec.android.aspirin.bean.PersonInfoBean;

/** The profile as the older person-info screen shows it: the server's profile plus the age. */
public class PersonInfo extends PersonInfoBean {

    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
