/*
 * String helpers for answers: removing a pattern and sorting characters.
 */
package com.drateto.bhwy_client.tools;

import java.util.Arrays;

public class StringTools {

	/**
	 * 删除字符串中的指定内容
	 * @param str1 原字符串
	 * @param str2 需要除去的字符串
     * @return
	 */
	public static String replaceFromStr(String str1,String str2){
		// str2 is a regular expression, so "." removes every character and "|" matches the empty
		// string.
		String str = str1.replaceAll(str2, "");
		return str;
	}

    /**
     * 正确答案从小到大排序
     */
    public static String sortFromAtoZ( String str ){

        String ss = "";

        char c[] = str.toCharArray();
        // Sorts by char value, so "CAB" gives "ABC" and uppercase letters come before lowercase.
        Arrays.sort( c );

        for( char s : c){
            ss += s + "";
        }

        return ss;

    }
	
}
