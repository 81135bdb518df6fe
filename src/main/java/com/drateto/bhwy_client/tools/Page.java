/*
 * Tracks the current page, the page size (default 5) and the total item count for paging, and
 * keeps the page number within the count.
 */
package com.drateto.bhwy_client.tools;

/**
 * 分页类
 */
public class Page {
	private int pageInt = 1;
	private int pageSize = 5;
	private int totalNum = 0;
	
	public int getPageInt() {
		return pageInt;
	}
	
	public void setPageInt(int pageInt) {
		this.pageInt = pageInt;
		
		// If the requested page starts at or after the last item, it steps back one page. For
		// example, with 10 items and size 5, page 3 starts at offset 10 and becomes 2.
		if (totalNum<=(this.pageInt-1)*pageSize){
			this.pageInt--;
			if((this.pageInt)<1){
				this.pageInt = 1;
			}
		}
		
		// The clamp uses totalNum, so the total must be set before the page.
		if(this.pageInt > this.getMaxPage()){
			this.pageInt = this.getMaxPage();
		}
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalNum() {
		return totalNum;
	}
	
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/*
	 * 返回下一页
	 */
	public int getNextPage(){
		int nextPage = pageInt+1;
		if(nextPage >this.getMaxPage()){
			nextPage = this.getMaxPage();
		}
		return nextPage;
	}
	
	/*
	 * 返回最大页数
	 */
	public int getMaxPage(){
		// Ceiling division with a floor of 1: 11 items at size 5 gives (11+4)/5 = 3, and 0 items
		// gives 1.
		return ((totalNum+pageSize-1)/pageSize == 0)? 1 : ((totalNum+pageSize-1)/pageSize);
	}
	
}
