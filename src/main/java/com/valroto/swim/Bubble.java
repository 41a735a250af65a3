/*
 * A bubble made from a spawner, a kind, a position and a step.
 */
package com.valroto.swim;

final class Bubble {

	Bubble(BubbleSpawner spawner, int kind, int x, int y, int dx, int dy) {
	}
}
