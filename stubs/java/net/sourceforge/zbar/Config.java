// Stand-in for the ZBar library's net.sourceforge.zbar.Config (native QR/bar-code decoder, not available here).
// Only the constants ZBarModel uses.
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
