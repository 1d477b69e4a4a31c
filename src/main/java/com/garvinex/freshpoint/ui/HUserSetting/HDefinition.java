/*
 * Collects the extra keys that the user-setting screens put on their result intents, and the
 * integer request codes for the photo and profile-editing flows. The sender and the receiver must
 * use the same constant for a value to get through.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

public class HDefinition
{
    public static String USER_ID = "MemberId";

    public static String USER_ICON = "Icon";

    public static String USER_NAME = "Name";
    
    public static String USER_SEX = "Unknow";
    
    public static String USER_SIGN = "Sex";

    public static final int MODIFY_COMPLETE = 3;

    public static final int TAKE_PHOTO = 1;

    public static final int PICK_UP_PHOTO = 2;

    public static final int MODIFY_USER_INFO = 100;

    public static final int MODIFY_USER_ICON = 101;

    public static final int MODIFY_USER_NAME = 102;
    
    public static final int MODIFY_USER_SEX = 103;

    public static final int MODIFY_USER_SIGN = 104;
}
