// Stand-in for the Umeng feedback SDK: one local conversation, nothing is synced.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static final Conversation DEFAULT = new Conversation("default");

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public Conversation getDefaultConversation() {
		return DEFAULT;
	}
}
