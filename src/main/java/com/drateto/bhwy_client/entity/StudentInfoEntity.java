/*
 * Holds one student's profile as String fields. Every setter stores its argument as is, null
 * included, with no parsing or checks, and every getter returns the stored value, so a field not
 * yet set reads as null. Several facts are kept twice, as an id beside a display name or as a
 * bhwy_ field beside a plain one, and each copy is set on its own.
 */
package com.drateto.bhwy_client.entity;

/**
 * Student record filled from the login response; all fields start null. Only a few
 * fields are read back, the rest are set and kept.
 */
public class StudentInfoEntity {

	// 登录标志  islogin
	private String islogin;

	// 学生id  id
	private String id;

	// 注册号  reg_no
	private String reg_no;

	// 站点id  site_id
	private String site_id;

	// 密码  password
	private String password;

	// 学生姓名  name
	private String name;

	// 生日  birthday
	private String birthday;

	// 学位  degree
	private String degree;

	// 学历  edu
	private String edu;

	// 电子邮件  email
	private String email;

	// 传真  fax
	private String fax;

	// 民族名称  folkname
	private String folkname;

	// 民族  folk
	private String folk;

	// 性别  gender
	private String gender;

	// 毕业专业  graduate_major
	private String graduate_major;

	// 学号  study_no
	private String study_no;

	// 录取时间  matriculate_date
	private String matriculate_date;

	// matriculate_position
	private String matriculate_position;

	// 考试批次id  bhwy_test_batch_id
	private String bhwy_test_batch_id;

	// 职务  bhwy_position
	private String bhwy_position;

	// 第二专业id  bhwy_second_major_id
	private String bhwy_second_major_id;

	// 第三专业id  bhwy_third_major_id
	private String bhwy_third_major_id;

	// 工作地址  bhwy_work_address
	private String bhwy_work_address;

	// 工作电话  bhwy_work_phone
	private String bhwy_work_phone;

	// 工作邮编  bhwy_work_postalcode
	private String bhwy_work_postalcode;

	// 出生地  bhwy_birthplace
	private String bhwy_birthplace;

	// 学习形式  bhwy_lrn_type
	private String bhwy_lrn_type;

	// 工作时间  bhwy_work_time
	private String bhwy_work_time;

	// 毕业专业  bhwy_graduated_major
	private String bhwy_graduated_major;

	// 毕业学校  graduated_sch
	private String graduated_sch;

	// 毕业时间  graduated_time
	private String graduated_time;

	// 家庭地址  home_address
	private String home_address;

	// 家庭邮编  home_postalcode
	private String home_postalcode;

	// 工作地址  work_address
	private String work_address;

	// 工作邮编  work_postalcode
	private String work_postalcode;

	// 籍贯  hometown
	private String hometown;

	// 证件号码  idcard
	private String idcard;

	// 证件类型  card_type
	private String card_type;

	// 家庭电话  homephone
	private String homephone;

	// 手机  mobilephone
	private String mobilephone;

	// 电话  phone
	private String phone;

	// 备注  note
	private String note;

	// 职务  position
	private String position;

	// 职称  title
	private String title;

	// 工作单位  workplace
	private String workplace;

	// 政治面貌id  zzmm
	private String zzmm;

	// 政治面貌名称  zzmmname
	private String zzmmname;

	// 班级id  class_id
	private String class_id;

	// 教务类型id  edutype_id
	private String edutype_id;

	// 年级id  grade_id
	private String grade_id;

	// 专业id  major_id
	private String major_id;

	// study_form
	private String study_form;

	// graduate_no
	private String graduate_no;

	// 学习状态  study_status
	private String study_status;

	// 状态  status
	private String status;

	// 入学日期  entrance_date
	private String entrance_date;

	// 是否毕业  isgraduated
	private String isgraduated;

	// 毕业时间  graduate_operate_time
	private String graduate_operate_time;

	// 照片链接  photo_link
	private String photo_link;

	// 考生号  ksh
	private String ksh;

	// re10
	private String re10;

	// 登录次数  login_nom
	private String login_nom;

	// 最后登录时间  last_login_time
	private String last_login_time;

	// 最后登录ip  last_login_ip
	private String last_login_ip;

	// 毕业学校名称  school_name
	private String school_name;

