/*
 * Turns a current/total pair into progress. mathProgressNum gives an integer percent capped at
 * 100. mathProgressImage gives a name suffix in steps of ten: it rounds the ratio to two decimals
 * and checks it against the BigDecimal thresholds from the top down. The string constants are the
 * suffixes and the double constants are the cut points.
 */
package com.drateto.bhwy_client.tools;

import java.math.BigDecimal;

/**
 * 计算进度条的百分比分界点
 * 
 */
public class ProgressTools {
	//基础变量
	private final static String STR00 = "00";
	private final static String STR10 = "10";
	private final static String STR20 = "20";
	private final static String STR30 = "30";
	private final static String STR40 = "40";
	private final static String STR50 = "50";
	private final static String STR60 = "60";
	private final static String STR70 = "70";
	private final static String STR80 = "80";
	private final static String STR90 = "90";
	private final static String STR100 = "100";
	private final static double DOUBLE00 = 0;
	private final static double DOUBLE10 = 0.1;
	private final static double DOUBLE20 = 0.2;
	private final static double DOUBLE30 = 0.3;
	private final static double DOUBLE40 = 0.4;
	private final static double DOUBLE50 = 0.5;
	private final static double DOUBLE60 = 0.6;
	private final static double DOUBLE70 = 0.7;
	private final static double DOUBLE80 = 0.8;
	private final static double DOUBLE90 = 0.9;
	private final static double DOUBLE100 = 1.0;
	//进度条分界点
	private BigDecimal PROGRESS00 = new BigDecimal(DOUBLE00);
	private BigDecimal PROGRESS10 = BigDecimal.valueOf(DOUBLE10);
	private BigDecimal PROGRESS20 = BigDecimal.valueOf(DOUBLE20);
	/**
	 * new BigDecimal(double) keeps the double's exact binary value, so 0.3 sits just below 0.30. A
	 * two-decimal ratio of 0.30 therefore still counts as reaching this threshold and maps to
	 * "30".
	 */
	private BigDecimal PROGRESS30 = new BigDecimal(DOUBLE30);
	private BigDecimal PROGRESS40 = BigDecimal.valueOf(DOUBLE40);
	private BigDecimal PROGRESS50 = new BigDecimal(DOUBLE50);
	private BigDecimal PROGRESS60 = new BigDecimal(DOUBLE60);
	private BigDecimal PROGRESS70 = new BigDecimal(DOUBLE70);
	private BigDecimal PROGRESS80 = BigDecimal.valueOf(DOUBLE80);
	private BigDecimal PROGRESS90 = BigDecimal.valueOf(DOUBLE90);
	private BigDecimal PROGRESS100 = new BigDecimal(DOUBLE100);
	
	/**
	 * 通过当前进度和总进度计算出当前百分比
	 * @param progress_current
	 * @param progress_total
	 * @return
	 */
	public static int mathProgressNum(double progress_current,double progress_total){
		int result = 0;
		// Truncates rather than rounds, so 0.999 gives 99. A total of 0 with a nonzero current
		// gives Infinity, which casts to Integer.MAX_VALUE and is capped at 100. 0/0 is NaN, which
		// casts to 0.
		double progress = progress_current/progress_total;
		result = (int)(progress*100) <=100 ? (int)(progress*100) : 100;
		return result;
	}
	
	/**
	 * 返回对应进度百分比的图片名
	 * @param front
	 * @param progress_total
	 * @param progress_current
	 * @return
	 */
	public String mathProgressImage(String front,double progress_total,double progress_current){
		String result = "";
		BigDecimal total = new BigDecimal(progress_total);
		// Rounds half-up to two places. So 45/100 lands in the "40" band, while 299/300 ≈ 0.9967
		// rounds to 1.00 and returns "100". A total of 0 makes divide throw ArithmeticException.
		BigDecimal progress = new BigDecimal(progress_current).divide(total, 2, BigDecimal.ROUND_HALF_UP);
		if(progress.compareTo(PROGRESS100) >= 0){
			result = front + STR100; 
		}else if(progress.compareTo(PROGRESS10) < 0){
			// Anything below 0.10, including a negative ratio, maps to "00".
			result = front + STR00;
		}else if(progress.compareTo(PROGRESS20) < 0){
			result = front + STR10;
		}else if(progress.compareTo(PROGRESS30) < 0){
			result = front + STR20;
		}else if(progress.compareTo(PROGRESS40) < 0){
			result = front + STR30;
		}else if(progress.compareTo(PROGRESS50) < 0){
			result = front + STR40;
		}else if(progress.compareTo(PROGRESS60) < 0){
			result = front + STR50;
		}else if(progress.compareTo(PROGRESS70) < 0){
			result = front + STR60;
		}else if(progress.compareTo(PROGRESS80) < 0){
			result = front + STR70;
		}else if(progress.compareTo(PROGRESS90) < 0){
			result = front + STR80;
		}else{
			// 0.90 through 0.99 lands here, since 1.00 was caught first.
			result = front + STR90;
		}
		return result;
	}
}
