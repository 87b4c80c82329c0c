/*
 * Static logging facade over an SLF4J logger that prefixes each message with the calling class's
 * simple name and method. Each level is gated by its Config flag, so nothing is logged until
 * Config.onLoad has set them. printMode bypasses both the flags and the logger, writing the text
 * to standard output instead. Debug messages go out at INFO level.
 */
package org.telraria.mc.globalvillages;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class GVLogger {
	
	private GVLogger() {
	}
	
	private static boolean printMode = false;
	
	private static final String MSG_FORMAT = "{} {}";
	
	public static void setPrintMode(boolean printMode) {
		GVLogger.printMode = printMode;
	}

	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Index 3 skips getStackTrace, this method and the public logging method, landing on their
	 * caller; a call from Config.onLoad yields "Config :: onLoad ::". Calling this through any
	 * extra helper level would shift the frame.
	 */
	private static String getClassAndMethod() {
		StackTraceElement[] list = Thread.currentThread().getStackTrace();
		if (list.length > 3) {
			StackTraceElement item = list[3];
			String className = item.getClassName();
			String result = className.substring(className.lastIndexOf('.') + 1);
			result += " :: ";
			result += item.getMethodName();
			result += " ::";
			return result;
		}
		return "";
	}
	
	public static void error(final String msg) {
		
		if (printMode) {
			print(msg);
			return;
		}
		
		if (Config.error && LOGGER.isErrorEnabled()) {
			LOGGER.error(MSG_FORMAT, getClassAndMethod(), msg);
		}
	}
	
	/**
	 * Formats with String.format (%s style), not SLF4J {} placeholders; the formatted text fills
	 * the second {} of MSG_FORMAT.
	 */
	public static void error(final String msg, final Object... args) {
		
		if (printMode) {
			print(msg, args);
			return;
		}
		
		if (Config.error && LOGGER.isErrorEnabled()) {
			LOGGER.error(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
		}
	}
	
	public static void error(final String msg, final Throwable e) {
		
		if (printMode) {
			e.printStackTrace();
			print(msg);
			return;
		}
		
		if (Config.error && LOGGER.isErrorEnabled()) {
			e.printStackTrace();
			// The throwable comes after the two placeholder arguments, so SLF4J treats it as the
			// exception to log; its stack trace is also printed to standard error just before.
			LOGGER.error(MSG_FORMAT, getClassAndMethod(), msg, e);
		}
	}
	
	public static void info(final String msg) {
		
		if (printMode) {
			print(msg);
			return;
		}
		
		if (Config.info && LOGGER.isInfoEnabled()) {
			LOGGER.info(MSG_FORMAT, getClassAndMethod(), msg);
		}
	}
	
	public static void info(final String msg, Object... args) {
		
		if (printMode) {
			print(msg, args);
			return;
		}
		
		if (Config.info && LOGGER.isInfoEnabled()) {
			LOGGER.info(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
		}
	}
	
	public static void debug(final String msg) {
		
		if (printMode) {
			print(msg);
			return;
		}
		
		// Checks INFO rather than DEBUG enablement because debug output is written with
		// LOGGER.info.
		if (Config.debug && LOGGER.isInfoEnabled()) {
			LOGGER.info(MSG_FORMAT, getClassAndMethod(), msg);
		}
	}
	
	public static void debug(final String msg, Object... args) {
		
		if (printMode) {
			print(msg, args);
			return;
		}
		
		if (Config.debug && LOGGER.isInfoEnabled()) {
			LOGGER.info(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
		}
	}
	
	private static void print(String msg, Object... args) {
		print(String.format(msg, args));
	}
	
	private static void print(String msg) {
		System.out.println(msg);
	}
}
