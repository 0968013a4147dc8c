/*
 * A pipeline step that does nothing: process returns an empty array and getContainer returns null.
 */
package com.caltalor.relapse.action;

import com.caltalor.relapse.Container;
import com.caltalor.relapse.Pipeline;

public class NoOpAction implements Pipeline {

	public Object[] process(Object[] objects) {
		return new Object[]{};
	}

	public Container getContainer() {
		return null;
	}
}
