/*
 * Supplies the base server URL, fixed once when the class initializes.
 */
package com.drateto.bhwy_client.util;

public class HttpServerAddress {
	//服务器地址：系统属性 bhwy.server 给出时用它，否则用默认地址
	public static final String SERVERURL=System.getProperty("bhwy.server", "http://203.0.113.10");
}
