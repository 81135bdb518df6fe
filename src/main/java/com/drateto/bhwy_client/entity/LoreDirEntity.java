package com.drateto.bhwy_client.entity;

import java.util.List;

/**
 * Knowledge-point directory holding its knowledge points in childs; all fields start
 * null, childs included.
 */
public class LoreDirEntity {

	// 目录id  id
	private String id;

	// 目录名称  name
	private String name;

	// 备注  note
	private String note;

	// 父目录  fatherdir
	private String fatherdir;

	// 创建时间  creatdate
	private String creatdate;

	// 组id  group_id
	private String group_id;

	// 知识点列表  childs
	private List<LoreInfoEntity> childs;

	/**
	 * note, creatdate and group_id have setters only.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * fatherdir holds the parent directory value as text; null until set.
	 */
	public String getFatherdir() {
		return fatherdir;
	}
	public void setFatherdir(String fatherdir) {
		this.fatherdir = fatherdir;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	/**
	 * Returns the stored list itself, so changes to it show in this entity; null until setChilds.
	 */
	public List<LoreInfoEntity> getChilds() {
		return childs;
	}
	public void setChilds(List<LoreInfoEntity> childs) {
		this.childs = childs;
	}

}
