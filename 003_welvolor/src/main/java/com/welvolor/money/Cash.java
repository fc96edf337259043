/*
 * Describes a note or coin by id, text, type, value and country, each required non-null at
 * construction and never changed afterwards. Identity rests on id alone: equals, hashCode and
 * toString use only it, so two instances with the same id but different values are equal and share
 * a hash.
 */
package com.welvolor.money;

public class Cash {

	public enum Type {Note, Coin};
	
	private String id, text;
	private Type type;
	private Money value;
	private String country;

	public Cash(String id, String text, Type type, Money value, String country) {
		if (id==null)
			throw new IllegalArgumentException("Null Cash id input!");
		if (text==null)
			throw new IllegalArgumentException("Null Cash text input!");
		if (type==null)
			throw new IllegalArgumentException("Null Cash type input!");
		if (value==null)
			throw new IllegalArgumentException("Null Cash value input!");
		if (country==null)
			throw new IllegalArgumentException("Null Country Code input!");
		this.id = id;
		this.text = text;
		this.type = type;
		this.value = value;
		this.country = country;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Type getType() {
		return type;
	}

	public Money getValue() {
		return value;
	}

	public String getCountry() {
		return country;
	}

	public boolean equals(Object input) {
		if (!(input instanceof Cash))
			return false;
		Cash money = (Cash)input;
		// The constructor's null check on id keeps this call from throwing.
		return id.equals(money.id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return "Cash("+id+")";
	}


}
