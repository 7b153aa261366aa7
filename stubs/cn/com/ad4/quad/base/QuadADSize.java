// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): the size asked
// for a native view ad, in dp (-1 = full width).
package cn.com.ad4.quad.base;

public class QuadADSize {
    private final int width, height;

    public QuadADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
