/*
 * Stand-in for the UC game SDK (sign-in and billing, not part of this project).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
