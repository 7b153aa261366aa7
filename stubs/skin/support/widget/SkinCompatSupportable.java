// Stand-in for the Android-skin-support library (not served on Maven Central): a view that re-reads its skinned resources.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
