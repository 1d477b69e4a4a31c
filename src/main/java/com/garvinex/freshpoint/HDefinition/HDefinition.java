package com.garvinex.freshpoint.HDefinition;

/**
 * The user settings keys, which live in ui.HUserSetting.HDefinition; inheriting them keeps one copy.
 */
public class HDefinition extends com.garvinex.freshpoint.ui.HUserSetting.HDefinition {
}
