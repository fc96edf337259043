package com.welvolor.collection;

import java.io.Serializable;

/**
 * Represents a mathematical tuple.
 *
 * @param <L>  The left half of the Tuple.
 * @param <R>  The right half of the Tuple.
 */
public class Tuple<L, R> implements Serializable
{
	private L left;
	private R right;

	// ______________________________________________________________ Constructors

	public Tuple()
	{
	}

	public Tuple(final L left, final R right)
	{
		this.left = left;
		this.right = right;
	}

	// ____________________________________________________________ Getters/Setters

	public L getLeft()
	{
		return left;
	}
	public void setLeft(final L left)
	{
		this.left = left;
	}

	public R getRight()
	{
		return right;
	}
	public void setRight(final R right)
	{
		this.right = right;
	}

	// __________________________________________________________________ toString()

	public String toString()
	{
		return "Tuple: left=" + left + ", right=" + right;
	}
}
