package com.valroto.swim;

final class CellBounds {

	CellBounds(BubbleSpawner bubblespawner, int i, int j, int k, int l, int i1) {
	}
}
