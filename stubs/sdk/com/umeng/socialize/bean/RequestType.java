// Stand-in for the Umeng social SDK's request types.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
