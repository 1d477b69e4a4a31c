/*
 * Serializable holder pairing an image's local path and remote URL with a state string, all
 * starting empty.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;

public class ImageBusiness implements Serializable {
    public String localPath = "";
    public String remoteUrl = "";
    public String state = "";
}
