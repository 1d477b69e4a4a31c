/*
 * Keeps shared page data in public static fields, grouped for the discover, classification and
 * my-page screens. Any class can read or replace these fields, and every list and object field
 * starts as null until some code assigns it.
 */
package com.garvinex.freshpoint.Cache;

import android.support.v4.app.Fragment;

import com.garvinex.freshpoint.HDefinition.HMemberInfo;
import com.garvinex.freshpoint.HDefinition.HTopicTitleString;
import com.garvinex.freshpoint.ui.HClassification.HProductClassificationInfo;

import java.util.List;

public class HUserCache {
    //发现页
    public static List<HProductClassificationInfo> gProductTitleStringList = null;
    public static List<HTopicTitleString> gTopicTitleStringList = null;

    //分类页
    public static List<HProductClassificationInfo> gClassificationDataList = null;
    public static List<String> gClassificationTitleString = null;
    public static List<Fragment> gClassificationFragmentList = null;
    /**
     * It has no initializer, so it reads as 0 until it is set.
     */
    public static int gClassificationOption;

    //《我的页面》
    public static HMemberInfo gMemberInfo =null;
    public static HMemberInfo.RelationCountEntity relationCount = null;


}
