/*
 * Holds a fetched page's body text and stores or returns an empty string whenever
 * StringUtils.verifyString rejects a value.
 */
package com.prirorio.network.retrofit.html_page;

import com.prirorio.mnm_android_commons.StringUtils;

@SuppressWarnings("ALL")
public class HtmlPage {

    private String content;

    /**
     * Package-private, so instances come from code in this package, such as HtmlPageAdapter.
     */
    HtmlPage (String content) {
        if (StringUtils.verifyString(content)) {
            this.content = content;
        } else {
            this.content = "";
        }
    }

    public String getContent() {
        return StringUtils.verifyString(content) ?
                content : "";
    }

    public void setContent(String content) {
        if (StringUtils.verifyString(content)) {
            this.content = content;
        } else {
            this.content = "";
        }
    }

}
