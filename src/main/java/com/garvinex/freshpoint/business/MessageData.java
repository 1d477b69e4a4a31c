/*
 * Wraps one page result, or an exception, with a state code; a null result or an exception leaves
 * the state at ERROR.
 */
package com.garvinex.freshpoint.business;

/**
 * A page result with its state, handed from a list request to its fragment.
 */
public class MessageData<Result extends PageList<?>> {

	public static final int MESSAGE_STATE_ERROR = -1;
	public static final int MESSAGE_STATE_EMPTY = 0;
	public static final int MESSAGE_STATE_MORE = 1;
	public static final int MESSAGE_STATE_FULL = 2;

	public int state = MESSAGE_STATE_ERROR;

	public Result result = null;

	public Exception exception = null;

	public MessageData(int state) {
		this.state = state;
	}

	public MessageData(Result result) {
		if (result != null) {
			// A page size of 0 gives EMPTY and any other, e.g. 20, gives MORE; FULL only comes
			// from the int constructor.
			this.state = result.getPageSize() == 0 ? MESSAGE_STATE_EMPTY : MESSAGE_STATE_MORE;
		}
		this.result = result;
	}

	public MessageData(Exception exception) {
		this.exception = exception;
	}
}
