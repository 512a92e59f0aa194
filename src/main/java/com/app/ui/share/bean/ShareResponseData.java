/*
 * Groups a share response with a progress value and a file path.
 */
package com.app.ui.share.bean;

public class ShareResponseData {

    public ShareResponse response;
    public float progress;
    public String filePath;

}
