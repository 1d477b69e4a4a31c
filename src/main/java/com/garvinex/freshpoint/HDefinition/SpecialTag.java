package com.garvinex.freshpoint.HDefinition;

/**
 * 作者标签 (not filled by any reply)
 */
public class SpecialTag {
}
