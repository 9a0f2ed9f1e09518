package com.alnetec;

/**
 * The entry animations a page can open with.
 */
public enum AnimationType {
	NONE
}
