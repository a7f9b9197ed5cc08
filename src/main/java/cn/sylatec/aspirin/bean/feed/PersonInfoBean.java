package cn.sylatec.aspirin.bean.feed;

public class PersonInfoBean {
  /**
   * These keys spell the field names sex and children_type.
   */
  public static final String KEY_sex = "sex";
  public static final String KEY_children_type = "children_type";
  /**
   * BOY/GIRL are values for sex, and NO_CHILDREN/HAS_CHILDREN are values for children_type.
   */
  public static final int BOY = 1;   //性别，1=男， 2=女
  public static final int GIRL = 2;
  public static final int NO_CHILDREN = 1;///1为无子女，2为有子女
  public static final int HAS_CHILDREN = 2;///1为无子女，2为有子女,

  public int id; // ID
  public String avatar; //头像
  public String nick_name; //用户登录名
  public String cellphone; //手机号
  public String mobile; //cellphone同步字段  手机号
  public String email; //邮箱
  public String wechat_nickname; //微信昵称
  /**
   * The default 0 is neither BOY nor GIRL, so read it as unset.
   */
  public int sex; //性别1是男2是女
  public int age; //年龄
  public String birthday; // 生日
  public String avatar_url;//头像
  public int mobile_status; //手机账号绑定状态 1=待绑定 2=已绑定
  public int email_status; // 邮箱账号绑定状态 1=待绑定 2=已绑定
  /**
   * The default 0 is neither NO_CHILDREN nor HAS_CHILDREN.
   */
  public int children_type; //子女情况 1无子女 2有子女
  public int height;//身高
  public double weight;//体重
  public int age_scope; //年龄段 1=18岁以下 2=18-26岁 3=27-35岁 4=36-45岁 5=46-55岁 6=56-70岁 7=70岁以上
  public boolean restrict_access;//是否限制访问权限 false--不限制 true--限制访问
  public boolean agree_privacy_protocol;// 是否同意 “隐私协议” true--已同意 false--未同意
}
