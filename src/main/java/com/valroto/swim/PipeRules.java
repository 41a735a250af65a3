/*
 * Builds the shared table directions[type][frame][side], in which 1 marks an opening and the sides
 * are 0 up, 1 down, 2 left and 3 right, matching GameBoard.flowFrom. Types 1 to 3 are the
 * straight, bend and tee pieces in four rotations each; type 0 opens only downward and type 4 only
 * upward.
 */
package com.valroto.swim;

public interface PipeRules {

	public static final int directions[][][] = createDirections();

	public static int[][][] createDirections() {
		int table[][][] = new int[5][][];
		int downOnly[][] = new int[4][];
		downOnly[0] = new int[4];//用来表示管道流向 经过方向
		downOnly[0][1] = 1;
		downOnly[1] = new int[4];
		downOnly[1][1] = 1;
		downOnly[2] = new int[4];
		downOnly[2][1] = 1;
		downOnly[3] = new int[4];
		downOnly[3][1] = 1;
		table[0] = downOnly;
		//直的类型
		int straight[][] = new int[4][];
		// Frames 0 and 2 open left and right, and frames 1 and 3 open up and down.
		straight[0] = new int[4];
		straight[0][2] = 1;
		straight[0][3] = 1;
		straight[1] = new int[4];
		straight[1][0] = 1;
		straight[1][1] = 1;
		straight[2] = new int[4];
		straight[2][2] = 1;
		straight[2][3] = 1;
		straight[3] = new int[4];
		straight[3][0] = 1;
		straight[3][1] = 1;
		table[1] = straight;
		//弯的类型
		int bend[][] = new int[4][];
		// Each frame joins two adjacent sides: 0 down and left, 1 up and left, 2 up and right, 3
		// down and right.
		bend[0] = new int[4];
		bend[0][1] = 1;
		bend[0][2] = 1;
		bend[1] = new int[4];
		bend[1][0] = 1;
		bend[1][2] = 1;
		bend[2] = new int[4];
		bend[2][0] = 1;
		bend[2][3] = 1;
		bend[3] = new int[4];
		bend[3][1] = 1;
		bend[3][3] = 1;
		table[2] = bend;
		//T型
		int tee[][] = new int[4][];
		// Each frame closes one side: 0 up, 1 right, 2 down and 3 left.
		tee[0] = new int[4];
		tee[0][1] = 1;
		tee[0][2] = 1;
		tee[0][3] = 1;
		tee[1] = new int[4];
		tee[1][0] = 1;
		tee[1][1] = 1;
		tee[1][2] = 1;
		tee[2] = new int[4];
		tee[2][0] = 1;
		tee[2][2] = 1;
		tee[2][3] = 1;
		tee[3] = new int[4];
		tee[3][0] = 1;
		tee[3][1] = 1;
		tee[3][3] = 1;
		table[3] = tee;
		int upOnly[][] = new int[4][];
		upOnly[0] = new int[4];
		upOnly[0][0] = 1;
		upOnly[1] = new int[4];
		upOnly[1][0] = 1;
		upOnly[2] = new int[4];
		upOnly[2][0] = 1;
		upOnly[3] = new int[4];
		upOnly[3][0] = 1;
		table[4] = upOnly;
		return table;
	}
}
