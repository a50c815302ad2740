// Stand-in for the ZBar library's net.sourceforge.zbar.Image: a grey ("Y800") frame with a crop window.
// With a camera preview buffer (NV21) the first width*height bytes are the Y plane used here.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    /**
     * Never read here, unlike ZBar, which decodes the data by this format.
     */
    final String format;
    byte[] data;
    int cropX;
    int cropY;
    int cropW;
    int cropH;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropW = width;
        this.cropH = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Crop window (x, y, width, height); ZBar clips it to the image. */
    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.max(0, Math.min(x, width));
        cropY = Math.max(0, Math.min(y, height));
        cropW = Math.max(0, Math.min(w, width - cropX));
        cropH = Math.max(0, Math.min(h, height - cropY));
    }
}
