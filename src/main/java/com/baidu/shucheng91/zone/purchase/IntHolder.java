/*
 * A mutable box around one int, so several holders can read and change the same value.
 */
package com.baidu.shucheng91.zone.purchase;

public class IntHolder {
	public int value;

	public IntHolder(int value) {
		this.value = value;
	}
}
