/*
 * Holds one shared static map from strings to longs, null until assigned.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import java.util.HashMap;

public class App {
	
    public static HashMap<String,Long> map; 

}
