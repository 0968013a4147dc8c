package com.caltalor.relapse;

/**
 * implemented by objects which process 'things'.
 */
public interface Pipeline {
	public Object[] process(Object[] data);

	/*
	 * return the container which receives and keeps the 'things' which were
	 * processed.
	 */
	public Container getContainer();
}
