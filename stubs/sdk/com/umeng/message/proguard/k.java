/*
 * Stand-in for the push SDK's obfuscated holder of the exception that alias calls throw.
 */
package com.umeng.message.proguard;

public class k {

	public static class e extends Exception {
		private static final long serialVersionUID = 1L;

		public e(String message) {
			super(message);
		}
	}
}
