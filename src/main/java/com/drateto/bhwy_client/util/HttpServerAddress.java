package com.drateto.bhwy_client.util;

/**
 * Base address that requests to the server are built from.
 */
public class HttpServerAddress {
	//服务器地址
	public static final String SERVERURL="http://203.0.113.10";
}
