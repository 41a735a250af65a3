/*
 * Refills a list with eight Bubble objects, each given this spawner, an alternating 0 or 1, a
 * random x kept 30 pixels in from both screen edges, y 0, and two random values.
 */
package com.valroto.swim;

import java.util.Vector;

import unnamed.Config;
import unnamed.ImageUtil;

public final class BubbleSpawner {
	private Vector items;
	private int index = 0;
	private int count = 0;

	public final void populate(int count) {
		this.count = 8;

		if (this.items == null) {
			this.items = new Vector(8);
		} else {
			this.items.removeAllElements();
		}

		for (int i = 0; i < this.count; i++) {
			// The counter wraps before it is incremented, so it runs 1 to 100 and its parity keeps
			// alternating across calls.
			if (this.index == 100) {
				this.index = 0;
			}
			this.items.addElement(new Bubble(this, ++this.index % 2, ImageUtil.randomInRange(30, Config.getInstance().getWidth() - 30), 0,
					ImageUtil.randomInRange(-2, 2), ImageUtil.randomInRange(2, 5)));
		}
	}
}
