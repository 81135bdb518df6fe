package com.drateto.bhwy_client.entity;

/**
 * A student's submitted answers for one homework paper; all fields start null.
 */
public class HomeworkHisEntity {

	// 记录id  id
	private String id;

	// 用户id  user_id
	private String user_id;

	// 作答时间  test_date
	private String test_date;

	// 作答结果XML  test_result
	private String test_result;

	// ischeck
	private String ischeck;

	// 试卷id  testpaper_id
	private String testpaper_id;

	/**
	 * Only test_result has a getter; the other fields are held but not readable here.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setTest_date(String test_date) {
		this.test_date = test_date;
	}
	/**
	 * Returns the answer XML as stored, unparsed; null until set.
	 */
	public String getTest_result() {
		return test_result;
	}
	public void setTest_result(String test_result) {
		this.test_result = test_result;
	}
	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
	public void setTestpaper_id(String testpaper_id) {
		this.testpaper_id = testpaper_id;
	}

}
