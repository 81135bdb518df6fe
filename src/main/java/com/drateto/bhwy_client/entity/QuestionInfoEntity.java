package com.drateto.bhwy_client.entity;

import java.util.List;

/**
 * Parsed question with its options, correct answer and the student's answer;
 * user_answer starts empty rather than null, the other fields start null.
 */
public class QuestionInfoEntity {

	// 题目id  id
	private String id;

	// 标题  title
	private String title;

	// 正确答案  answer
	private String answer;

	// 题干  question_body
	private String question_body;

	// 选项  options
	private List<QuestionOptionEntity> options;

	// 分值  score
	private String score;

	// 题型  question_type
	private String question_type;

	// 用户答案  user_answer
	private String user_answer = "";

	// 用户得分  uscore
	private String uscore;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getQuestion_body() {
		return question_body;
	}
	public void setQuestion_body(String question_body) {
		this.question_body = question_body;
	}
	/**
	 * Returns the stored list itself, not a copy; null until setOptions.
	 */
	public List<QuestionOptionEntity> getOptions() {
		return options;
	}
	public void setOptions(List<QuestionOptionEntity> options) {
		this.options = options;
	}
	/**
	 * score, answer and uscore are text; parse them before comparing or summing.
	 */
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getQuestion_type() {
		return question_type;
	}
	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
	}
	/**
	 * Starts as empty text, so an unanswered question reads as "" rather than null; setUser_answer
	 * can still store null.
	 */
	public String getUser_answer() {
		return user_answer;
	}
	public void setUser_answer(String user_answer) {
		this.user_answer = user_answer;
	}
	public String getUscore() {
		return uscore;
	}
	public void setUscore(String uscore) {
		this.uscore = uscore;
	}

}
