// Stand-in for the native request signer's parameter object (com.zalrezo.cjencrypt, not available
// here): it only carries what is to be signed.
package com.zalrezo.cjencrypt;

public class CJEncrypt {
    private String source;
    private int index;
    private int cryptType;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCryptType() {
        return cryptType;
    }

    public void setCryptType(int cryptType) {
        this.cryptType = cryptType;
    }
}
