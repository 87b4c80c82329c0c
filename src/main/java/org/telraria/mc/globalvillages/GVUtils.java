/*
 * Distance helpers: Euclidean distance between block positions truncated to int, and horizontal
 * distance between route nodes that ignores height. Both public methods return 0 when either
 * argument is null.
 */
package org.telraria.mc.globalvillages;

import net.minecraft.core.BlockPos;

import org.telraria.mc.globalvillages.savedata.route.RouteNode;

public class GVUtils {

	private GVUtils() {

	}

	public static int distance(BlockPos posA, BlockPos posB) {
		
		if (posA == null || posB == null) {
			return 0;
		}
		
		double deltaX = (double) posA.getX() - posB.getX();
		double deltaY = (double) posA.getY() - posB.getY();
		double deltaZ = (double) posA.getZ() - posB.getZ();
		
		// The cast truncates: deltas of 3 and 4 give 5, but deltas of 1 and 1 give 1.414, which
		// becomes 1.
		return (int)distance(deltaX, deltaY, deltaZ);
	}
	
	public static double distance(RouteNode node1, RouteNode node2) {
		
		if (node1 == null || node2 == null) {
			return 0.0;
		}
		
		double deltaX = (double) node1.getX() - node2.getX();
		double deltaZ = (double) node1.getZ() - node2.getZ();
		
		// The height difference is passed as 0, so nodes at different heights above the same spot
		// are 0 apart.
		return distance(deltaX, 0.0, deltaZ);
	}
	
	private static double distance(double deltaX, double deltaY, double deltaZ) {
		return Math.abs(Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2) + Math.pow(deltaZ, 2)));
	}
}
