package com.caltalor.relapse;

/**
 * an object with properties of a container.
 */
public interface Container {
	
	/*
	 * returns a container which is a subcollection of this container based on 
	 * the given parameter.
	 */
	public Container filter(Object[] things);
	
	/*
	 * returns true if the given subcollection is in this container.
	 */ 
	public boolean contains(Object things);
	
	/*
	 * adds the thing to the container
	 */
	public void add(Object thing);
	
	/*
	 * returns the array representation of this container
	 */
	public Object[] toArray();
	
	public long getKey(int count);
	
}
