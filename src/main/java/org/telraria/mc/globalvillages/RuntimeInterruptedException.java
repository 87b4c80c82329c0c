/*
 * Unchecked exception with no extra state, so throwing it needs no throws clause.
 */
package org.telraria.mc.globalvillages;

public class RuntimeInterruptedException extends RuntimeException {

	private static final long serialVersionUID = 3173093470439523701L;

}
