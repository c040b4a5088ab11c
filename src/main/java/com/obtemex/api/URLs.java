/*
 * Holds the string constants for request addresses: an HTTPS API base with its member and token
 * endpoints, and a plain-HTTP host used for other requests.
 */
package com.obtemex.api;

import java.io.Serializable;

/**
 * URLs
 * 
 */
public class URLs implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public final static String HTTP = "http://";

	/**
	 * Ends in a slash, so paths such as version/list.html can be appended directly. BASE_HOST has
	 * no trailing slash.
	 */
	public final static String WX_HOST = HTTP +"203.0.113.10/";

	public final static String HOST = "https://10.1.17.100:8443/api1/";
	/**
	 * Each endpoint is HOST plus a path, because HOST already ends with a slash.
	 */
	public final static String GET_MEMBER=HOST+"member";
	public final static String GET_TOKEN=HOST+"auth/token";
	public final static String REFRESH_TOKEN=HOST+"auth/refresh_token";
	public final static String BASE_HOST = HTTP + "203.0.113.10";

	public final static String SPLITTER = "/";

	public final static String UNDERLINE = "_";
}
