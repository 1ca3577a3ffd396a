/*
 * Stand-in for the UC game SDK (sign-in and billing, not part of this project).
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {

	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
	}
}
