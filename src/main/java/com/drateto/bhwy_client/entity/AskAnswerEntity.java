package com.drateto.bhwy_client.entity;

/** 
 * 提问回复实体
 * 
 */
public class AskAnswerEntity {
	
	/**  内容编号  */
	private String id;
	
	/** 问题编号  */
	private String question_id;
	
	/** 提问回复内容  */
	private String body;
	
	/** 发布日期  */
	private String publish_date;
	
	/** 发布人编号  */
	private String reuser_id;
	
	/** 发布人名称  */
	private String reuser_name;
	
	/** 发布人类型  */
	private String reuser_type;
	
	/**
	 * Empty constructor leaves every field null until the matching setter is called.
	 */
	public AskAnswerEntity() {}
	
	/**
	 * Arguments are stored in declaration order; swapping two adjacent String parameters at a call
	 * site compiles silently and mixes up fields.
	 */
	public AskAnswerEntity(String id,String question_id,String body,String publish_date,String reuser_id,String reuser_name,String reuser_type) {
		this.id = id;
		this.question_id = question_id;
		this.body = body;
		this.publish_date = publish_date;
		this.reuser_id = reuser_id;
		this.reuser_name = reuser_name;
		this.reuser_type = reuser_type;
	}
	
	/** 获取 内容编号 
	 * 
	 * @return id  内容编号 
	 */
	public String getId() {
		return id;
	}

	/** 设置 内容编号 
	 * 
	 * @param id 内容编号  
	 */
	public void setId(String id) {
		this.id = id;
	}

	/** 获取 问题编号 
	 * 
	 * @return question_id  问题编号 
	 */
	public String getQuestion_id() {
		return question_id;
	}

	/** 设置 问题编号 
	 * 
	 * @param question_id 问题编号  
	 */
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	/** 获取 提问回复内容 
	 * 
	 * @return body  提问回复内容 
	 */
	public String getBody() {
		return body;
	}

	/** 设置 提问回复内容 
	 * 
	 * @param body 提问回复内容  
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/** 获取 发布日期 
	 * 
	 * @return publish_date  发布日期 
	 */
	public String getPublish_date() {
		return publish_date;
	}

	/** 设置 发布日期 
	 * 
	 * @param publish_date 发布日期  
	 */
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	/** 获取 发布人编号
	 * 
	 * @return reuser_id  发布人编号 
	 */
	public String getReuser_id() {
		return reuser_id;
	}

	/** 设置 发布人编号 
	 * 
	 * @param reuser_id 发布人编号  
	 */
	public void setReuser_id(String reuser_id) {
		this.reuser_id = reuser_id;
	}

	/** 获取 发布人名称
	 * 
	 * @return reuser_name  发布人名称 
	 */
	public String getReuser_name() {
		return reuser_name;
	}

	/** 设置 发布人名称 
	 * 
	 * @param reuser_name 发布人名称  
	 */
	public void setReuser_name(String reuser_name) {
		this.reuser_name = reuser_name;
	}

	/** 获取 发布人类型
	 * 
	 * @return reuser_type  发布人类型 
	 */
	public String getReuser_type() {
		return reuser_type;
	}

	/** 设置 发布人类型 
	 * 
	 * @param reuser_type 发布人类型  
	 */
	public void setReuser_type(String reuser_type) {
		this.reuser_type = reuser_type;
	}

	
	
}