	// 毕业学校代码  school_code
	private String school_code;

	// 毕业年份  graduate_year
	private String graduate_year;

	// 毕业证号  graduate_cardno
	private String graduate_cardno;

	// 班级名称  class_name
	private String class_name;

	// 年级名称  grade_name
	private String grade_name;

	// 学习中心名称  sity_name
	private String sity_name;

	// tixiid
	private String tixiid;

	// 学习中心id  studycenterid
	private String studycenterid;

	// 专业名称  major_name
	private String major_name;

	// 教务类型名称  edutype_name
	private String edutype_name;

	// 学习形式  lrn_type
	private String lrn_type;

	// 学制  schooling_length
	private String schooling_length;

	// 学习形式名称  lrn_type_name
	private String lrn_type_name;

	// 学制名称  schooling_length_name
	private String schooling_length_name;

	// 批次ID  batch_id
	private String batch_id;

	/**
	 * Returns the login flag exactly as set; it is null until setIslogin runs, so a comparison
	 * written as literal.equals(getIslogin()) does not throw.
	 */
	public String getIslogin() {
		return islogin;
	}
	/**
	 * Any string, empty or null included, is stored without a check.
	 */
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
	/**
	 * The student id is separate from reg_no, study_no and ksh; each has its own field and setter.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * CourseElectiveEntity also stores a reg_no, and setting one leaves the other unchanged.
	 */
	public String getReg_no() {
		return reg_no;
	}
	public void setReg_no(String reg_no) {
		this.reg_no = reg_no;
	}
	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}
	/**
	 * Returns the password string exactly as given to setPassword.
	 */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * The display name reads as null until setName runs.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Birthday and the other dates here are plain strings; their format is whatever the caller
	 * passes, and nothing parses them.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public void setEdu(String edu) {
		this.edu = edu;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	/**
	 * folkname and folk are set separately, so a new folk value leaves folkname as it was.
	 */
	public void setFolkname(String folkname) {
		this.folkname = folkname;
	}
	public void setFolk(String folk) {
		this.folk = folk;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * graduate_major and bhwy_graduated_major are distinct fields; setting one leaves the other
	 * unchanged.
	 */
	public void setGraduate_major(String graduate_major) {
		this.graduate_major = graduate_major;
	}
	public void setStudy_no(String study_no) {
		this.study_no = study_no;
	}
	public void setMatriculate_date(String matriculate_date) {
		this.matriculate_date = matriculate_date;
	}
	public void setMatriculate_position(String matriculate_position) {
		this.matriculate_position = matriculate_position;
	}
	public void setBhwy_test_batch_id(String bhwy_test_batch_id) {
		this.bhwy_test_batch_id = bhwy_test_batch_id;
	}
	/**
	 * bhwy_position and position are stored apart, as are bhwy_work_address and work_address.
	 */
	public void setBhwy_position(String bhwy_position) {
		this.bhwy_position = bhwy_position;
	}
	/**
	 * The second and third major ids sit beside major_id; each setter touches only its own field.
	 */
	public void setBhwy_second_major_id(String bhwy_second_major_id) {
		this.bhwy_second_major_id = bhwy_second_major_id;
	}
	public void setBhwy_third_major_id(String bhwy_third_major_id) {
		this.bhwy_third_major_id = bhwy_third_major_id;
	}
	public void setBhwy_work_address(String bhwy_work_address) {
		this.bhwy_work_address = bhwy_work_address;
	}
	public void setBhwy_work_phone(String bhwy_work_phone) {
		this.bhwy_work_phone = bhwy_work_phone;
	}
	/**
	 * Postal codes are strings, so leading zeros survive as given; "010000" stays six characters.
	 */
	public void setBhwy_work_postalcode(String bhwy_work_postalcode) {
		this.bhwy_work_postalcode = bhwy_work_postalcode;
	}
	public void setBhwy_birthplace(String bhwy_birthplace) {
		this.bhwy_birthplace = bhwy_birthplace;
	}
	public void setBhwy_lrn_type(String bhwy_lrn_type) {
		this.bhwy_lrn_type = bhwy_lrn_type;
	}
	public void setBhwy_work_time(String bhwy_work_time) {
		this.bhwy_work_time = bhwy_work_time;
	}
	public void setBhwy_graduated_major(String bhwy_graduated_major) {
		this.bhwy_graduated_major = bhwy_graduated_major;
	}
	public void setGraduated_sch(String graduated_sch) {
		this.graduated_sch = graduated_sch;
	}
	public void setGraduated_time(String graduated_time) {
		this.graduated_time = graduated_time;
	}
	public void setHome_address(String home_address) {
		this.home_address = home_address;
	}
	public void setHome_postalcode(String home_postalcode) {
		this.home_postalcode = home_postalcode;
	}
	public void setWork_address(String work_address) {
		this.work_address = work_address;
	}
	public void setWork_postalcode(String work_postalcode) {
		this.work_postalcode = work_postalcode;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	/**
	 * The card number is stored as a string, with card_type kept in its own field; nothing here
	 * ties the two together.
	 */
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
	public void setHomephone(String homephone) {
		this.homephone = homephone;
	}
	/**
	 * Mobile, home and plain phone numbers each have their own field and setter.
	 */
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}
	/**
	 * zzmm holds the id and zzmmname the name; callers must set both to keep them in step.
	 */
	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}
	public void setZzmmname(String zzmmname) {
		this.zzmmname = zzmmname;
	}
	/**
	 * class_id, grade_id, major_id and edutype_id pair with class_name, grade_name, major_name and
	 * edutype_name set further down, so each pair takes two calls.
	 */
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public void setEdutype_id(String edutype_id) {
		this.edutype_id = edutype_id;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}
	public void setStudy_form(String study_form) {
		this.study_form = study_form;
	}
	public void setGraduate_no(String graduate_no) {
		this.graduate_no = graduate_no;
	}
	public void setStudy_status(String study_status) {
		this.study_status = study_status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setEntrance_date(String entrance_date) {
		this.entrance_date = entrance_date;
	}
	/**
	 * isgraduated is a string flag, not a boolean; its values are whatever the caller passes.
	 */
	public void setIsgraduated(String isgraduated) {
		this.isgraduated = isgraduated;
	}
	public void setGraduate_operate_time(String graduate_operate_time) {
		this.graduate_operate_time = graduate_operate_time;
	}
	/**
	 * The photo link is stored as text; nothing here loads it.
	 */
	public void setPhoto_link(String photo_link) {
		this.photo_link = photo_link;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public void setRe10(String re10) {
		this.re10 = re10;
	}
	/**
	 * The login count is a string, so incrementing it needs parsing, "4" to 4, then storing "5".
	 */
	public void setLogin_nom(String login_nom) {
		this.login_nom = login_nom;
	}
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	public void setLast_login_ip(String last_login_ip) {
		this.last_login_ip = last_login_ip;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public void setSchool_code(String school_code) {
		this.school_code = school_code;
	}
	/**
	 * graduate_year stays a string like the other numeric-looking fields.
	 */
	public void setGraduate_year(String graduate_year) {
		this.graduate_year = graduate_year;
	}
	public void setGraduate_cardno(String graduate_cardno) {
		this.graduate_cardno = graduate_cardno;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	/**
	 * sity_name holds the centre's name, while setStudycenterid stores its id.
	 */
	public void setSity_name(String sity_name) {
		this.sity_name = sity_name;
	}
	public void setTixiid(String tixiid) {
		this.tixiid = tixiid;
	}
	public void setStudycenterid(String studycenterid) {
		this.studycenterid = studycenterid;
	}
	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}
	public void setEdutype_name(String edutype_name) {
		this.edutype_name = edutype_name;
	}
	/**
	 * lrn_type and schooling_length pair with their _name fields below, each pair filled by two
	 * calls.
	 */
	public void setLrn_type(String lrn_type) {
		this.lrn_type = lrn_type;
	}
	public void setSchooling_length(String schooling_length) {
		this.schooling_length = schooling_length;
	}
	public void setLrn_type_name(String lrn_type_name) {
		this.lrn_type_name = lrn_type_name;
	}
	public void setSchooling_length_name(String schooling_length_name) {
		this.schooling_length_name = schooling_length_name;
	}
	/**
	 * batch_id and bhwy_test_batch_id are separate fields, each set on its own.
	 */
	public void setBatch_id(String batch_id) {
		this.batch_id = batch_id;
	}

}
