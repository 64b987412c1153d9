/*
 * Gives subclasses an int state field; ObjectState names the codes 1, 2 and 4, and Value() returns
 * the int to store.
 */
package com.renravex.modals;

public class SNObjectBase {
	
	/**
	 * Starts at 0, which matches no ObjectState code.
	 */
	private int objectState;
	
	public int getObjectState() {
		return objectState;
	}

	public void setObjectState(int objectState) {
		this.objectState = objectState;
	}

	public static enum ObjectState 
	{
		ObjectStateUpdateing(1), ObjectStateError(2), ObjectStateUpdated(4);
		
		 private final int _value;

	    // Constructor
		ObjectState(int Value) {
	        this._value = Value;
	    }

	    public int Value() { return _value; }
	}

}
