// Stand-in for the LeanCloud error.
package com.avos.avoscloud;

public class AVException extends Exception {
}
