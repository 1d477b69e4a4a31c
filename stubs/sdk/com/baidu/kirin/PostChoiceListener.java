// Stand-in for the Baidu Kirin update SDK's update-choice listener.
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
	void PostUpdateChoiceResponse(JSONObject response);
}
