package com.valroto.swim;

public abstract interface PipeRules {

	public static final int directions[][][] = createDirections();

	public static int[][][] createDirections() {
		int ai[][][] = new int[5][][];
		int ai1[][] = new int[4][];
		ai1[0] = new int[4];//用来表示管道流向 经过方向
		ai1[0][1] = 1;
		ai1[1] = new int[4];
		ai1[1][1] = 1;
		ai1[2] = new int[4];
		ai1[2][1] = 1;
		ai1[3] = new int[4];
		ai1[3][1] = 1;
		ai[0] = ai1;
		//直的类型
		int ai2[][] = new int[4][];
		ai2[0] = new int[4];
		ai2[0][2] = 1;
		ai2[0][3] = 1;
		ai2[1] = new int[4];
		ai2[1][0] = 1;
		ai2[1][1] = 1;
		ai2[2] = new int[4];
		ai2[2][2] = 1;
		ai2[2][3] = 1;
		ai2[3] = new int[4];
		ai2[3][0] = 1;
		ai2[3][1] = 1;
		ai[1] = ai2;
		//弯的类型
		int ai3[][] = new int[4][];
		ai3[0] = new int[4];
		ai3[0][1] = 1;
		ai3[0][2] = 1;
		ai3[1] = new int[4];
		ai3[1][0] = 1;
		ai3[1][2] = 1;
		ai3[2] = new int[4];
		ai3[2][0] = 1;
		ai3[2][3] = 1;
		ai3[3] = new int[4];
		ai3[3][1] = 1;
		ai3[3][3] = 1;
		ai[2] = ai3;
		//T型
		int ai4[][] = new int[4][];
		ai4[0] = new int[4];
		ai4[0][1] = 1;
		ai4[0][2] = 1;
		ai4[0][3] = 1;
		ai4[1] = new int[4];
		ai4[1][0] = 1;
		ai4[1][1] = 1;
		ai4[1][2] = 1;
		ai4[2] = new int[4];
		ai4[2][0] = 1;
		ai4[2][2] = 1;
		ai4[2][3] = 1;
		ai4[3] = new int[4];
		ai4[3][0] = 1;
		ai4[3][1] = 1;
		ai4[3][3] = 1;
		ai[3] = ai4;
		int ai5[][] = new int[4][];
		ai5[0] = new int[4];
		ai5[0][0] = 1;
		ai5[1] = new int[4];
		ai5[1][0] = 1;
		ai5[2] = new int[4];
		ai5[2][0] = 1;
		ai5[3] = new int[4];
		ai5[3][0] = 1;
		ai[4] = ai5;
		return ai;
	}
}
