/*
 * Checked exception thrown by HttpHelper when a download exceeds the available storage.
 */
package com.sysadex.football.exception;

public class MemoryNoEnoughException extends Exception {
	private static final long serialVersionUID = 6953947364862089144L;

	public MemoryNoEnoughException(String message){
		super(message);
	}
}
