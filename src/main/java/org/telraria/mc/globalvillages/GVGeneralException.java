/*
 * Checked exception carrying only a message, which callers must declare or catch.
 */
package org.telraria.mc.globalvillages;

public class GVGeneralException extends Exception {
	private static final long serialVersionUID = 989657645334118501L;

	public GVGeneralException(String message) {
		super(message);
	}
}
