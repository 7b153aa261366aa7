// Stand-in for the Android-skin-support library (not served on Maven Central): told when a view's skin changed.
package skin.support;

public interface OnSkinChangeListener {
    void onChange();
}
